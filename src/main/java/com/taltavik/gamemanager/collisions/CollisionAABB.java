/*
 * The bounds are computed from the parent on every call, so the box follows the object's position
 * and scale with no update step.
 */
package com.taltavik.gamemanager.collisions;

import com.taltavik.gamemanager.GameObject;

/** A box around an object: a unit of SIZE scaled by the object, centred on its position. */
public class CollisionAABB extends Collision {
    public static final float SIZE = 100;
    public GameObject parent;

    public CollisionAABB(GameObject parent) {
        this.parent = parent;
    }

    public float getLeft() {
        // abs keeps left below right for a mirrored object: x 300 with scaleX -2 gives left 200
        // and right 400.
        return parent.position.x - SIZE * Math.abs(parent.getScaleX()) / 2;
    }

    public float getRight() {
        return parent.position.x + SIZE * Math.abs(parent.getScaleX()) / 2;
    }

    public float getTop() {
        return parent.position.y - SIZE * Math.abs(parent.getScaleY()) / 2;
    }

    public float getBottom() {
        return parent.position.y + SIZE * Math.abs(parent.getScaleY()) / 2;
    }

    public boolean isInside(float x, float y) {
        return x >= getLeft() && x <= getRight() && y >= getTop() && y <= getBottom();
    }
}
