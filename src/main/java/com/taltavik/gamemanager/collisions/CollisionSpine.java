/*
 * Caches the box spanned by every vertex of the skeleton's bounding boxes. The constructor fills
 * the cache, and only update refreshes it; CollisionManager.update calls update for registered
 * shapes. isInside and Boxes ask the skeleton directly.
 */
package com.taltavik.gamemanager.collisions;

import c.c.a.n;

import java.util.List;

/** The bounding boxes of a skeleton, where it stands now; update takes them again. */
public class CollisionSpine extends Collision {
    public final n skeleton;
    public final Boxes boxes = new Boxes();
    private float left, top, right, bottom;

    public CollisionSpine(n skeleton) {
        this.skeleton = skeleton;
        update();
    }

    public class Boxes {
        /** The name of the box at this world point, or "" when there is none. */
        public String getBoxName(float x, float y) {
            String name = skeleton.boxAt(x, y);
            return name == null ? "" : name;
        }
    }

    @Override
    public void update() {
        List<float[]> all = skeleton.boxVertices();
        left = top = Float.MAX_VALUE;
        right = bottom = -Float.MAX_VALUE;
        for (float[] v : all) {
            for (int i = 0; i < v.length; i += 2) {
                left = Math.min(left, v[i]);
                right = Math.max(right, v[i]);
                top = Math.min(top, v[i + 1]);
                bottom = Math.max(bottom, v[i + 1]);
            }
        }
        // With no boxes the limits would stay at the extreme floats, so they collapse to 0
        // instead.
        if (all.isEmpty())
            left = right = top = bottom = 0;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    public float getBottom() {
        return bottom;
    }

    public boolean isInside(float x, float y) {
        // This reads the skeleton now, so between updates it can disagree with the cached edges.
        return skeleton.boxAt(x, y) != null;
    }
}
