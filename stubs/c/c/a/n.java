// Stand-in for the Spine runtime's skeleton: bones placed from the skeleton's x/y and the root
// bone's scale, slots with attachments, and named bounding boxes on their bones.
package c.c.a;

import java.util.ArrayList;
import java.util.List;

public class n {
    private final o data;
    private final List<e_2> bones = new ArrayList<>();
    private final List<u> slots = new ArrayList<>();
    float x, y;
    public float[] color = {1, 1, 1, 1};
    public String name = "";

    public n(o data) {
        this.data = data;
        // Unlike Spine, which builds every bone from the data, this always puts a root at 0,0
        // first and skips any data bone named root, so that bone's x and y are dropped.
        bones.add(new e_2(this, "root", 0, 0));
        for (int i = 0; i < data.boneNames.size(); i++)
            if (!data.boneNames.get(i).equals("root"))
                bones.add(new e_2(this, data.boneNames.get(i), data.boneXY.get(i)[0], data.boneXY.get(i)[1]));
        for (String[] s : data.slots)
            slots.add(new u(s[0], a(s[1]), s[2]));
    }

    public o d() {
        return data;
    }

    /** The root bone. */
    public e_2 k() {
        return bones.get(0);
    }

    /** The bone with this name, or null. */
    public e_2 a(String boneName) {
        for (e_2 bone : bones)
            if (bone.f().c().equals(boneName))
                return bone;
        return null;
    }

    /** The slot with this name, or null. */
    public u b(String slotName) {
        for (u slot : slots)
            if (slot.e().d().equals(slotName))
                return slot;
        return null;
    }

    /** The slot with this name, else the first slot on the bone with this name, or null. */
    public u c(String name) {
        u slot = b(name);
        if (slot != null)
            return slot;
        for (u s : slots)
            if (s.bone != null && s.bone.f().c().equals(name))
                return s;
        return null;
    }

    public void b(String slotName, String attachmentName) {
        u slot = b(slotName);
        if (slot == null)
            throw new IllegalArgumentException("Slot not found: " + slotName);
        // Any attachment name is accepted here with no skin lookup, whereas Spine throws when no
        // attachment of that name is found for the slot.
        slot.a(attachmentName);
    }

    /** Sets the tint colour, r g b a from 0 to 1. */
    public void a(float[] rgba) {
        color = rgba;
    }

    public void a(float x) {
        this.x = x;
    }

    public void b(float y) {
        this.y = y;
    }

    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    /** Each bounding box's vertices in world coordinates, placed at its bone. */
    public List<float[]> boxVertices() {
        e_2 root = k();
        List<float[]> all = new ArrayList<>();
        for (int b = 0; b < data.boxVertices.size(); b++) {
            float[] v = data.boxVertices.get(b);
            e_2 bone = a(data.boxBones.get(b));
            float[] w = new float[v.length];
            for (int i = 0; i < v.length; i += 2) {
                w[i] = bone.o() + v[i] * root.scaleX;
                w[i + 1] = bone.p() + v[i + 1] * root.scaleY;
            }
            all.add(w);
        }
        return all;
    }

    /** The name of the first bounding box holding this world point, or null. */
    public String boxAt(float px, float py) {
        List<float[]> all = boxVertices();
        for (int b = 0; b < all.size(); b++) {
            float[] v = all.get(b);
            boolean inside = false;
            for (int i = 0, j = v.length - 2; i < v.length; j = i, i += 2) {
                if ((v[i + 1] > py) != (v[j + 1] > py) && px < (v[j] - v[i]) * (py - v[i + 1]) / (v[j + 1] - v[i + 1]) + v[i])
                    inside = !inside;
            }
            if (inside)
                return data.boxNames.get(b);
        }
        return null;
    }
}
