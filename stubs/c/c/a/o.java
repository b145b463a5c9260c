// Stand-in for the Spine runtime's skeleton data, read from the stand-in's own plain JSON format:
// {"bones":[{"name","x","y"}], "slots":[{"name","bone","attachment"}],
//  "boxes":[{"name","bone","vertices":[x,y,...]}], "animations":[{"name","duration","events":[{"name","time"}]}]}
package c.c.a;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class o {
    final List<float[]> boneXY = new ArrayList<>();
    final List<String> boneNames = new ArrayList<>();
    final List<String[]> slots = new ArrayList<>();
    final List<String> boxNames = new ArrayList<>();
    final List<String> boxBones = new ArrayList<>();
    final List<float[]> boxVertices = new ArrayList<>();
    private final Array<a_2> animations = new Array<>();

    public o(FileHandle file, float scale) {
        // This reads only the plain format above, not Spine's export. Bones take no parent,
        // rotation or scale from the file, and an animation's duration is read directly rather
        // than taken from its timelines.
        JsonValue root = new JsonReader().parse(file.readString("UTF-8"));
        for (JsonValue b = child(root, "bones"); b != null; b = b.next) {
            boneNames.add(b.getString("name"));
            boneXY.add(new float[]{b.getFloat("x", 0) * scale, b.getFloat("y", 0) * scale});
        }
        for (JsonValue s = child(root, "slots"); s != null; s = s.next)
            slots.add(new String[]{s.getString("name"), s.getString("bone", "root"), s.getString("attachment", null)});
        for (JsonValue b = child(root, "boxes"); b != null; b = b.next) {
            boxNames.add(b.getString("name"));
            boxBones.add(b.getString("bone", "root"));
            float[] v = b.get("vertices").asFloatArray();
            for (int i = 0; i < v.length; i++)
                v[i] *= scale;
            boxVertices.add(v);
        }
        for (JsonValue a = child(root, "animations"); a != null; a = a.next) {
            a_2 animation = new a_2(a.getString("name"), a.getFloat("duration", 1));
            for (JsonValue e = child(a, "events"); e != null; e = e.next)
                animation.events.add(new Object[]{e.getString("name"), e.getFloat("time", 0)});
            animations.add(animation);
        }
    }

    private static JsonValue child(JsonValue v, String name) {
        JsonValue list = v.get(name);
        return list == null ? null : list.child;
    }

    /** The animations, in file order. */
    public Array<a_2> a() {
        return animations;
    }

    public a_2 findAnimation(String name) {
        for (a_2 animation : animations)
            if (animation.c_4.equals(name))
                return animation;
        return null;
    }
}
