/*
 * Bridges the application's callbacks to the game. create builds the GameManager, the batch and
 * the game in that order and logs the first view; render draws one frame of GameManager.instance
 * between batch.begin and batch.end. InputHandler forwards touches, keys and text to
 * GameManager.instance, and its pressed flag keeps drags and releases from arriving without a
 * touchDown first. The constructor stores the object in instance for static access.
 */
package com.taltavik.platform;

import c.b.a.ApplicationListener;
import c.b.a.InputProcessor;
import c.b.a.s.s.e_2;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.Game;

/**
 * The game's application listener: create starts the game, render runs one frame. Input from the
 * device reaches the active view through inputHandler.
 */
public class GameGDX implements ApplicationListener {
    public static GameGDX instance;
    public static boolean isKeyboardMode = false;
    public static store.StorePage storePage = new store.StorePage();

    public final InputHandler inputHandler = new InputHandler();
    public final TextInput textInput = new TextInput();
    /** The thread loading runs on, when it has its own; loading here runs in the frame. */
    public Thread loadingThread;
    public e_2 batch;

    public GameGDX() {
        instance = this;
    }

    @Override
    public void create() {
        new GameManager();
        // Must be set before the first render, which calls begin on it.
        batch = new e_2();
        Game.initGame();
        // Names the view active after Game.initGame, or "none" when no view was set.
        Debug.printImportant("start view: " + (GameManager.activeView == null ? "none" : GameManager.activeView.getClass().getSimpleName()));
    }

    @Override
    public void render() {
        batch.begin();
        GameManager.instance.render(batch);
        batch.end();
    }

    /** Hands the device's touches and keys to the game; reset drops a press in progress. */
    public static class InputHandler implements InputProcessor {
        /**
         * True from touchDown until touchUp or reset.
         */
        public boolean pressed;

        public void reset() {
            pressed = false;
        }

        @Override
        public void touchDown(int x, int y) {
            pressed = true;
            GameManager.instance.touchDown(x, y);
        }

        @Override
        public void touchDragged(int x, int y) {
            // A drag with no touchDown seen, or after reset, is dropped.
            if (pressed)
                GameManager.instance.touchDragged(x, y);
        }

        @Override
        public void touchUp(int x, int y) {
            // Forwarded only for a press that began here; pressed is cleared either way, so later
            // drags are dropped until the next touchDown.
            if (pressed)
                GameManager.instance.touchUp(x, y);
            pressed = false;
        }

        @Override
        public void keyDown(int keyCode) {
            // Keys and text are forwarded whatever pressed says.
            GameManager.instance.keyPressed(keyCode);
        }

        @Override
        public void textInput(int id, String text) {
            GameManager.instance.textEntered(id, text);
        }
    }

    /** Asks the player for a line of text; the answer comes back to the view's onStringEvent. */
    public static class TextInput {
        public void requestInput(int id, String message) {
            // Only logs the id and message.
            Debug.printImportant("text input " + id + ": " + message);
        }
    }
}
