// Stand-in for libGDX's files: internal files under assets/ (or -Dgdx.internal), local files in a
// writable folder (-Dgdx.local, "local" by default).
package c.b.a;

import com.badlogic.gdx.files.FileHandle;

public class f {
    public FileHandle a(String path) {
        return new FileHandle(System.getProperty("gdx.internal", "assets") + "/" + path);
    }

    public FileHandle c(String path) {
        return new FileHandle(System.getProperty("gdx.local", "local") + "/" + path);
    }
}
