/*
 * Static helpers for splitting text, finding tagged entries in arrays, turning screen coordinates
 * into map coordinates through the shared camera position, and small float math.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.ArrayList;

/**
 * String and number helpers shared by the game.
 */
public class Utility {
    /** Splits around a regular expression; an absent text (a missing property) gives no parts. */
    public static String[] split(String text, String regex) {
        // String.split drops trailing empty parts, so a,b, gives two parts here; splitString keeps
        // the third.
        return text == null ? new String[0] : text.split(regex);
    }

    /** Splits around a plain separator, not a regular expression. */
    public static String[] splitString(String text, String separator) {
        return splitWithBuffer(text, separator, new ArrayList<String>());
    }

    /** Splits around a plain separator into the given list, which is cleared first. */
    public static String[] splitWithBuffer(String text, String separator, ArrayList<String> buffer) {
        buffer.clear();
        int start = 0, at;
        // Empty fields are kept: a,,b gives a, an empty part and b, and text without the separator
        // comes back as the only part. The text must not be null.
        while ((at = text.indexOf(separator, start)) >= 0) {
            buffer.add(text.substring(start, at));
            start = at + separator.length();
        }
        buffer.add(text.substring(start));
        return buffer.toArray(new String[0]);
    }

    /** The first value that is this one, or that holds it as its first comma field ("create,bread"). */
    public static int indexOf(String[] values, String value) {
        // With values create,bread and eat, create matches index 0 but crea matches nothing,
        // because the prefix must end at a comma.
        for (int i = 0; i < values.length; i++)
            if (values[i].equals(value) || values[i].startsWith(value + ","))
                return i;
        return -1;
    }

    public static boolean contains(String[] values, String value) {
        return indexOf(values, value) >= 0;
    }

    /** A screen x as a map x, through the camera. */
    public static float screenToGameX(float x) {
        return x + com.taltavik.gamemanager.camera.CameraController.position.x;
    }

    public static float screenToGameY(float y) {
        return y + com.taltavik.gamemanager.camera.CameraController.position.y;
    }

    /**
     * The step is not clamped: lerp(10, 20, 0.25) is 12.5, and step 2 gives 30.
     */
    public static float lerp(float from, float to, float step) {
        return from + (to - from) * step;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /** The value nearest to target. */
    public static float nearestValue(float[] values, float target) {
        // The values array must hold at least one element. Ties keep the earlier value, so 0 and
        // 10 with target 5 give 0.
        float best = values[0];
        for (float v : values)
            if (Math.abs(v - target) < Math.abs(best - target))
                best = v;
        return best;
    }
}
