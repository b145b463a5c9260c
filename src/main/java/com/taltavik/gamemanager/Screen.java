/*
 * Base for a view's screens: each is built with an id, the GameView it belongs to and a name, and
 * offers hooks for the frame's update and draw, touch and key input, entering and leaving, pause
 * and resume, loading, commands, messages and teardown, plus the animation listener's three
 * events. Every body is empty and getCurrentSpot returns -1, so a subclass overrides only the
 * calls it handles and does nothing for the rest.
 */
package com.taltavik.gamemanager;

import c.b.a.s.s.e_2;

import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.platform.AnimationEventListener;

/**
 * A part of a view that takes over its frame and input while current, such as loading, pause or
 * level clear. Every callback does nothing unless a screen overrides it.
 */
public abstract class Screen implements AnimationEventListener {
    public int id;
    public GameView gameView;
    public String name;
    /**
     * The constructor never sets this, so it stays null until a subclass or caller assigns one.
     */
    public ButtonSelector buttonSelector;

    public Screen(int id, GameView gameView, String name) {
        this.id = id;
        this.gameView = gameView;
        this.name = name;
    }

    public void update(e_2 batch) {
    }

    public void draw(e_2 batch) {
    }

    public void onTouchDown(int x, int y, int pointer) {
    }

    public void onTouchUp(int x, int y) {
    }

    public void onTouchDragged(int x, int y, int pointer) {
    }

    public void onTouchMoved(int x, int y, int pointer) {
    }

    public void onKeyPressed(int keyCode) {
    }

    public void onKeyReleased(int keyCode) {
    }

    public void onBack(int keyCode) {
    }

    public void onEnter() {
    }

    public void onExit() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void loadAssets() {
    }

    public void runLoading() {
    }

    public void onCommand(int commandId, int subCommandID, String[] params) {
    }

    public void onMessage(String message) {
    }

    public void dispose() {
    }

    public void deallocate() {
    }

    public void onDestroy() {
    }

    /** The live-event spot this screen is (SpotProperties' spot types); -1 for none. */
    public int getCurrentSpot() {
        return -1;
    }

    @Override
    public void animationStateComplete(int id) {
    }

    @Override
    public void animationLoopComplete(int id, int loopCount) {
    }

    @Override
    public void animationEvent(int id, float time, String eventName) {
    }
}
