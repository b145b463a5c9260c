/*
 * init has an empty body and may be called any number of times.
 */
package com.taltavik.newgameproject;

/** Achievements go straight to the games service (Game.unlockAchievement). Nothing any caller reads is kept here, so init has nothing to load. */
public class AchievementsStorageClass {
    public static void init() {
    }
}
