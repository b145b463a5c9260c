/*
 * Holds a duration, a running count and an enabled flag. The timer starts disabled, and activate
 * zeroes the count.
 */
package com.taltavik.gamemanager;

/**
 * Counts game time while active. It is checked once a frame, and each update or hasElapsed counts
 * one frame (1/60 s, times the given scale). When the duration is reached the check returns true
 * and the count starts again.
 */
public class Timer {
    public static final float FRAME_TIME = 1 / 60f;

    private float duration;
    private float elapsed;
    private boolean enabled;

    public Timer(float duration) {
        this.duration = duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void activate() {
        enabled = true;
        elapsed = 0;
    }

    public void deactivate() {
        enabled = false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean update(float timeScale) {
        if (!enabled)
            return false;
        elapsed += FRAME_TIME * timeScale;
        // The small tolerance absorbs float rounding: with duration 0.5, thirty frames of 1/60 may
        // sum just below 0.5 and still fire. A duration of zero or less fires on every enabled
        // call, and any overshoot is dropped, not carried.
        if (elapsed + 1e-4f < duration)
            return false;
        elapsed = 0;
        return true;
    }

    public boolean update() {
        return update(1);
    }

    public boolean hasElapsed() {
        // This counts a frame just like update, so calling both in one frame advances the timer
        // twice.
        return update(1);
    }

    public void dispose() {
        enabled = false;
    }
}
