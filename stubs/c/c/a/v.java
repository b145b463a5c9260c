// Stand-in for the Spine runtime's slot data: its name.
package c.c.a;

public class v {
    private final String name;

    v(String name) {
        this.name = name;
    }

    public String d() {
        return name;
    }
}
