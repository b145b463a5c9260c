// Stand-in for libGDX's polygon sprite batch: draws nothing, keeps what each frame drew (texts and
// images with their positions) so that the runner can print the last frame.
package c.b.a.s.s;

import java.util.ArrayList;
import java.util.List;

public class e_2 {
    public static List<String> lastFrame = new ArrayList<>();
    private List<String> frame = new ArrayList<>();

    public void begin() {
        // There is no check for a begin without an end, unlike libGDX, which throws
        // IllegalStateException.
        frame = new ArrayList<>();
    }

    public void end() {
        lastFrame = frame;
    }

    public void record(String what, float x, float y) {
        frame.add(what + " @ " + Math.round(x) + "," + Math.round(y));
    }
}
