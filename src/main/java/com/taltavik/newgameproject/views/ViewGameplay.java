/*
 * Runs one level through static state that is shared with the screens. The constructor makes the
 * loading screen current, and update drives its runLoading each frame. initLevel loads the map,
 * and onLoadComplete activates the players. With no screen current, update steps the map, players,
 * score, combo, HUD, boosters and camera, then checks for the level's end. Touches go to the
 * current screen, otherwise to the pause button, the boosters and the map. deallocate tears all of
 * this down and clears the static instance.
 */
package com.taltavik.newgameproject.views;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Rect;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ComboManager;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.WaveManager;
import com.taltavik.newgameproject.cooking.QuickBooster;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.screens.ScreenBossFight;
import com.taltavik.newgameproject.screens.ScreenFadeOut;
import com.taltavik.newgameproject.screens.ScreenGameOver;
import com.taltavik.newgameproject.screens.ScreenLevelClear;
import com.taltavik.newgameproject.screens.ScreenLoading;
import com.taltavik.newgameproject.screens.ScreenPause;
import com.taltavik.newgameproject.screens.ScreenReset;
import com.taltavik.newgameproject.screens.ScreenTutorial;
import com.taltavik.platform.Bitmap;

/**
 * View 500, a level being played. It opens on ScreenLoading, whose runLoading loads the level.
 * While a screen is current, that screen is updated, drawn and given the touches; otherwise the
 * map with its entities, the players, the HUD and the boosters are.
 */
public class ViewGameplay extends GameView {
    /**
     * The most recently constructed view; null after deallocate.
     */
    public static ViewGameplay gameplay;
    /**
     * Replaced with a fresh query by loadGameplayConfig.
     */
    public static PlayerQuery playerManager = new PlayerQuery();
    public static PolygonMap map;
    /**
     * Null means the level itself is playing.
     */
    public static Screen currentScreen;
    public static ScreenLoading screenLoading;
    public static ScreenPause screenPause;
    public static ScreenLevelClear screenLevelClear;
    public static ScreenGameOver screenGameOver;
    public static ScreenFadeOut screenFadeOut;
    public static ScreenBossFight screenBossFight;
    public static ScreenReset screenReset;
    public static ScreenTutorial screenTutorial;
    /**
     * The same object as CameraController.bounds after initLevel.
     */
    public static Rect cameraBounds;
    /** The background tint, r g b from 0 to 1. */
    public static float[] color = {1, 1, 1};
    public boolean levelComplete;

    public ViewGameplay() {
        gameplay = this;
        screenLoading = new ScreenLoading(400, this);
        // Assets are loaded before the screen is entered.
        screenLoading.loadAssets();
        setCurrentScreen(screenLoading);
    }

    public static ViewGameplay getInstance() {
        return gameplay;
    }

    public Player getPlayer() {
        return playerManager.getActivePlayer();
    }

    public static void setColor(float r, float g, float b) {
        // Replaces the array rather than writing into it.
        color = new float[]{r, g, b};
    }

    /** A new level starts with no players, camera bounds or camera offset. */
    public static void loadGameplayConfig() {
        // Drops the previous level's players.
        playerManager = new PlayerQuery();
        cameraBounds = null;
        CameraController.position.set(0, 0);
    }

    /** Loads the current level's map; its player spots join playerManager. */
    public static void initLevel() {
        // The map is null on the first load; after that the old map is disposed before it is
        // replaced.
        if (map != null)
            map.dispose();
        map = new PolygonMap();
        map.load(LevelInfo.getCurrentLevel().getMapPath());
        cameraBounds = CameraController.bounds = map.cameraBounds;
    }

    public static void onLoadComplete() {
        // Uses the static instance, so a view must have been constructed.
        gameplay.levelComplete = false;
        playerManager.setActive(true);
        HUDManager.updateHud();
    }

