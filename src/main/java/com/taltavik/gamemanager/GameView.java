/*
 * Base for full-screen views. Every hook is empty unless overridden and returns no result beyond
 * the defaults here. GameManager keeps one view in activeView and calls its frame and input hooks.
 * A view records the activeViewId that was current when it was constructed.
 */
package com.taltavik.gamemanager;

import c.b.a.s.s.e_2;
import c.b.a.s.t.f_2;

/**
 * A full-screen view. Each frame GameManager calls update, render and renderWithDelta in that
 * order; a press comes as onPointerDown then onTouch, a drag as onPointerMove, a release as
 * onPointerUp. Every callback does nothing unless a view overrides it.
 */
public abstract class GameView {
    public int viewId;

    public GameView() {
        // GameManager.activeViewId must already hold the new id when a view is constructed, or the
        // view records the previous one.
        viewId = GameManager.activeViewId;
    }

    public void update() {
    }

    public void render(e_2 batch) {
    }

    public void renderWithDelta(e_2 batch, float deltaTime) {
    }

    public void onPointerDown(int id, int x, int y) {
    }

    public void onTouch(int id, int x, int y) {
    }

    public void onPointerMove(int x, int y) {
    }

    public void onPointerUp(int x, int y) {
    }

    public void onPointerExtra(int x, int y) {
    }

    public void onPointerCancel(int id, int x, int y) {
    }

    public void onInputEvent(f_2 inputEvent) {
    }

    public void onKeyPressed(int keyCode) {
    }

    /** The answer to a text input request with this id. */
    public void onStringEvent(int id, String text) {
    }

    public void onEventArgs(int type, int eventId, String[] args) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onHide() {
    }

    public void onStart() {
    }

    public void onResize(int newOrientation) {
    }

    public void onLoad(String path) {
    }

    public void onLoadString(String data) {
    }

    public int getState() {
        // 0 is the default state for views that keep none.
        return 0;
    }

    public void release() {
    }

    public void deallocate() {
    }

    /** Opens a child view over this one; by default the child simply becomes the active view. */
    public void openChildView(int viewId) {
        // This view is not told; it is simply replaced by whatever createView makes.
        com.taltavik.newgameproject.Game.createView(viewId);
    }

    /** The live-event spot this view is (SpotProperties' spot types); -1 for none. */
    public int getCurrentSpot() {
        return -1;
    }

    public void handleEvent(int eventId, Object data) {
    }

    public void handleAdDownloaded(String event) {
    }

    public void handleAdDownloadFailed(String error) {
    }
}
