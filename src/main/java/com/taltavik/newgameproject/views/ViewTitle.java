/*
 * Draws the title and three text buttons and routes a tap by its y alone. onPointerUp uses the
 * same BUTTONS_TOP and BUTTON_HEIGHT as render, so each button's hit band starts at the y its
 * label is drawn at. buttons and buttonViews are parallel arrays and must keep the same length and
 * order. Event 624 starts the passed live event the same way the level select does.
 */
package com.taltavik.newgameproject.views;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.dynamicConfig.CookingChefLiveEvent;
import com.taltavik.newgameproject.dynamicConfig.DynamicEventClient;
import com.taltavik.newgameproject.dynamicConfig.LiveEventManager;
import com.taltavik.platform.Bitmap;

/**
 * The title: one button a row, BUTTON_HEIGHT pixels high from y = BUTTONS_TOP, opens credits (502),
 * support (530) or scores (531); a tap anywhere else opens level select (505).
 */
public class ViewTitle extends GameView {
    public static final int BUTTONS_TOP = 220;
    public static final int BUTTON_HEIGHT = 60;
    private static final String[] buttons = {"Credits", "Support", "Scores"};
    /**
     * Entry i is the view opened by buttons[i].
     */
    private static final int[] buttonViews = {502, 530, 531};

    @Override
    public void render(e_2 batch) {
        Bitmap.drawText(batch, "TITLE", 100, 100);
        Bitmap.drawText(batch, "Tap to play", 100, 160);
        for (int i = 0; i < buttons.length; i++)
            Bitmap.drawText(batch, buttons[i], 100, BUTTONS_TOP + i * BUTTON_HEIGHT);
    }

    /** 624: the event button of an event without intro was tapped; the event starts. */
    @Override
    public void handleEvent(int eventId, Object data) {
        if (eventId == 624) {
            LiveEventManager.currentEvent = (CookingChefLiveEvent) data;
            DynamicEventClient.getInstance().onEventPromptAction("startEvent");
        }
    }

    @Override
    public int getCurrentSpot() {
        // Returns 0 here, where ViewLevelSelect returns 1.
        return 0;
    }

    @Override
    public void onPointerUp(int x, int y) {
        // Example: y = 300 gives (300 - 220) / 60 = 1, Support, view 530; y = 100 gives -1 and y =
        // 400 gives 3, both outside the buttons, so view 505. The y < BUTTONS_TOP check keeps y
        // from 161 to 219 from truncating to 0 and opening Credits.
        int button = y < BUTTONS_TOP ? -1 : (y - BUTTONS_TOP) / BUTTON_HEIGHT;
        Game.changeView(button >= 0 && button < buttons.length ? buttonViews[button] : 505);
    }
}
