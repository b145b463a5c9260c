/*
 * Runs one frame at a time for the GameView in the static activeView slot and routes input to it.
 * The live-event client is updated after the view, paints after the view's two render calls, and
 * gets first refusal on every press, drag and release. Keys and text go straight to the view. The
 * constructor stores the last GameManager built in instance.
 */
package com.taltavik.gamemanager;

import c.b.a.g_2;
import c.b.a.s.s.e_2;

import com.taltavik.newgameproject.dynamicConfig.DynamicEventClient;

/**
 * The screen's size and offsets, the active view and the frame loop that updates and draws it and
 * hands it the input. The live-event client runs over whatever view is current: it updates after
 * the view, draws over it and takes the touches first.
 */
public class GameManager {
    public static GameManager instance;
    /**
     * Read once, when the class loads; only an assignment elsewhere changes them.
     */
    public static int screenWidth = g_2.a.c().getWidth();
    public static int screenHeight = g_2.a.c().getHeight();
    public static float screenOffsetY = 0;
    public static float offsetY = 0;

    public static GameView activeView;
    public static int activeViewId = -1;
    /** The view the last frame drew. */
    public static GameView currentView;
    /** Set when the level-clear screen has started the next level. */
    public static boolean levelAdvanced;

    /** Frames counted since the last setTimer. */
    public int timer;

    public GameManager() {
        instance = this;
    }

    public void setTimer(int frames) {
        timer = frames;
    }

    public void render(e_2 batch) {
        // Counts every frame, even one with no view.
        timer++;
        GameView view = activeView;
        // Set even when null, so currentView shows exactly what this frame saw.
        currentView = view;
        if (view == null)
            return;
        view.update();
        DynamicEventClient.getInstance().update();
        view.render(batch);
        // The delta passed on is the fixed Timer.FRAME_TIME, not a measured time.
        view.renderWithDelta(batch, Timer.FRAME_TIME);
        DynamicEventClient.getInstance().paint(batch);
    }

    public void touchDown(int x, int y) {
        // True from the client consumes the press, and the view gets nothing. The pointer id is
        // always 0.
        if (DynamicEventClient.getInstance().pointerPressed(x, y, 0))
            return;
        if (activeView != null) {
            activeView.onPointerDown(0, x, y);
            // The field is read again, since onPointerDown may have cleared or replaced the view.
            if (activeView != null)
                activeView.onTouch(0, x, y);
        }
    }

    public void touchDragged(int x, int y) {
        if (DynamicEventClient.getInstance().pointerDragged(x, y))
            return;
        if (activeView != null)
            activeView.onPointerMove(x, y);
    }

    public void touchUp(int x, int y) {
        if (DynamicEventClient.getInstance().pointerReleased(x, y))
            return;
        if (activeView != null)
            activeView.onPointerUp(x, y);
    }

    public void keyPressed(int keyCode) {
        if (activeView != null)
            activeView.onKeyPressed(keyCode);
    }

    public void textEntered(int id, String text) {
        if (activeView != null)
            activeView.onStringEvent(id, text);
    }
}
