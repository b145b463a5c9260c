/*
 * A static map from controller id to Player, plus two flags. init resets all three, and setPlayer
 * replaces any earlier player for that id.
 */
package com.taltavik.gamemanager.controller;

import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.DictionaryKeyValue;

/** Which player each controller drives; on keyboard the controls can be shown. */
public class ControllerManager {
    public static DictionaryKeyValue<Integer, Player> players = new DictionaryKeyValue<>();
    public static boolean touchEnabled;
    public static boolean controlsShown;

    public static void init(boolean touch) {
        touchEnabled = touch;
        players.clear();
        controlsShown = false;
    }

    public static void setPlayer(Player player, int controllerId) {
        players.put(controllerId, player);
    }

    public static void showControls() {
        // Only init turns this back off.
        controlsShown = true;
    }
}
