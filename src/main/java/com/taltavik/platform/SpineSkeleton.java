/*
 * Plays one animation by advancing its own time by Timer.FRAME_TIME per updateFrame call.
 * setAnimation turns an id into a name through PlatformService and the name into an animation
 * through skeleton.d(), then resets the time and loop counters; updateFrame then reports events,
 * loop ends and completion to the listener. The static render methods only record the skeleton's
 * name and position on the batch.
 */
package com.taltavik.platform;

import c.b.a.s.s.e_2;
import c.c.a.a_2;
import c.c.a.n;

import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.decorations.SkeletonResources;

/**
 * A skeleton with one playing animation. updateFrame advances it by one frame and tells the
 * listener of the events passed, of each completed loop, and of the end of the last loop.
 */
public class SpineSkeleton {
    public n skeleton;
    public String resourcePath;
    public float scale;
    public int currentAnimation = -1;
    public AnimationEventListener listener;

    private a_2 animation;
    private float time;
    private int loopsLeft;
    private int loopsDone;
    /**
     * Set when the last counted loop ends; updateFrame then does nothing until setAnimation.
     */
    private boolean complete;

    public SpineSkeleton(AnimationEventListener listener, SkeletonResources resources) {
        this.listener = listener;
        this.skeleton = new n(resources.data);
        this.skeleton.name = resources.path;
        // resourcePath adds "/skeleton" to the resources' path, while the skeleton's name keeps
        // the bare path that render records.
        this.resourcePath = resources.path + "/skeleton";
        this.scale = resources.scale;
    }

    /** Plays the animation forever when loop is set, else once. */
    public void setAnimation(int id, boolean loop) {
        // loop maps to -1 and a single play to 1.
        setAnimation(id, loop ? -1 : 1);
    }

    /** Plays the animation loopCount times, or forever when loopCount is -1. */
    public void setAnimation(int id, int loopCount) {
        String name = PlatformService.idToString(id);
        a_2 found = name == null ? null : skeleton.d().findAnimation(name);
        // Throws for an id never given by stringToId or a name the skeleton lacks; the current
        // animation is left as it was.
        if (found == null)
            throw new IllegalArgumentException("Animation not found: " + name);
        animation = found;
        currentAnimation = id;
        time = 0;
        // Only a positive count ends: 0 and -1 both repeat forever, since updateFrame counts down
        // only when loopsLeft > 0.
        loopsLeft = loopCount;
        loopsDone = 0;
        complete = false;
    }

    public void setAnimation(String name, boolean loop) {
        setAnimation(PlatformService.stringToId(name), loop);
    }

    public void updateFrame() {
        if (animation == null || complete)
            return;
        float from = time;
        time += Timer.FRAME_TIME;
        // An event fires when its time is in [from, time): one exactly at from fires now, one
        // exactly at time waits for the next frame.
        for (Object[] event : animation.events) {
            float at = (Float) event[1];
            if (at >= from && at < time && listener != null)
                listener.animationEvent(currentAnimation, at, (String) event[0]);
        }
        if (time < animation.duration)
            return;
        // One duration is taken off per frame, so the overshoot carries into the next loop: with
        // duration 1.0, time 0.98 and a step of 0.05, time goes to 1.03 and then 0.03.
        time -= animation.duration;
        loopsDone++;
        // Example with loopCount 3: the first two loop ends call animationLoopComplete with 1 and
        // 2, the third leaves loopsLeft at 0 and calls animationStateComplete. With -1 every end
        // is a loop complete.
        if (loopsLeft > 0 && --loopsLeft == 0) {
            complete = true;
            // time is left at the duration instead of the wrapped value.
            time = animation.duration;
            if (listener != null)
                listener.animationStateComplete(currentAnimation);
        } else if (listener != null) {
            listener.animationLoopComplete(currentAnimation, loopsDone);
        }
    }

    public boolean isComplete() {
        return complete;
    }

    public void dispose() {
        // Later frames still advance, but make no callbacks since each checks listener for null.
        listener = null;
    }

    public static void render(e_2 batch, n skeleton) {
        // This and the premultiplied overload both draw with Point.ZERO, so no offset is
        // subtracted.
        render(batch, skeleton, Point.ZERO);
    }

    public static void render(e_2 batch, n skeleton, boolean premultiplied) {
        render(batch, skeleton, Point.ZERO);
    }

    /** Draws the skeleton at its place less the camera offset. */
    public static void render(e_2 batch, n skeleton, Point offset) {
        batch.record("skeleton " + skeleton.name, skeleton.getX() - offset.x, skeleton.getY() - offset.y);
    }
}
