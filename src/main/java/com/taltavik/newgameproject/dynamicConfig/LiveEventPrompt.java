/*
 * Loads and shows one Spine panel for an event and turns releases on its bounding boxes into
 * listener callbacks. Building the prompt already sets the current event. show starts the looping
 * idle animation, and close hides the panel and disposes the skeleton. While showing, it claims
 * every press, drag and release, so input does not pass to what lies beneath.
 */
package com.taltavik.newgameproject.dynamicConfig;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpineSkeleton;

/**
 * A panel of the event, centred on the screen. Its skeleton is the event asset named by the
 * type, or else the folder of that name in the event's assets folder. Each bounding box of the
 * skeleton is an action: a release on one hands the box name to the listener.
 */
public class LiveEventPrompt {
    public String type;
    public EventPromptListener listener;
    public CookingChefLiveEvent event;
    public SpineSkeleton skeleton;
    public boolean showing;

    /**
     * The prompt's event becomes the current one, the one its actions start or end.
     */
    public LiveEventPrompt(String type, EventPromptListener listener, CookingChefLiveEvent event) {
        this.type = type;
        this.listener = listener;
        this.event = event;
        // Unlike addEvent, this does not check isEventActive first.
        LiveEventManager.currentEvent = event;

        DictionaryKeyValue<String, String> assets = event.info.assets;
        // With no asset named by the type, the type "intro" and the folder "events/summer" give
        // "events/summer/intro".
        String path = assets.containsKey(type) ? assets.get(type) : assets.get("folder") + "/" + type;
        skeleton = new SpineSkeleton(null, new SkeletonResources(path, 1f));
        skeleton.skeleton.a(GameManager.screenWidth / 2f, GameManager.screenHeight / 2f);
    }

    public void show() {
        showing = true;
        skeleton.setAnimation("idle", true);
    }

    public boolean isShowing() {
        return showing;
    }

    public void close() {
        showing = false;
        skeleton.dispose();
    }

    public void update() {
        // Advances the skeleton even while it is hidden.
        skeleton.updateFrame();
    }

    public void paint(e_2 polygonSpriteBatch) {
        if (showing)
            SpineSkeleton.render(polygonSpriteBatch, skeleton.skeleton);
    }

    public boolean pointerPressed(int x, int y) {
        // Claimed only while showing.
        return showing;
    }

    public boolean pointerDragged(float x, float y) {
        return showing;
    }

    /**
     * While showing, every release is consumed.
     */
    public boolean pointerReleased(int x, int y) {
        if (!showing)
            return false;

        // A null result means the release hit no box, and the release is still consumed.
        String action = skeleton.skeleton.boxAt(x, y);

        if (action != null)
            listener.onEventPromptAction(action);

        return true;
    }
}
