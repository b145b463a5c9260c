/*
 * A mutable float point. set, reset and copyFrom overwrite it in place, so one instance can be
 * reused from frame to frame.
 */
package com.taltavik.gamemanager;

public class Point {
    public static final Point ZERO = new Point(0, 0);

    public float x;
    public float y;

    public Point() {
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void reset() {
        set(0, 0);
    }

    public void copyFrom(Point p) {
        set(p.x, p.y);
    }

    /** Points are not pooled here, so there is nothing to hand back. */
    public void release() {
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
