/*
 * Checks that a fresh start alone, before any frame runs, already leaves the splash as the active
 * view.
 */
package com.taltavik.desktop;

import static org.junit.Assert.assertTrue;

import com.taltavik.TestGame;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.views.ViewSplash;

import org.junit.Test;

public class StartTest {
    @Test
    public void startingGameGDXOnTheRunnerMakesTheSplashActive() {
        TestGame.start();
        assertTrue(GameManager.activeView instanceof ViewSplash);
    }
}
