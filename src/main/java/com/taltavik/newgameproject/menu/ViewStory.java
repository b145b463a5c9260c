/*
 * A view made through its static create factory. It draws the current level's display name and
 * changes view on any pointer release.
 */
package com.taltavik.newgameproject.menu;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.Bitmap;

/** The current level's story screen; a tap plays the level (500). */
public class ViewStory extends GameView {
    public static ViewStory create() {
        return new ViewStory();
    }

    @Override
    public void render(e_2 batch) {
        // The name is looked up every frame, so it follows whichever level is current.
        Bitmap.drawText(batch, LevelInfo.getCurrentLevel().getDisplayName(), 100, 100);
    }

    @Override
    public void onPointerUp(int x, int y) {
        Game.changeView(500);
    }
}
