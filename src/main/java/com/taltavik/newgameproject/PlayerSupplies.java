/*
 * Both methods are empty, so calling them at level start changes nothing.
 */
package com.taltavik.newgameproject;

import com.taltavik.newgameproject.player.Player;

/** A cook starts a level with nothing to supply: no config to read and nothing to hand a player. */
public class PlayerSupplies {
    public static void loadConfig() {
    }

    public static void applyToPlayer(Player player) {
    }
}
