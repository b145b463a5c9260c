/*
 * init is empty, so calling it at startup has no effect.
 */
package com.taltavik.newgameproject.bullets;

/** Nothing in this game fires bullets, so the pool has nothing to create. */
public class BulletTrailPool {
    public static void init() {
    }
}
