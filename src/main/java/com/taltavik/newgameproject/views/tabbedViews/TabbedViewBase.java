/*
 * Shows a levels entry and, when a live event is set, an event line noting a collected reward; any
 * tap opens level select (505). The event and the reward flag are static, so every instance shares
 * them and they outlive view changes until init or showEvent replaces them.
 */
package com.taltavik.newgameproject.views.tabbedViews;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.dynamicConfig.CookingChefLiveEvent;
import com.taltavik.platform.Bitmap;

/** The tabbed menu the splash opens for players past Game.tabbedViewLevelThreshold: its one tab opens level select (505). */
public class TabbedViewBase extends GameView {
    /** The live event whose tab the view shows, and whether the level just cleared paid its rewards. */
    public static CookingChefLiveEvent event;
    public static boolean eventRewardGiven;

    public static void init() {
        // Leaves eventRewardGiven as it was.
        event = null;
    }

    /** Opens the view on the event's tab (eventTab) or on the levels tab. */
    public static void showEvent(CookingChefLiveEvent liveEvent, boolean rewardGiven, boolean eventTab) {
        // Only the event tab keeps the event, otherwise it is cleared, yet the reward flag is
        // stored either way.
        event = eventTab ? liveEvent : null;
        eventRewardGiven = rewardGiven;
    }

    @Override
    public void render(e_2 batch) {
        Bitmap.drawText(batch, "Levels", 100, 100);
        if (event != null)
            Bitmap.drawText(batch, "Event" + (eventRewardGiven ? ": reward collected" : ""), 100, 160);
    }

    @Override
    public void onPointerUp(int x, int y) {
        Game.changeView(505);
    }
}
