/*
 * Callbacks from SpineSkeleton.updateFrame; id is the skeleton's currentAnimation, the id
 * PlatformService gave the animation's name.
 */
package com.taltavik.platform;

/**
 * Told by a SpineSkeleton when its animation completes, completes a loop, or fires an event.
 */
public interface AnimationEventListener {
    void animationStateComplete(int id);

    /**
     * loopCount counts loops finished since the animation was set, starting at 1.
     */
    void animationLoopComplete(int id, int loopCount);

    void animationEvent(int id, float time, String eventName);
}
