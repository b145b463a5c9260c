// Stand-in for libGDX's static entry point: the running application and its files.
package c.b.a;

public class g_2 {
    public static a_2 a = new a_2();
    public static f e = new f();
}
