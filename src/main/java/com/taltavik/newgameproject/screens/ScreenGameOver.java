/*
 * A gameplay screen that shows the stopped level under a translucent black cover with two centred
 * lines of text. Any touch changes the view.
 */
package com.taltavik.newgameproject.screens;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;

/** The level's time ran out: the game stands still under a notice; a tap leaves to the menu (510). */
public class ScreenGameOver extends Screen {
    public ScreenGameOver(int id, GameView view) {
        super(id, view, "ScreenGameOver");
    }

    @Override
    public void draw(e_2 batch) {
        // The level is drawn first, so the cover and text sit on top of it.
        ViewGameplay.drawGameplay(batch);
        // Alpha 150 out of 255 darkens the level without hiding it.
        Bitmap.fillRect(batch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 150);
        // The title sits at 40% of screen height at size 2, and the hint at 50% at size 1.
        Game.font3.drawStringCentered(batch, "TIME UP", GameManager.screenWidth / 2f, GameManager.screenHeight * 0.4f, 2);
        Game.font3.drawStringCentered(batch, "TAP TO CONTINUE", GameManager.screenWidth / 2f, GameManager.screenHeight * 0.5f, 1);
    }

    @Override
    public void onTouchDown(int x, int y, int pointer) {
        Game.changeView(510);
    }

    @Override
    public int getCurrentSpot() {
        return 6;
    }
}
