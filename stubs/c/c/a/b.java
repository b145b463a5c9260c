// Stand-in for the Spine runtime's attachment: its name.
package c.c.a;

public class b {
    private final String name;

    b(String name) {
        this.name = name;
    }

    public String k() {
        return name;
    }
}
