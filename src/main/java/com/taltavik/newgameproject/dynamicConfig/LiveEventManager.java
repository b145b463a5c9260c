/*
 * Static live-event state: the events known so far, one per eventID, and the current one. addEvent
 * registers events, startEvent enters one, quitEvent leaves it, and endEvent writes the ended
 * status that turns CookingChefLiveEvent.isActive false. isEventActive and isEventRunning differ.
 * The first asks whether the player is inside the current event. The second asks whether that
 * event's time and stored status still allow play.
 */
package com.taltavik.newgameproject.dynamicConfig;

import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Storage;

/**
 * Keeps the live events that are ready to play. currentEvent is the one the buttons and prompts
 * start, and the one LevelInfo plays while it is enabled.
 */
public class LiveEventManager {
    public static LiveEventManager instance = new LiveEventManager();
    public static CookingChefLiveEvent currentEvent;
    public static ArrayList<CookingChefLiveEvent> events = new ArrayList<>();

    /**
     * True while the player is inside the current event, even after it has ended, until quitEvent.
     */
    public static boolean isEventActive() {
        return currentEvent != null && currentEvent.enabled;
    }

    /**
     * True while the current event has neither expired nor ended.
     */
    public static boolean isEventRunning() {
        return currentEvent != null && currentEvent.isActive();
    }

    /**
     * An event already held under the same eventID is not added twice. The added event becomes
     * current unless the player is inside another one.
     */
    public static void addEvent(CookingChefLiveEventInfo info) {
        // Reusing the event already held keeps its level index and clearedIndex when the same id
        // is added again.
        CookingChefLiveEvent event = getEvent(info);

        if (event == null) {
            event = new CookingChefLiveEvent(info);
            events.add(event);
        }

        // currentEvent stays fixed while the player is inside an event, so adding events never
        // swaps the one being played.
        if (!isEventActive())
            currentEvent = event;
    }

    public static CookingChefLiveEvent getEvent(CookingChefLiveEventInfo info) {
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).info.eventID.equals(info.eventID))
                return events.get(i);
        }

        return null;
    }

    /**
     * Makes the event current and its level LevelInfo's current level.
     */
    public static void startEvent(CookingChefLiveEvent event) {
        // currentEvent and enabled are set before LevelInfo.selectLiveEventLevel runs, so it finds
        // this event current and enabled.
        currentEvent = event;
        event.enabled = true;
        LevelInfo.selectLiveEventLevel();
    }

    public static void onEventStarted(CookingChefLiveEventInfo info) {
        // Stored as decimal text, the form that isActive compares against.
        Storage.saveValue(info.eventID + "_eventStatus", "" + DynamicEventClient.STATUS_STARTED);
    }

    /**
     * Stores STATUS_ENDED, so the event is no longer valid, and makes the client rebuild its
     * buttons on its next update, which drops this event's button.
     */
    public static void endEvent(CookingChefLiveEventInfo info) {
        Storage.saveValue(info.eventID + "_eventStatus", "" + DynamicEventClient.STATUS_ENDED);

        if (DynamicEventClient.instance != null)
            DynamicEventClient.instance.lastSpot = -1;
    }

    public static void quitEvent() {
        // currentEvent stays set, so isEventRunning can still be true after quitting.
        if (currentEvent != null)
            currentEvent.enabled = false;
    }

    public static void reset() {
        currentEvent = null;
        // A new list replaces the old one, so any list reference handed out earlier keeps its old
        // contents.
        events = new ArrayList<>();
    }
}
