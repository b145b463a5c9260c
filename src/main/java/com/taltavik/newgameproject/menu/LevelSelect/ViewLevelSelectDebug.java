/*
 * Subclasses the level select, passing null to its constructor, and makes isPlayable accept every
 * level.
 */
package com.taltavik.newgameproject.menu.LevelSelect;

import com.taltavik.gamemanager.levels.Level;
import com.taltavik.newgameproject.views.ViewLevelSelect;

/** Level select for Game.debugMode: every level can be played, locked or not. */
public class ViewLevelSelectDebug extends ViewLevelSelect {
    public ViewLevelSelectDebug() {
        super(null);
    }

    @Override
    protected boolean isPlayable(Level level) {
        return true;
    }
}
