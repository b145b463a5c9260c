/*
 * Moves a coin each frame toward a fixed HUD point shifted by the screen's vertical offset,
 * reports when it is close enough, and draws it centred on its position relative to the camera.
 */
package com.taltavik.newgameproject;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Utility;
import com.taltavik.platform.Bitmap;

/** A coin flying from where it was earned to the HUD's goal icon; done when it arrives. */
public class Coin {
    public static final float TARGET_X = 184, TARGET_Y = 29, SPEED = 0.15f;
    public Point position;

    public Coin(float x, float y) {
        position = new Point(x, y);
    }

    public void update() {
        // lerp by SPEED closes a share of the remaining gap each frame, so the coin slows as it
        // nears and only the 2-pixel threshold in isDone ends the flight.
        position.x = Utility.lerp(position.x, TARGET_X, SPEED);
        position.y = Utility.lerp(position.y, TARGET_Y + GameManager.screenOffsetY, SPEED);
    }

    public boolean isDone() {
        // The target must add screenOffsetY here exactly as update does, or a coin could stop
        // short and never count as done.
        return Utility.distance(position.x, position.y, TARGET_X, TARGET_Y + GameManager.screenOffsetY) < 2;
    }

    public void paint(e_2 batch, Point cameraPoint) {
        Bitmap coin = BitmapCacher.coin;
        Bitmap.drawBitmap(batch, coin, position.x - cameraPoint.x - coin.getWidth() / 2f, position.y - cameraPoint.y - coin.getHeight() / 2f);
    }
}
