// Stand-in for libGDX's JSON output types.
package c.b.a.w;

public enum t {
    json, javascript, minimal
}
