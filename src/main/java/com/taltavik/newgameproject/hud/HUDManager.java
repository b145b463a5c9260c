/*
 * Static holder for the gameplay HUD. loadHud caches the gameplay bitmaps and builds a pause
 * button, a HUDPlayerInfo and a debug NEXT button. updateHud, drawHud and the touch checks then
 * forward to these fields. releaseHud, deallocate and clearReferences each drop the fields in
 * their own way. drawHud renders pauseButton without a null check, so it needs loadHud to have run
 * and none of those three since.
 */
package com.taltavik.newgameproject.hud;

import c.b.a.s.s.e_2;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.Coin;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;

public class HUDManager {
    public static GUIObject pauseButton;
    public static HUDPlayerInfo playerInfo;
    public static GameFont font;
    public static GUIObject nextButton;

    public static void loadHud() {
        BitmapCacher.loadGameplayBitmaps();

        Bitmap pBitmap = new Bitmap("Images/GUI/GamePlayView/HUD/pause.png");
        // The width term is multiplied by 0, so x is always 665. The button is created at 1.5
        // times the bitmap size.
        float x = 665.0f - pBitmap.getWidth() * 0;
        float y = pBitmap.getHeight() * 0.54f;
        pauseButton = GUIObject.createButton(
                111, x, GameManager.screenOffsetY + y, pBitmap,
                pBitmap.getWidth() * 1.5f,
                pBitmap.getHeight() * 1.5f
        );
        playerInfo = new HUDPlayerInfo();

        // Placed at 30% and 25% of the screen size, and sized to the text width and line height
        // plus 10 each.
        nextButton = GUIObject.createTextButton(567, "NEXT", (int) (GameManager.screenWidth * 0.3f), (int) (GameManager.screenHeight * 0.25f), Bitmap.defaultFont.getStringWidth("NEXT") + 10, Bitmap.defaultFont.getLineHeight() + 10);

    }

    public static void updateHud() {
        if (playerInfo != null) playerInfo.update();
    }

    public static void deallocate() {

        if (font != null) font.dispose();
        font = null;

        if (playerInfo != null) playerInfo.deallocate();
        playerInfo = null;

        pauseButton.deallocate();
        pauseButton = null;

    }
    public static void releaseHud() {
        // Unlike deallocate, this releases the button and only marks playerInfo finished instead
        // of deallocating it.
        if (pauseButton != null) pauseButton.release();
        pauseButton = null;

        if (playerInfo != null) playerInfo.markFinished();
        playerInfo = null;
    }

    public static void clearReferences() {
        pauseButton = null;
        playerInfo = null;
    }


    public static void drawHud(e_2 spriteBatch) {
        if (playerInfo != null) playerInfo.draw(spriteBatch);
        pauseButton.render(spriteBatch);
        if (Debug.enabled) {
            nextButton.render(spriteBatch);
        }
    }

    public static boolean isPauseTouched(int x, int y) {
        return (pauseButton != null && pauseButton.contains(x, y));
    }

    /**
     * Only in debug mode does touching NEXT complete the level goal and then flag the level
     * complete. In all other cases nothing happens.
     */
    public static void handleDebugTouch(int pointerId, int x, int y) {
        if (Debug.enabled) {
            if (nextButton.contains(x, y)) {
                ScoreManager.completeLevelGoal();
                ViewGameplay.getInstance().setLevelComplete(true);
            }
        }
    }

    public static void onCoinCollected(Coin coin) {
        if (playerInfo != null) playerInfo.addCoin(coin);
    }
}
