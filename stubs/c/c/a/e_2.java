// Stand-in for the Spine runtime's bone: a local position and scale under the skeleton's root bone.
package c.c.a;

public class e_2 {
    private final n skeleton;
    private final f data;
    float x, y, scaleX = 1, scaleY = 1;

    e_2(n skeleton, String name, float x, float y) {
        this.skeleton = skeleton;
        this.data = new f(name);
        this.x = x;
        this.y = y;
    }

    private boolean isRoot() {
        return this == skeleton.k();
    }

    public f f() {
        return data;
    }

    /** World x. */
    public float o() {
        e_2 root = skeleton.k();
        // This is computed on each call from the root bone alone, with no parent chain and no
        // world-transform update step as Spine needs. For example, skeleton x 100, root x 10 with
        // scale 2 and bone x 5 give 120.
        return isRoot() ? skeleton.x + x : skeleton.x + root.x + x * root.scaleX;
    }

    /** World y. */
    public float p() {
        e_2 root = skeleton.k();
        return isRoot() ? skeleton.y + y : skeleton.y + root.y + y * root.scaleY;
    }

    /** World scale x. */
    public float i() {
        return isRoot() ? scaleX : scaleX * skeleton.k().scaleX;
    }

    /** World scale y. */
    public float j() {
        return isRoot() ? scaleY : scaleY * skeleton.k().scaleY;
    }

    /** World rotation: the stand-in does not rotate bones. */
    public float l() {
        return 0;
    }

    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void e(float x) {
        this.x = x;
    }

    public void f(float y) {
        this.y = y;
    }

    public void b(float scale) {
        scaleX = scaleY = scale;
    }

    public void c(float scaleX) {
        this.scaleX = scaleX;
    }

    public void d(float scaleY) {
        this.scaleY = scaleY;
    }
}
