/*
 * Shared static camera state: Utility's screen-to-map conversions read position, and update clamps
 * it after moves.
 */
package com.taltavik.gamemanager.camera;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Rect;

/** Where the view looks on the map: the top-left corner, kept inside the bounds when they are on. */
public class CameraController {
    public static Point position = new Point();
    public static Rect bounds;
    public static boolean boundsEnabled;

    public static void setBoundsEnabled(boolean enabled) {
        boundsEnabled = enabled;
    }

    public static void update() {
        if (!boundsEnabled || bounds == null)
            return;
        // max is applied last, so a map narrower than the screen pins x to left. With bounds 0 to
        // 2000 and a width of 1280, x 900 becomes 720.
        position.x = Math.max(bounds.left, Math.min(position.x, bounds.right - GameManager.screenWidth));
        position.y = Math.max(bounds.top, Math.min(position.y, bounds.bottom - GameManager.screenHeight));
    }
}
