// Stand-in for libGDX's files: internal files under assets/ (or -Dgdx.internal), local files in a
// writable folder (-Dgdx.local, "local" by default).
package c.b.a;

import c.b.a.r.a_2;

public class f {
    public a_2 a(String path) {
        return new a_2(System.getProperty("gdx.internal", "assets") + "/" + path);
    }

    public a_2 c(String path) {
        return new a_2(System.getProperty("gdx.local", "local") + "/" + path);
    }
}
