/*
 * An empty init, which callers may run at any time or repeatedly.
 */
package com.taltavik.gamemanager.customGuiOBjects;

/** Nothing any caller reads is kept here, so init has nothing to load. */
public class GuiViewAssetCacher {
    public static void init() {
    }
}
