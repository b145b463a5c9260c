/*
 * Keeps the last requested sound id and volume while sound is enabled; all the load methods are
 * empty.
 */
package com.taltavik.newgameproject;

import com.taltavik.newgameproject.player.PlayerProfile;

/**
 * Plays sounds by id while sound is on. The desktop has no audio device, so a sound played is only
 * kept as lastSound.
 */
public class SoundManager {
    /**
     * -1 means no sound has been recorded yet.
     */
    public static int lastSound = -1;
    public static float lastVolume;

    public static void playSound(int id, boolean loop) {
        playSoundAtVolume(id, 1, loop);
    }

    public static void playSoundAtVolume(int id, float volume, boolean loop) {
        // With sound off, neither field changes, so lastSound keeps the last id recorded while
        // sound was on.
        if (!PlayerProfile.soundEnabled)
            return;
        lastSound = id;
        lastVolume = volume;
    }

    // Sound files are loaded by the audio device, which the desktop lacks.
    public static void loadSounds() {
    }

    public static void loadMusic() {
    }

    public static void loadSfx() {
    }

    public static void loadVoices() {
    }

    public static void loadAmbience() {
    }

    public static void loadLevelClearSounds() {
    }
}
