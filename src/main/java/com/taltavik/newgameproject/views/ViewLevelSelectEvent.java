/*
 * Shows the current live event's button text and its level number, and sends any tap, wherever it
 * lands, to view 500. render reads LiveEventManager.currentEvent, which must already be set, such
 * as by event 624 in the title or the level select.
 */
package com.taltavik.newgameproject.views;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.dynamicConfig.LiveEventManager;
import com.taltavik.platform.Bitmap;

/** The live event's level select (499): the event and its current level; a tap plays it (500). */
public class ViewLevelSelectEvent extends GameView {
    @Override
    public void render(e_2 batch) {
        Bitmap.drawText(batch, LiveEventManager.currentEvent.info.getButtonText(), 100, 100);
        Bitmap.drawText(batch, "LEVEL " + LevelInfo.getLiveEventLevelNumber(), 100, 160);
    }

    @Override
    public void onPointerUp(int x, int y) {
        Game.changeView(500);
    }
}
