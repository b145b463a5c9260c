/*
 * Keeps one flag, enabled, set through setEnabled and read directly by other code.
 */
package com.taltavik.platform.inputmapping;

/**
 * Maps controller and keyboard input to game input while enabled.
 */
public class InputToGameMapper {
    public static boolean enabled;

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }
}
