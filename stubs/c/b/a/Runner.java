// Stand-in for libGDX's desktop application runner, and the stand-in touch device: one line of
// input an event: down X Y, drag X Y, up X Y, key CODE, text ID STRING, frames N, screen.
package c.b.a;

import c.b.a.s.s.e_2;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;

public class Runner {
    private final ApplicationListener app;
    private final InputProcessor input;

    public Runner(ApplicationListener app, InputProcessor input) {
        this.app = app;
        this.input = input;
        app.create();
    }

    /**
     * Frames run only when this method is called or an input line is read, unlike libGDX's runner,
     * which renders continuously in its own loop.
     */
    public void frames(int count) {
        for (int i = 0; i < count && !g_2.a.exitRequested; i++) {
            g_2.a.runPosted();
            app.render();
        }
    }

    /** Runs the lines until the input ends or the app asks to exit. */
    public void run(BufferedReader in, PrintStream out) throws IOException {
        String line;
        while (!g_2.a.exitRequested && (line = in.readLine()) != null) {
            String[] p = line.trim().split("\\s+", 3);
            switch (p[0]) {
                case "down": input.touchDown(Integer.parseInt(p[1]), Integer.parseInt(p[2])); frames(1); break;
                case "drag": input.touchDragged(Integer.parseInt(p[1]), Integer.parseInt(p[2])); frames(1); break;
                case "up": input.touchUp(Integer.parseInt(p[1]), Integer.parseInt(p[2])); frames(1); break;
                case "key": input.keyDown(Integer.parseInt(p[1])); frames(1); break;
                case "text": input.textInput(Integer.parseInt(p[1]), p.length > 2 ? p[2] : ""); frames(1); break;
                case "frames": frames(Integer.parseInt(p[1])); break;
                case "screen":
                    out.println("-- screen --");
                    for (String drawn : e_2.lastFrame)
                        out.println(drawn);
                    out.println("-- end --");
                    break;
                default:
                    if (!p[0].isEmpty())
                        out.println("unknown input: " + line);
            }
        }
    }
}
