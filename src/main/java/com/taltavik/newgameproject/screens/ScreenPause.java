/*
 * Entered and left through ViewGameplay.setCurrentScreen, which calls onEnter and onExit. That way
 * the HUD stays paused exactly while this screen is current.
 */
package com.taltavik.newgameproject.screens;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.hud.HUDPlayerInfo;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;

/** The game stands still under a dim cover; a tap goes back to play. */
public class ScreenPause extends Screen {
    public ScreenPause(int id, GameView view) {
        super(id, view, "ScreenPause");
    }

    @Override
    public void onEnter() {
        HUDPlayerInfo.pause();
    }

    @Override
    public void onExit() {
        HUDPlayerInfo.resume();
    }

    @Override
    public void draw(e_2 batch) {
        ViewGameplay.drawGameplay(batch);
        // Alpha 150 out of 255 dims the level drawn just before without hiding it.
        Bitmap.fillRect(batch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 150);
        // The title sits at 40% of screen height at size 2, and the hint at 50% at size 1.
        Game.font3.drawStringCentered(batch, "PAUSED", GameManager.screenWidth / 2f, GameManager.screenHeight * 0.4f, 2);
        Game.font3.drawStringCentered(batch, "TAP TO RESUME", GameManager.screenWidth / 2f, GameManager.screenHeight * 0.5f, 1);
    }

    @Override
    public void onTouchDown(int x, int y, int pointer) {
        // Clearing the current screen runs onExit, which resumes the HUD, and gives updating and
        // touches back to the level.
        ViewGameplay.setCurrentScreen(null);
    }

    @Override
    public int getCurrentSpot() {
        return 4;
    }
}
