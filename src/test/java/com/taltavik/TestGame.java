/*
 * Test harness that builds a GameGDX with a Runner over its input handler and offers chainable
 * steps to advance frames, tap and play a level. start points gdx.local at a new temporary folder,
 * so each test begins with no saved data. restart rebuilds the game on the same folder to check
 * what survives a second run.
 */
package com.taltavik;

import c.b.a.Runner;
import c.b.a.g_2;
import c.b.a.s.s.e_2;

import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Storage;

import java.io.IOException;
import java.nio.file.Files;

/** Starts the game as the launcher does, on a fresh local folder, and drives its frames and taps. */
public class TestGame {
    public GameGDX game;
    public Runner runner;

    public static void freshLocalFolder() {
        try {
            // Creates a new temporary folder on each call; none is deleted afterwards.
            System.setProperty("gdx.local", Files.createTempDirectory("local").toString());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        Storage.reload();
        g_2.a = new c.b.a.a_2();
    }

    public static TestGame start() {
        freshLocalFolder();
        return restart();
    }

    /** Starts again on the same local folder, as a second run of the program. */
    public static TestGame restart() {
        Storage.reload();
        TestGame t = new TestGame();
        t.game = new GameGDX();
        t.runner = new Runner(t.game, t.game.inputHandler);
        return t;
    }

    public TestGame frames(int count) {
        runner.frames(count);
        return this;
    }

    public TestGame tap(int x, int y) {
        game.inputHandler.touchDown(x, y);
        // Down and up at one point, then one frame so the game processes the tap.
        game.inputHandler.touchUp(x, y);
        return frames(1);
    }

    /** Goes to gameplay (500) with the current level and runs frames until it has loaded. */
    public TestGame playCurrentLevel() {
        Game.changeView(500);
        // Runs at most 300 frames and treats a null ViewGameplay.currentScreen as loaded; it never
        // fails by itself.
        for (int i = 0; i < 300 && ViewGameplay.currentScreen != null; i++)
            frames(1);
        return this;
    }

    /** Serves a dish of 15 a frame until the level's goal clears it. */
    public TestGame serveUntilClear() {
        // At most 50 servings (750 in all). It stops once any end screen is set, so a goal of 100
        // stops after the seventh serving (105).
        for (int i = 0; i < 50 && ViewGameplay.currentScreen == null; i++) {
            ScoreManager.onDishServed(15);
            frames(1);
        }
        return this;
    }

    public String screen() {
        return String.join("\n", e_2.lastFrame);
    }
}
