/*
 * An init hook with an empty body; calling it does nothing.
 */
package com.taltavik.newgameproject;

/** Nothing in this game strikes lightning, so the pool has nothing to create. */
public class lightningBoltPool {
    public static void init() {
    }
}
