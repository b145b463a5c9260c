// Stand-in for libGDX's application: its type, its screen and the runnables posted to the next frame.
package c.b.a;

import java.util.concurrent.ConcurrentLinkedQueue;

public class a_2 {
    public enum a_3 { Android, Desktop }

    public volatile boolean exitRequested;
    private final ConcurrentLinkedQueue<Runnable> posted = new ConcurrentLinkedQueue<>();
    private final h graphics = new h();

    public a_3 getType() {
        // Always Desktop in this stub, unlike libGDX, which reports the platform the application
        // really runs on.
        return a_3.Desktop;
    }

    public h c() {
        return graphics;
    }

    /** Posts the runnable; it runs at the start of the next frame. */
    public void a(Runnable runnable) {
        posted.add(runnable);
    }

    public void exit() {
        exitRequested = true;
    }

    /** Runs what was posted, as the runner does before each frame. */
    public void runPosted() {
        Runnable r;
        while ((r = posted.poll()) != null)
            r.run();
    }
}
