// Stand-in for the Spine runtime's slot: its bone and its current attachment.
package c.c.a;

public class u {
    private final v data;
    public final e_2 bone;
    private b attachment;

    u(String name, e_2 bone, String attachment) {
        this.data = new v(name);
        this.bone = bone;
        a(attachment);
    }

    public v e() {
        return data;
    }

    public b a() {
        return attachment;
    }

    void a(String attachmentName) {
        attachment = attachmentName == null ? null : new b(attachmentName);
    }
}
