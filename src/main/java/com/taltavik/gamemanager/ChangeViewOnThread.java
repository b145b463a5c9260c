/*
 * Defers creating a view by handing a Runnable off to run later. GameManager.activeView is checked
 * when the Runnable runs, not when it is queued.
 */
package com.taltavik.gamemanager;

import c.b.a.g_2;

import com.taltavik.newgameproject.Game;

/**
 * Creates a view at the start of the next frame, on the frame's thread. It completes a changeView
 * that was held back for an ad, so the old view is already gone and only creation is left. A view
 * that is still showing, as after a rewarded video, is left alone.
 */
public class ChangeViewOnThread {
    public static void changeView(final int viewId) {
        g_2.a.a(new Runnable() {
            @Override
            public void run() {
                // This null check is what leaves a showing view alone; only an empty slot gets a
                // new view built for viewId.
                if (GameManager.activeView == null)
                    Game.createView(viewId);
            }
        });
    }
}
