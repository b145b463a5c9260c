// Stand-in for libGDX's input event.
package c.b.a.s.t;

/**
 * This class is empty, unlike libGDX's event, which carries its stage, target and handling state.
 */
public class f_2 {
}
