/*
 * A lazy singleton with no work to do: getInstance creates one on first use, and dispose drops it
 * so the next getInstance creates a fresh one.
 */
package com.taltavik.newgameproject.bullets;

/** Nothing in this game fires bullets: the manager holds none to reset or dispose. */
public class CustomBulletManager {
    public static CustomBulletManager instance;

    public static CustomBulletManager getInstance() {
        if (instance == null)
            instance = new CustomBulletManager();
        return instance;
    }

    public void reset() {
    }

    public void dispose() {
        instance = null;
    }
}