    public static void setCurrentScreen(Screen screen) {
        // currentScreen changes before the hooks run, and the old screen exits before the new one
        // enters. Setting the same screen again runs its onExit and then its onEnter.
        Screen previous = currentScreen;
        currentScreen = screen;
        if (previous != null)
            previous.onExit();
        if (screen != null)
            screen.onEnter();
    }

    /** A completed level shows ScreenLevelClear. */
    public void setLevelComplete(boolean complete) {
        levelComplete = complete;
        // Passing false only clears the flag; the current screen stays.
        if (complete)
            setCurrentScreen(screenLevelClear);
    }

    @Override
    public void update() {
        // The loading screen is driven from update; render still draws it.
        if (currentScreen == screenLoading) {
            screenLoading.runLoading();
            return;
        }
        // Any other screen stops the level; that screen's own update runs from render.
        if (currentScreen != null)
            return;
        map.update();
        playerManager.stepAll();
        ScoreManager.update();
        ComboManager.update();
        HUDManager.updateHud();
        QuickBooster.update();
        CameraController.update();
        // Checked last so it sees this frame's results.
        WaveManager.checkLevelEnd();
    }

    @Override
    public void render(e_2 batch) {
        Screen screen = currentScreen;
        if (screen != null) {
            // Screen logic takes the batch and advances once per drawn frame.
            screen.update(batch);
            screen.draw(batch);
        } else {
            drawGameplay(batch);
        }
    }

    /** The level as it stands: background, map, players, HUD and boosters. */
    public static void drawGameplay(e_2 batch) {
        // The tint goes from 0–1 to 0–255: (1, 0.5, 0) becomes 255, 127.5, 0.
        Bitmap.fillRect(batch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, color[0] * 255, color[1] * 255, color[2] * 255, 255);
        Bitmap.drawBitmap(batch, BitmapCacher.background, 0, 0);
        map.paint(batch);
        // Players are painted after the map so they appear on top, with the HUD and boosters above
        // them.
        for (Player p : playerManager.getPlayers())
            p.paint(batch, CameraController.position);
        HUDManager.drawHud(batch);
        QuickBooster.drawBoosters(batch);
    }

    @Override
    public void onTouch(int id, int x, int y) {
        if (currentScreen != null) {
            // The touch id is passed as the pointer.
            currentScreen.onTouchDown(x, y, id);
            return;
        }
        // The pause button is checked first, so its tap never reaches the boosters or the map.
        if (HUDManager.isPauseTouched(x, y)) {
            setCurrentScreen(screenPause);
            return;
        }
        HUDManager.handleDebugTouch(id, x, y);
        QuickBooster.onTouch(x, y);
        // The map only gets the touch when no booster is active after QuickBooster has handled it.
        if (!QuickBooster.isActive())
            map.onTouch(x, y);
    }

    @Override
    public void onPointerMove(int x, int y) {
        // Drags are always reported as pointer 0.
        if (currentScreen != null)
            currentScreen.onTouchDragged(x, y, 0);
    }

    @Override
    public int getCurrentSpot() {
        return currentScreen != null ? currentScreen.getCurrentSpot() : 9;
    }

    @Override
    public void onPointerUp(int x, int y) {
        if (currentScreen != null)
            currentScreen.onTouchUp(x, y);
    }

    @Override
    public void onKeyPressed(int keyCode) {
        if (currentScreen != null)
            currentScreen.onKeyPressed(keyCode);
    }

    @Override
    public void deallocate() {
        // Runs the current screen's exit hook, such as the HUD resume for ScreenPause.
        if (currentScreen != null)
            currentScreen.onExit();
        currentScreen = null;
        if (map != null)
            map.dispose();
        map = null;
        // Players are released only if the query's list exists.
        if (playerManager.players != null)
            playerManager.releaseAll();
        QuickBooster.deallocate();
        // The HUD is deallocated only if its pause button exists.
        if (HUDManager.pauseButton != null)
            HUDManager.deallocate();
        // getInstance returns null from here on, and onLoadComplete needs a new view first.
        gameplay = null;
    }
}
