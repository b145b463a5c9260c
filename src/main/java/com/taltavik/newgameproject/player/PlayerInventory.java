/*
 * Three static hooks, init, load and applyToPlayer, all with empty bodies, so calling them in any
 * order changes nothing.
 */
package com.taltavik.newgameproject.player;

/**
 * Booster stock is stored by QuickBooster itself. Nothing any caller reads is kept here, so there
 * is nothing to load or to apply to a player.
 */
public class PlayerInventory {
    public static void init() {
    }

    public static void load() {
    }

    public static void applyToPlayer(Player player) {
    }
}
