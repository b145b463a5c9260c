/*
 * Subclasses supply the four edges and a point test. Width, height and the debug outline are
 * derived from those edges, and choosing a layer registers the shape with CollisionManager.
 */
package com.taltavik.gamemanager.collisions;

import c.b.a.s.s.e_2;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Point;

/** An object's collision shape: its bounds, a point test, and the layer CollisionManager keeps it in. */
public abstract class Collision {
    public String collisionLayer;

    public abstract float getLeft();

    public abstract float getRight();

    public abstract float getTop();

    public abstract float getBottom();

    public abstract boolean isInside(float x, float y);

    public float getWidth() {
        return getRight() - getLeft();
    }

    public float getHeight() {
        return getBottom() - getTop();
    }

    public void setCollisionLayer(String layer) {
        collisionLayer = layer;
        // Registering takes the shape out of any earlier layer's list, so changing layers does not
        // leave it listed twice.
        CollisionManager.register(this, layer);
    }

    public void update() {
    }

    public void reset() {
    }

    /** In debug mode, outlines the bounds less the camera offset. */
    public void paint(e_2 batch, Point cameraPoint) {
        if (!Debug.debugMode)
            return;
        // The edges are shifted by the camera point once, then the four sides are drawn from the
        // top-left, across, down, back and up.
        float l = getLeft() - cameraPoint.x, t = getTop() - cameraPoint.y, r = getRight() - cameraPoint.x, b = getBottom() - cameraPoint.y;
        com.taltavik.platform.Bitmap.drawLine(batch, l, t, r, t, 1, 0, 255, 0, 255);
        com.taltavik.platform.Bitmap.drawLine(batch, r, t, r, b, 1, 0, 255, 0, 255);
        com.taltavik.platform.Bitmap.drawLine(batch, r, b, l, b, 1, 0, 255, 0, 255);
        com.taltavik.platform.Bitmap.drawLine(batch, l, b, l, t, 1, 0, 255, 0, 255);
    }
}
