package com.taltavik.newgameproject.player;

/** Coins are kept by ScoreManager. Nothing any caller reads is kept here, so init has nothing to load. */
public class PlayerWallet {
    public static void init() {
    }
}
