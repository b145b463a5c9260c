/*
 * Wraps a SpineSkeleton for a GameObject: play switches the animation, update hands the skeleton
 * the parent's position before the base update, and the size getters measure the bounding-box
 * vertices.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.SpineSkeleton;

/**
 * A skeleton animation that follows its object: its root sits at the object's position and scale.
 */
public class SkeletonAnimation extends Animation {
    public SkeletonAnimation(GameObject parent, SpineSkeleton spineSkeleton) {
        super(parent, spineSkeleton);
    }

    /** Plays an animation loopCount times (-1 forever); the one already playing restarts only when asked. */
    public void play(int id, boolean restart, int loopCount) {
        // With restart false and that id already current, setAnimation is skipped entirely, so a
        // new loopCount is ignored too.
        if (!restart && spineSkeleton.currentAnimation == id)
            return;
        spineSkeleton.setAnimation(id, loopCount);
    }

    @Override
    public void update() {
        spineSkeleton.skeleton.a(parent.position.x, parent.position.y);
        super.update();
    }

    public float getWidth() {
        return extent(0);
    }

    public float getHeight() {
        return extent(1);
    }

    // Width or height of the bounding boxes' vertices, at the skeleton's scale.
    private float extent(int axis) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (float[] box : spineSkeleton.skeleton.boxVertices()) {
            for (int i = axis; i < box.length; i += 2) {
                min = Math.min(min, box[i]);
                max = Math.max(max, box[i]);
            }
        }
        // With no box vertices, min stays at the largest float and max below it, so 0 is returned;
        // boxes spanning x 10 to 40 and -5 to 20 give a width of 45.
        return max < min ? 0 : max - min;
    }
}
