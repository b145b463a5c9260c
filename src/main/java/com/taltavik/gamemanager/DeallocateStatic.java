/*
 * Clears the stored bitmaps first, then the registered view lists, which ListsToDisposeLists
 * empties only while it is active.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.Bitmap;

/**
 * Frees what the game holds in static fields before the app exits.
 */
public class DeallocateStatic {
    public static void deallocateAll() {
        Bitmap.clearStoredBitmaps();
        ListsToDisposeLists.disposeAll();
    }
}
