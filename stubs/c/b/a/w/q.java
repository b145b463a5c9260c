// Stand-in for libGDX's JSON reader: hands the parsing on to libGDX's own JsonReader.
package c.b.a.w;

import com.badlogic.gdx.utils.JsonReader;

public class q {
    public r a(String json) {
        return new r(new JsonReader().parse(json));
    }

    public r a(c.b.a.r.a_2 file) {
        return a(file.readString());
    }
}
