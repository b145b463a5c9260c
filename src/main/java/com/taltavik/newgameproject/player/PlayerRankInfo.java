/*
 * Holds no fields, and init has an empty body.
 */
package com.taltavik.newgameproject.player;

/** Rank progress is kept by LevelInfo (stars per level). Nothing any caller reads is kept here, so init has nothing to load. */
public class PlayerRankInfo {
    public static void init() {
    }
}
