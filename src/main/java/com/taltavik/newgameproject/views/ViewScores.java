/*
 * Draws each entry of GPGS.bestScores as "name score", 60 pixels apart from y = 100, in the map's
 * iteration order; a tap anywhere returns to view 540.
 */
package com.taltavik.newgameproject.views;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.Bitmap;
import com.taltavik.riextensions.gpgs.GPGS;

import java.util.Map;

/** The best scores submitted (Game.submitScore), one a row; a tap goes back to the title (540). */
public class ViewScores extends GameView {
    @Override
    public void render(e_2 batch) {
        int y = 100;
        for (Map.Entry<String, Integer> score : GPGS.bestScores.entrySet()) {
            Bitmap.drawText(batch, score.getKey() + " " + score.getValue(), 100, y);
            y += 60;
        }
    }

    @Override
    public void onPointerUp(int x, int y) {
        Game.changeView(540);
    }
}
