/*
 * Holds an axis-aligned box as four public edges, with top as the smaller y. Both tests are
 * inclusive, so a point on an edge is contained and boxes that only touch count as overlapping.
 */
package com.taltavik.gamemanager;

public class Rect {
    public float left, top, right, bottom;

    public Rect() {
    }

    public Rect(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public boolean contains(float x, float y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    public boolean overlaps(Rect other) {
        return left <= other.right && other.left <= right && top <= other.bottom && other.top <= bottom;
    }
}
