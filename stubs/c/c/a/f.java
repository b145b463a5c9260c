// Stand-in for the Spine runtime's bone data: its name.
package c.c.a;

public class f {
    private final String name;

    f(String name) {
        this.name = name;
    }

    public String c() {
        return name;
    }
}
