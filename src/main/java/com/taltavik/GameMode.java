/*
 * Holds a mode id; selected copies it into the shared LevelInfo.modeId, so the mode selected last
 * wins.
 */
package com.taltavik;

import com.taltavik.gamemanager.levels.LevelInfo;

/**
 * One game mode; selecting it makes its id the current mode id.
 */
public class GameMode {
    public int id;

    public GameMode(int id) {
        this.id = id;
    }

    public void selected() {
        LevelInfo.modeId = id;
    }
}
