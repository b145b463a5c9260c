/*
 * A view that draws the word "Support" at (100, 100) and changes view on any pointer release.
 */
package com.taltavik.newgameproject.menu;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.Bitmap;

/** The support page; a tap goes back to the title (540). */
public class HtmlSupportView extends GameView {
    @Override
    public void render(e_2 batch) {
        Bitmap.drawText(batch, "Support", 100, 100);
    }

    @Override
    public void onPointerUp(int x, int y) {
        // The release position is not checked.
        Game.changeView(540);
    }
}
