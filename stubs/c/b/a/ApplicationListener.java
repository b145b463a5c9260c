// Stand-in for libGDX's application listener: what the runner starts and calls once a frame.
package c.b.a;

/**
 * This stub has only create and render, whereas libGDX's listener also has resize, pause, resume
 * and dispose.
 */
public interface ApplicationListener {
    void create();

    void render();
}
