/*
 * Lists levels one per row and turns a tap back into a level start. render draws each level's name
 * and lock state at TOP + index * ROW_HEIGHT, and onPointerUp maps the tap's y back to that index,
 * so both must keep the same row geometry. A tap on a playable row selects the level in LevelInfo
 * and only then changes to view 500. Event 624 stores the passed event in
 * LiveEventManager.currentEvent and hands "startEvent" to the shared DynamicEventClient.
 */
package com.taltavik.newgameproject.views;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.levels.Level;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.dynamicConfig.CookingChefLiveEvent;
import com.taltavik.newgameproject.dynamicConfig.DynamicEventClient;
import com.taltavik.newgameproject.dynamicConfig.LiveEventManager;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

/**
 * One row a level, ROW_HEIGHT pixels high from y = TOP: its name and whether it is locked. A tap
 * on a row of a level that can be played starts it in gameplay (500).
 */
public class ViewLevelSelect extends GameView {
    public static final int TOP = 60;
    public static final int ROW_HEIGHT = 40;
    /**
     * The list is not copied: with a null constructor argument this is the same object as
     * LevelInfo.levels, so changes to that list show here.
     */
    private final ArrayList<Level> levels;

    /** levels: the list to show; null for LevelInfo.levels. */
    public ViewLevelSelect(ArrayList<Level> levels) {
        this.levels = levels != null ? levels : LevelInfo.levels;
    }

    /**
     * Decides which tapped rows start a level, while render reads the lock state from LevelInfo
     * itself, so a subclass that overrides this changes what taps do but not the labels.
     */
    protected boolean isPlayable(Level level) {
        return !LevelInfo.isLevelLocked(level.getNumber());
    }

    @Override
    public void render(e_2 batch) {
        for (int i = 0; i < levels.size(); i++) {
            Level level = levels.get(i);
            Bitmap.drawText(batch, level.getDisplayName() + (LevelInfo.isLevelLocked(level.getNumber()) ? " locked" : " open"), 100, TOP + i * ROW_HEIGHT);
        }
    }

    /** 624: the event button of an event without intro was tapped; the event starts. */
    @Override
    public void handleEvent(int eventId, Object data) {
        if (eventId == 624) {
            // data must be a CookingChefLiveEvent, or the cast throws ClassCastException.
            LiveEventManager.currentEvent = (CookingChefLiveEvent) data;
            DynamicEventClient.getInstance().onEventPromptAction("startEvent");
        }
    }

    @Override
    public int getCurrentSpot() {
        return 1;
    }

    @Override
    public void onPointerUp(int x, int y) {
        // The y < TOP guard is needed because Java integer division truncates toward zero: y = 30
        // gives (30 - 60) / 40 = 0, which would pick the first level. Example: y = 145 gives (145
        // - 60) / 40 = 2, the third level.
        int row = y < TOP ? -1 : (y - TOP) / ROW_HEIGHT;
        if (row < 0 || row >= levels.size() || !isPlayable(levels.get(row)))
            return;
        LevelInfo.startLevel(levels.get(row).getNumber());
        Game.changeView(500);
    }
}
