/*
 * Holds no state, and its init has an empty body.
 */
package com.taltavik.newgameproject.player;

/** Nothing any caller reads is kept here, so init has nothing to load. */
public class RareLootCrateBuilder {
    public static void init() {
    }
}
