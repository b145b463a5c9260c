/*
 * Draws a status line that reads the download manager's paused flag every frame, and moves to view
 * 540 on any pointer release, wherever it lands.
 */
package com.taltavik.newgameproject;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameView;
import com.taltavik.platform.Bitmap;
import com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle.AssetDownloadManager;

/** Shown while asset bundles download; a tap goes back to the title (540). */
public class ViewDownloader extends GameView {
    @Override
    public void render(e_2 batch) {
        Bitmap.drawText(batch, AssetDownloadManager.paused ? "Download paused" : "Downloading", 100, 100);
    }

    @Override
    public void onPointerUp(int x, int y) {
        Game.changeView(540);
    }
}
