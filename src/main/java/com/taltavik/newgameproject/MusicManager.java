/*
 * Records the level clear track as current only while sound is enabled; with sound off, the
 * previous name stays.
 */
package com.taltavik.newgameproject;

import com.taltavik.newgameproject.player.PlayerProfile;

/** Plays music by name while sound is on; with no audio device the track playing is only kept. */
public class MusicManager {
    public static String currentMusic;

    public static void playLevelClearMusic() {
        if (PlayerProfile.soundEnabled)
            currentMusic = "levelClear";
    }
}
