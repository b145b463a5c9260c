/*
 * Plays real levels frame by frame from a new start and checks how they end. The cases are a goal
 * reached one unit short and then met, endless customer waves served until the clear screen, and a
 * timeout into game over, after which a tap leads to the tabbed view.
 */
package com.taltavik.newgameproject;

import static org.junit.Assert.*;

import com.taltavik.TestGame;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.cooking.Customer;
import com.taltavik.newgameproject.views.tabbedViews.TabbedViewBase;
import com.taltavik.newgameproject.views.ViewGameplay;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

/** Level 1 (goal: 100 earned, as its data sets no goal; its two waves of three loop) and level 3 (5 dishes in 2 minutes), played from the start. */
public class LevelEndTest {
    private TestGame t;

    private void play(int levelIndex) {
        t = TestGame.start().frames(5);
        LevelInfo.startLevel(levelIndex);
        t.playCurrentLevel();
        // No end screen may be showing once the level has loaded.
        assertNull(ViewGameplay.currentScreen);
    }

    @Test
    public void reachingTheGoalClearsTheLevel() {
        play(0);
        ScoreManager.onDishServed(99);
        // At 99 of 100, even 60 frames must not clear the level; the 100th unit clears it on the
        // next frame.
        t.frames(60);
        assertNull(ViewGameplay.currentScreen);
        ScoreManager.onDishServed(1);
        t.frames(1);
        assertSame(ViewGameplay.screenLevelClear, ViewGameplay.currentScreen);
    }

    @Test
    public void theShippedLevelKeepsItsCustomersComingUntilServingThemClearsIt() {
        play(0);
        int served = 0;
        for (int i = 0; i < 20000 && ViewGameplay.currentScreen == null; i++) {
            if (!Customer.waiting.isEmpty()) {
                Customer.waiting.get(0).serve(null);
                served++;
            }
            t.frames(1);
        }
        assertSame(ViewGameplay.screenLevelClear, ViewGameplay.currentScreen);
        assertTrue("more than the map's three: " + served, served > 3);
        t.frames(30);
        // Once the clear screen is up and 30 frames have run, coins must equal what the level
        // earned, and level 1 must be unlocked.
        assertEquals(ScoreManager.getEarnedMoney(), ScoreManager.getCoins());
        assertFalse(LevelInfo.isLevelLocked(1));
    }

    @Test
    public void runningOutOfTimeFirstEndsInGameOverWithCustomersOnlyAtFreeSpots() {
        play(2);
        ScoreManager.onDishServed(10);
        int frames = 0;
        while (ViewGameplay.currentScreen == null && frames++ < 8000) {
            t.frames(1);
            Set<Float> spots = new HashSet<>();
            for (int i = 0; i < Customer.waiting.size(); i++)
                assertTrue("two customers at one spot", spots.add(Customer.waiting.get(i).spot.x));
        }
        assertSame(ViewGameplay.screenGameOver, ViewGameplay.currentScreen);
        // Two minutes at 60 frames a second is 7200 frames, with 2 frames of slack allowed.
        assertEquals(7200, frames, 2);
        t.tap(600, 300);
        assertTrue(GameManager.activeView instanceof TabbedViewBase);
    }
}
