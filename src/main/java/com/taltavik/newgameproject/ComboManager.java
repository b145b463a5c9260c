/*
 * Tracks a serve combo in static state: onServe grows or restarts the count, update ages it once
 * per play frame, and reset clears it at level start.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.Timer;

/**
 * Serving again within COMBO_TIME seconds of the last serve grows the combo, up to MAX_COMBO; the
 * combo ends when the time runs out.
 */
public class ComboManager {
    public static final float COMBO_TIME = 10;
    public static final int MAX_COMBO = 9;
    public static int comboCount;
    public static int bestCombo;
    public static float elapsed;

    public static void reset() {
        comboCount = bestCombo = 0;
        elapsed = 0;
    }

    public static void onServe() {
        // Example: a running count of 4 becomes 5, a count of 9 stays 9, and a serve after the
        // combo ended restarts it at 1.
        comboCount = isComboActive() ? Math.min(comboCount + 1, MAX_COMBO) : 1;
        bestCombo = Math.max(bestCombo, comboCount);
        elapsed = 0;
    }

    /** One play frame. */
    public static void update() {
        // elapsed advances only while a combo runs; at 10 seconds the count drops to 0, and
        // elapsed keeps its value until the next serve zeroes it.
        if (isComboActive() && (elapsed += Timer.FRAME_TIME) >= COMBO_TIME)
            comboCount = 0;
    }

    public static boolean isComboActive() {
        return comboCount > 0;
    }

    public static int getComboCount() {
        return comboCount;
    }

    /** The part of the combo time used, from 0 to 1. */
    public static float getComboProgress() {
        return elapsed / COMBO_TIME;
    }
}
