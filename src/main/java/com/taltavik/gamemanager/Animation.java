/*
 * Wraps one skeleton for a game object: update advances it by one frame, and dispose frees it and
 * drops the reference.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.SpineSkeleton;

/** What an object shows; a skeleton-backed animation plays on its spineSkeleton. */
public class Animation {
    public GameObject parent;
    public SpineSkeleton spineSkeleton;

    public Animation(GameObject parent, SpineSkeleton spineSkeleton) {
        this.parent = parent;
        this.spineSkeleton = spineSkeleton;
    }

    public void update() {
        // Call this only before dispose, which sets spineSkeleton to null.
        spineSkeleton.updateFrame();
    }

    public void dispose() {
        if (spineSkeleton != null)
            spineSkeleton.dispose();
        spineSkeleton = null;
    }
}
