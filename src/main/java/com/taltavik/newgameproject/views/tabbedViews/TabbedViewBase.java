package com.taltavik.newgameproject.views.tabbedViews;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.Bitmap;

/** The tabbed menu the splash opens for players past Game.tabbedViewLevelThreshold: its one tab opens level select (505). */
public class TabbedViewBase extends GameView {
    /** No tab keeps state between views, so there is nothing to load. */
    public static void init() {
    }

    @Override
    public void render(e_2 batch) {
        Bitmap.drawText(batch, "Levels", 100, 100);
    }

    @Override
    public void onPointerUp(int x, int y) {
        Game.changeView(505);
    }
}
