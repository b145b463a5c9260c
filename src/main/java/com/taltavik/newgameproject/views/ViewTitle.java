package com.taltavik.newgameproject.views;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameView;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.dynamicConfig.CookingChefLiveEvent;
import com.taltavik.newgameproject.dynamicConfig.DynamicEventClient;
import com.taltavik.newgameproject.dynamicConfig.LiveEventManager;
import com.taltavik.platform.Bitmap;

/** The title: a tap anywhere opens level select (505). */
public class ViewTitle extends GameView {
    @Override
    public void render(e_2 batch) {
        Bitmap.drawText(batch, "TITLE", 100, 100);
        Bitmap.drawText(batch, "Tap to play", 100, 160);
        DynamicEventClient.getInstance().paint(batch);
    }

    @Override
    public void update() {
        DynamicEventClient.getInstance().update();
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
        return 0;
    }

    @Override
    public void onPointerUp(int x, int y) {
        if (DynamicEventClient.getInstance().pointerReleased(x, y))
            return;
        Game.changeView(505);
    }
}
