// Stand-in for the Spine runtime's animation: a name (c_4), a duration and timed events.
package c.c.a;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public final String c_4;
    public final float duration;
    /** Each event as {name, time}. */
    public final List<Object[]> events = new ArrayList<>();

    public a_2(String name, float duration) {
        this.c_4 = name;
        this.duration = duration;
    }
}
