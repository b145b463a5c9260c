/*
 * load is empty, so calling it has no effect.
 */
package com.taltavik.newgameproject;

/**
 * Per-level gold values. Nothing in this game reads them, so there is nothing to load.
 */
public class LevelGoldValue {
    public static void load() {
    }
}
