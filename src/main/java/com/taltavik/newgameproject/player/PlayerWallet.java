/*
 * Passes coin changes through to ScoreManager, which keeps the total.
 */
package com.taltavik.newgameproject.player;

import com.taltavik.newgameproject.ScoreManager;

/** Coins are kept by ScoreManager. Nothing any caller reads is kept here, so init has nothing to load. */
public class PlayerWallet {
    public static void init() {
    }

    public static void addCoins(int amount, int times) {
        // Example: with 100 coins, addCoins(25, 2) sets 150.
        ScoreManager.setCoins(ScoreManager.getCoins() + amount * times);
    }
}
