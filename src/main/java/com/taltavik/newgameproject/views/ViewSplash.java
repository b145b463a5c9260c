/*
 * Runs startup as a two-step state machine driven by update. The first call starts the managers;
 * later calls do nothing until storageReady turns true, then reinitialize the live events and
 * leave the splash. render only draws a loading label meanwhile.
 */
package com.taltavik.newgameproject.views;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.dynamicConfig.DynamicEventClient;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.Storage;

/**
 * The first view: its first frame runs Game.initManagers; once LevelInfo reports the storage
 * ready, it starts the live events (DynamicEventClient) and changes to the tabbed view (510) or
 * the title (540) as "showTabbedViewOnSplash" says.
 */
public class ViewSplash extends GameView {
    /**
     * volatile so that a write made on another thread is seen by the next update.
     */
    public static volatile boolean storageReady = false;
    private boolean managersStarted = false;

    @Override
    public void update() {
        if (!managersStarted) {
            managersStarted = true;
            // Cleared before Game.initManagers rather than after, so a true left from an earlier
            // splash cannot skip the wait, and a true set during initManagers itself is not lost.
            storageReady = false;
            Game.initManagers();
        } else if (storageReady) {
            DynamicEventClient.reinitialize();
            // Boolean.parseBoolean is true only for "true" in any case; a missing key or any other
            // text opens 540.
            Game.changeView(Boolean.parseBoolean(Storage.getValue("showTabbedViewOnSplash", "false")) ? 510 : 540);
        }
    }

    @Override
    public void render(e_2 batch) {
        Bitmap.drawText(batch, "Loading", 100, 100);
    }
}
