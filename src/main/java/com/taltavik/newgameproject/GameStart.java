/*
 * Chooses the starting view from the static tool string, which must be set before this runs.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.views.LevelInfoSwapView;
import com.taltavik.newgameproject.views.ViewAtlasTest_ALLMAPS;
import com.taltavik.newgameproject.views.ViewSplash;

/**
 * Picks the first view: the splash, or a developer tool named by the launcher ("swap" for the
 * level swap tool, "atlas" for the atlas tool).
 */
public class GameStart {
    public static String tool = "";

    public static GameView createStartView() {
        // tool must not be null, since a switch on a null string throws; any unknown name falls
        // through to the splash.
        switch (tool) {
            case "swap":
                return new LevelInfoSwapView();
            case "atlas":
                return new ViewAtlasTest_ALLMAPS();
            default:
                // The active view id is set only on the splash path; the tool views leave it
                // unchanged.
                GameManager.activeViewId = 516;
                return new ViewSplash();
        }
    }
}
