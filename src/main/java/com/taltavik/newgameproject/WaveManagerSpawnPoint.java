/*
 * Reads one flag from the map entry; any value other than true, in any case, disables the point.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.GameObject;

/**
 * A named place where a wave manager's waves put their entities; the "isEnabled" property (true
 * by default) keeps it from being picked.
 */
public class WaveManagerSpawnPoint extends GameObject {
    public boolean isEnabled;

    public WaveManagerSpawnPoint(EntityMapInfo info) {
        super(-1, info);
        isEnabled = Boolean.parseBoolean(info.properties.getOrDefault("isEnabled", "true"));
    }
}
