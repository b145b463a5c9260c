/*
 * refresh only logs the current locale through Debug.print; it changes no state.
 */
package com.taltavik.localization;

import com.taltavik.debug.Debug;

/**
 * Texts drawn onto bitmaps are drawn from LocalizationManager each frame, so a refresh after new
 * strings load only has to say so.
 */
public class StringsOnBitmapManager {
    public static void refresh() {
        Debug.print("strings refreshed: " + LocalizationManager.currentLocale);
    }
}
