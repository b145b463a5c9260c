/*
 * Entry point for the desktop build. An optional first argument is stored in GameStart.tool before
 * the game is built. The runner then drives the game with standard input and output, and the
 * process exits once run returns.
 */
package com.taltavik.desktop;

import c.b.a.Runner;

import com.taltavik.newgameproject.GameStart;
import com.taltavik.platform.GameGDX;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Starts the game on the desktop runner, which reads the touch device's lines from standard
 * input. An argument picks a developer tool as the start view: "swap" or "atlas".
 */
public class DesktopLauncher {
    public static void main(String[] args) throws Exception {
        if (args.length > 0)
            GameStart.tool = args[0];
        GameGDX game = new GameGDX();
        new Runner(game, game.inputHandler).run(new BufferedReader(new InputStreamReader(System.in)), System.out);
        System.exit(0);
    }
}
