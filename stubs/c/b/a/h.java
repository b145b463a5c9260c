// Stand-in for libGDX's graphics: the window size.
package c.b.a;

public class h {
    /**
     * These are fixed at 1280 by 720 unless a caller sets them, whereas libGDX reports the real
     * window size.
     */
    public int width = 1280;
    public int height = 720;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
