/*
 * Static profile state. load reads soundEnabled from Storage, and waveNumber counts up from zero
 * after init. setProperty hands values to the wallet or Storage, and giveReward logs an analytics
 * event.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.platform.Storage;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

/** The player's settings and counts; the sound setting is stored under "soundEnabled". */
public class PlayerProfile {
    public static boolean soundEnabled = true;
    public static int waveNumber;

    public static void init() {
        waveNumber = 0;
    }

    public static void load() {
        // Only "true" in any letter case reads as on; a missing value defaults to on.
        soundEnabled = Boolean.parseBoolean(Storage.getValue("soundEnabled", "true"));
    }

    /**
     * A profile value, such as a live event's reward: coins add to the player's coins, anything
     * else is stored under "profile_" + key.
     */
    public static void setProperty(String key, String value) {
        if (key.equals("coins"))
            PlayerWallet.addCoins(Integer.parseInt(value), 1);
        else
            Storage.saveValue("profile_" + key, value);
    }

    public static void incrementWaveNumber() {
        waveNumber++;
    }

    /** What a reward grants is up to the ad's listener; the profile records which placement paid out. */
    public static void giveReward(String placement) {
        // The single "placement" parameter is sent with the "reward_given" event.
        DictionaryKeyValue<String, String> params = new DictionaryKeyValue<>();
        params.put("placement", placement);
        AnalyticsManager.logEvent("reward_given", params, false);
    }
}
