/*
 * Polls a live-ops server for streak event definitions, keeps a saved copy of them on the device,
 * fetches each valid event's asset bundle and then shows an animated button for it on the matching
 * screen spot. pingServer runs on a new thread: it builds the query, parses the reply, compares
 * its signature with the saved copy, deletes bundles of expired or dropped events and hands valid
 * new ones to onLiveEventReady. Bundles that are not preloaded wait in pendingDownloads until
 * onPreloadBundleComplete, and both paths end in onAssetsDownloadedAndReady, which registers the
 * event and resets lastSpot so the next update rebuilds buttons in onSpotChanged. update, paint
 * and the pointer methods drive those buttons and the prompt, and a button click opens a
 * LiveEventPrompt whose actions come back through onEventPromptAction.
 */
package com.taltavik.newgameproject.dynamicConfig;

import c.b.a.g_2;
import com.badlogic.gdx.files.FileHandle;
import c.b.a.s.s.e_2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.JsonWriter.OutputType;

import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GUIObjectAnimated;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.AssetsBundleManager;
import com.taltavik.newgameproject.BundleDownloadListener;
import com.taltavik.newgameproject.Game;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.GUIObjectEventListener;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.admanager.promoanims.PromoAnimationManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.Utility;

import java.io.Writer;

public class DynamicEventClient implements BundleDownloadListener, EventPromptListener, GUIObjectEventListener {

    /**
     * Status values are kept as strings in Storage under "<eventID>_eventStatus"; isEventTimeValid
     * uses STATUS_NOT_STARTED as the default when nothing is stored and rejects an event whose
     * stored value equals STATUS_ENDED.
     */
    public static int STATUS_NOT_STARTED = 1;
    public static int STATUS_STARTED = 3;
    public static int STATUS_ENDED = 4;
    public static int STATUS_COMPLETED = 5;

    /**
     * Shared instance, created lazily by getInstance and cleared by reinitialize.
     */
    public static DynamicEventClient instance;
    /**
     * Events whose bundle is still loading, keyed by the bundle folder name with '/' replaced by
     * '_'; onPreloadBundleComplete looks them up with its assetID.
     */
    public DictionaryKeyValue<String, CookingChefLiveEventInfo> pendingDownloads = new DictionaryKeyValue<>();

    public int currentSpot;

    /**
     * Last parsed event document, written to disk by saveEventData; deleteObsoleteEvents also
     * points it at the old document while it works.
     */
    public JsonValue eventData;
    /**
     * Both maps are keyed by eventID; update and paint read eventInfos with each key of
     * buttonsByEvent, so a button needs a matching info entry.
     */
    public DictionaryKeyValue<String, GUIObjectAnimated> buttonsByEvent = new DictionaryKeyValue<>();
    public DictionaryKeyValue<String, CookingChefLiveEventInfo> eventInfos = new DictionaryKeyValue<>();
    public LiveEventPrompt prompt;
    /**
     * Starts at -1 so the first update differs from any real spot and calls onSpotChanged;
     * onAssetsDownloadedAndReady sets it back to -1 to force a rebuild.
     */
    public int lastSpot = -1;

    /**
     * Whenever update sees this timer fire, pingServer runs again; a server reply with
     * serverPingInterval replaces the duration.
     */
    public Timer pingTimer = new Timer(9999);


    public static DynamicEventClient getInstance() {
        if (instance == null)
            instance = new DynamicEventClient();

        return instance;
    }

    /**
     * Drops the old instance with its buttons, prompt and pending downloads, resets
     * LiveEventManager, then makes a fresh instance and pings at once.
     */
    public static void reinitialize() {
        instance = null;
        LiveEventManager.reset();
        DynamicEventClient.getInstance().pingServer();
    }

    public static boolean isPromptShowing() {
        return instance != null && instance.prompt != null && instance.prompt.isShowing();
    }

    /**
     * Per-call order: sync the spot and rebuild buttons on change, update buttons and end expired
     * events, update the prompt, then ping if the timer fired.
     */
    public void update() {

        if (GameManager.currentView != null) {
            currentSpot = GameManager.currentView.getCurrentSpot();
        }

        // onSpotChanged runs before lastSpot is stored, so a reset to -1 from another method is
        // picked up on the next call.
        if (currentSpot != lastSpot) {
            onSpotChanged(currentSpot);
            lastSpot = currentSpot;
        }

        Iterator<String> keys = buttonsByEvent.keys();

        while (keys.hasNext()) {
            String eventID = keys.next();
            GUIObject button = buttonsByEvent.get(eventID);

            if (button != null) {
                button.update();

                CookingChefLiveEventInfo liveEventInfo = eventInfos.get(eventID);

                // An expired event is handed to LiveEventManager.endEvent on every update while
                // its button remains in buttonsByEvent.
                if (liveEventInfo.hasExpired()) {
                    LiveEventManager.endEvent(liveEventInfo);
                }
            }
        }

        if (prompt != null)
            prompt.update();


        if (pingTimer != null && pingTimer.update()) {
            pingServer();
        }
    }

    /**
     * Returns at once; all network, file and parsing work happens on the started thread, which
     * then writes eventData and may call onLiveEventReady from there.
     */
    public final void pingServer() {
        com.taltavik.debug.Debug.print("live event pingServer");

        try {
            new Thread(new Runnable() {

                @Override
                public void run() {

                    JsonValue jsonValue = null;
                    String response = null;

                    // When Game.liveEventTestMode is set, event data is read from local files instead of
                    // the server, and paint shows the "live event test mode" label.
                    if (Game.liveEventTestMode) {
                        FileHandle inFile = g_2.e.a("dynamic_event.json");

                        if (inFile.exists()) {
                            jsonValue = new JsonReader().parse(inFile);
                        }

                        FileHandle file = g_2.e.a("Old_dynamic_event.json");
                        JsonValue oldJsonValue = null;

                        if (file.exists()) {
                            oldJsonValue = new JsonReader().parse(file);
                        }

                        DynamicEventClient.this.deleteObsoleteEvents(oldJsonValue, jsonValue);

                    } else {
                        String queryParams = "";

                        // Non-desktop builds take query parameters from Utility; on desktop a
                        // fixed set of test parameters is appended instead.
                        if (g_2.a.getType() != c.b.a.a_2.a_3.Desktop) {
                            queryParams = Utility.getQueryParameters(true);
                            queryParams = Utility.addDeviceParameters(queryParams);
                        } else {
                            queryParams += "&packageName=com.example.cookingchef_prem";
                            queryParams += "&appVersion=150";
                            queryParams += "&appName=Cooking Chef";
                            queryParams += "&deviceUID=desktopID";
                        }

                        com.taltavik.debug.Debug.print("live event getStringResponseFromServer");

                        // The request blocks the worker thread; if the reply can't be parsed,
                        // jsonValue stays null and the saved copy below can stand in for it.
                        response = PlatformService.sendRequest("https://liveops.example/DynamicConfiguration/LiveOpsEvents/", queryParams, null);

                        try {
                            jsonValue = new JsonReader().parse(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        com.taltavik.debug.Debug.print("live event response recieved");
                        FileHandle file = new FileHandle(PromoAnimationManager.getStoragePath("") + "/dynamic_event.json");

                        // Compare the fresh response with the copy saved on the device
                        if (file.exists()) {

                            JsonValue oldJsonValue = new JsonReader().parse(file);

                            // Worked case: saved signature "A", reply signature "B" deletes
                            // obsolete bundles and keeps the reply; saved "a" and reply "A" match
                            // (case is ignored), so the saved copy is used. A reply without a
                            // signature is used as is.
                            if (jsonValue != null && oldJsonValue != null && jsonValue.has("signature")) {
                                if (!oldJsonValue.getString("signature", "").equalsIgnoreCase
                                        (jsonValue.getString("signature"))) {
                                    DynamicEventClient.this.deleteObsoleteEvents(oldJsonValue, jsonValue);
                                } else {
                                    jsonValue = oldJsonValue;
                                }
                            } else if (jsonValue == null && oldJsonValue != null) {
                                jsonValue = oldJsonValue;
                            }
                        }

                    }

                    // Whatever document was chosen above, fresh, saved or test, goes through the
                    // same processing and, if it has an "event" entry, is saved again.
                    if (jsonValue != null) {

                        if (jsonValue.has("event")) {
                            eventData = jsonValue;
                            saveEventData();

                            JsonValue events = eventData.get("event");

                            // "event" can be an array of objects each holding "streak", or a
                            // single object holding "streak"; both layouts get the same treatment.
                            if (events.isArray()) {
                                JsonValue.JsonIterator iterator = events.iterator();

                                while (iterator.hasNext()) {
                                    JsonValue eventObj = iterator.next();

                                    if (eventObj.has("streak")) {
                                        JsonValue streakEventObj = eventObj.get("streak");

                                        // Exceptions are swallowed per event, so one malformed
                                        // entry does not stop the loop over the others.
                                        try {
                                            boolean isEventTimeValid = isEventTimeValid(streakEventObj);
                                            boolean isEventRunning = isEventRunning(streakEventObj);
                                            com.taltavik.debug.Debug.print("event running: " + isEventRunning);

                                            // An event is only set up when it has not expired and
                                            // is not already LiveEventManager's current event.
                                            if (isEventTimeValid && !isEventRunning) {
                                                com.taltavik.debug.Debug.print("create: CookingChefLiveEventInfo");
                                                CookingChefLiveEventInfo eventInfo = new CookingChefLiveEventInfo(streakEventObj);


                                                com.taltavik.debug.Debug.print("streakEventObj.isFormatValid:" + eventInfo.isFormatValid);
                                                if (eventInfo.isFormatValid) {
                                                    onLiveEventReady(eventInfo);
                                                }
                                            }

                                            // Expired or ended events have their downloaded
                                            // bundles removed on each ping.
                                            if (!isEventTimeValid) {
                                                deleteEventBundles(streakEventObj);
                                            }

                                        } catch (Exception e) {

                                        }
                                    }
                                }
                            } else if (events.has("streak")) {
                                JsonValue streakEventObj = events.get("streak");

                                try {
                                    boolean isEventTimeValid = isEventTimeValid(streakEventObj);
                                    boolean isEventRunning = isEventRunning(streakEventObj);
                                    com.taltavik.debug.Debug.print("event running: " + isEventRunning);
                                    com.taltavik.debug.Debug.print("event isEventTimeValid: " + isEventTimeValid);

                                    if (isEventTimeValid && !isEventRunning) {
                                        com.taltavik.debug.Debug.print("create: CookingChefLiveEventInfo");
                                        CookingChefLiveEventInfo eventInfo = new CookingChefLiveEventInfo(streakEventObj);

                                        com.taltavik.debug.Debug.print("streakEventObj.isFormatValid:" + eventInfo.isFormatValid);
                                        if (eventInfo.isFormatValid) {
                                            onLiveEventReady(eventInfo);
                                        }
                                    }

                                    if (!isEventTimeValid) {
                                        deleteEventBundles(streakEventObj);
                                    }

                                } catch (Exception e) {

                                }
                            }
                        }

                        if (jsonValue.has("info")) {
                            JsonValue info = jsonValue.get("info");

                            // The interval is read as an int and given to the timer, which is then
                            // activated with that duration.
                            if (info.has("serverPingInterval")) {
                                float interval = info.get("serverPingInterval").asInt();
                                pingTimer.setDuration(interval);
                                pingTimer.activate();
                            }
                        }
                    }

                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }).start();

        } catch (Exception e) {

        }
    }

    /**
     * True only when LiveEventManager has a current event whose eventID equals this object's
     * "eventID"; with no current event the result is false.
     */
    public final boolean isEventRunning(JsonValue streakEventObj) {
        String eventID = streakEventObj.get("eventID").asString();

        boolean result = false;

        if (LiveEventManager.currentEvent != null) {
            result = LiveEventManager.currentEvent.info.eventID.equals(eventID);
        }

        return result;
    }


    /**
     * Worked case: with expire_time 1000, a current time of 1000 is valid (the check is <=) and
     * 1001 is not. A stored STATUS_ENDED, a missing field or a non-numeric status also gives
     * false, the last two through the catch.
     */
    public final boolean isEventTimeValid(JsonValue streakEventObj) {
        long stopTime;
        String eventStatus;
        String statusKey;

        try {
            statusKey = streakEventObj.get("eventID").asString() + "_eventStatus";
            eventStatus = Storage.getValue(statusKey, STATUS_NOT_STARTED + "");

            if (Integer.parseInt(eventStatus) == STATUS_ENDED)
                return false;

            stopTime = streakEventObj.getLong("expire_time");

            return PlatformService.currentTimeMillis() <= stopTime;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The folder is registered in its slash form, while preloading and the pendingDownloads key
     * use the underscore form, e.g. "events/streak1" becomes "events_streak1".
     */
    public final void onLiveEventReady(CookingChefLiveEventInfo eventInfo) {
        com.taltavik.debug.Debug.print("LIVE EVENT READY: " + eventInfo);
        String bundleName = eventInfo.assets.get("folder");

        AssetsBundleManager.loadBundleList();
        boolean downloadsRequired = requiresDownload(bundleName);
        AssetsBundleManager.registerBundleFolder(bundleName);
        bundleName = bundleName.replace('/', '_');


        com.taltavik.debug.Debug.print("requiresDownload: " + downloadsRequired);

        if (downloadsRequired) {

            AssetsBundleManager.downloadListener = this;
            // A true result means the bundle is already usable, so the event is finished right
            // away; otherwise it waits in pendingDownloads for onPreloadBundleComplete.
            boolean preloaded = AssetsBundleManager.preloadBundle(bundleName, true, true);


            com.taltavik.debug.Debug.print("preloaded: " + preloaded);

            if (preloaded) {
                onAssetsDownloadedAndReady(eventInfo);
            } else {
                pendingDownloads.put(bundleName, eventInfo);
            }
        } else {
            onAssetsDownloadedAndReady(eventInfo);
        }
    }

    /**
     * Returns true for every bundle name.
     */
    public final boolean requiresDownload(String bundleName) {
        return true;
    }

    @Override
    public void onPreloadBundleComplete(final String assetID) {
        // Only completions for bundles this client queued are acted on; the entry is removed
        // before use, so a second completion for the same name does nothing.
        if (pendingDownloads != null) {

            final CookingChefLiveEventInfo readyInfo = pendingDownloads.get(assetID);

            if (readyInfo != null) {

                com.taltavik.debug.Debug.print("onPreloadBundleComplete: " + assetID);
                pendingDownloads.remove(assetID);

                onAssetsDownloadedAndReady(readyInfo);
            }
        }
    }

    public void onAssetsDownloadedAndReady(final CookingChefLiveEventInfo readyInfo) {
        g_2.a.a(new Runnable() {
            @Override
            public void run() {
                com.taltavik.debug.Debug.print("onAssetsDownloadedAndReady: " + readyInfo.eventID);

                // Registration runs inside the Runnable handed to g_2.a.a rather than directly on
                // the calling thread.
                LiveEventManager.addEvent(readyInfo);
                eventInfos.put(readyInfo.eventID, readyInfo);
                // Resetting lastSpot makes the next update call onSpotChanged, which creates the
                // new event's button if its spot is the current one, unless the current spot is
                // itself -1.
                lastSpot = -1;
            }
        });

    }

    /**
     * A showing prompt takes every release, even ones it does not handle; otherwise the first
     * button that handles the release ends the search.
     */
    public boolean pointerReleased(int x, int y) {

        if (prompt != null && prompt.isShowing()) {
            return prompt.pointerReleased(x, y);
        }

        Iterator<String> keys = buttonsByEvent.keys();

        while (keys.hasNext()) {
            String eventID = keys.next();
            GUIObject button = buttonsByEvent.get(eventID);

            if (button != null && button.pointerReleased(x, y)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The prompt is dropped without calling close. The button is released as onSpotChanged
     * releases it.
     */
    public void removeEvent(CookingChefLiveEventInfo eventInfo) {
        GUIObject button = buttonsByEvent.remove(eventInfo.eventID);
        if (button != null) {
            button.deallocate();
            button.release();
        }
        eventInfos.remove(eventInfo.eventID);

        if (prompt != null)
            prompt = null;
    }

    // Deletes the bundles of events from the old data that have expired or are no longer in the new data
    public final void deleteObsoleteEvents(JsonValue oldEventData, JsonValue newEventData) {
        try {
            if (oldEventData == null || !oldEventData.has("event"))
                return;

            // pingServer replaces eventData again only when the document it ends up with has an
            // "event" entry.
            eventData = oldEventData;
            JsonValue events = eventData.get("event");

            if (events.isArray()) {
                JsonValue.JsonIterator iterator = events.iterator();

                while (iterator.hasNext()) {
                    JsonValue eventObj = iterator.next();

                    if (eventObj.has("streak")) {
                        JsonValue streakEventObj = eventObj.get("streak");

                        try {
                            // An old event is kept only if it is still time-valid and the new data
                            // lists its eventID or there is no new data. E.g. old events X (valid,
                            // listed), Y (valid, not listed) and Z (expired) lose the bundles of Y
                            // and Z.
                            if (isEventTimeValid(streakEventObj) && (newEventData == null || containsEvent(newEventData, streakEventObj.getString("eventID"))))
                                continue;

                            deleteEventBundles(streakEventObj);
                        } catch (Exception e) {

                        }
                    }
                }
            } else if (events.has("streak")) {
                JsonValue streakEventObj = events.get("streak");

                try {
                    // Same rule as the array branch, written in negated form for the single-object
                    // layout.
                    if (!isEventTimeValid(streakEventObj) || newEventData != null && !containsEvent(newEventData, streakEventObj.getString("eventID"))) {
                        deleteEventBundles(streakEventObj);
                    }
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each level's first string is a bundle path; e.g. "events/streak1/level1" deletes bundle
     * "events_streak1_level1".
     */
    public final void deleteEventBundles(JsonValue streakEventObj) {
        try {
            JsonValue levels = streakEventObj.get("levels");

            for (int i = 0; i < levels.size; i++) {
                try {
                    AssetsBundleManager.deleteBundle(levels.get(i).getString(0).replace("/", "_"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // After the last level, remove the extracted folder of the level bundles
                if (i == levels.size - 1) {
                    try {
                        FileHandle extractedFolder = g_2.e.c("assets_bundles_extracted/"
                                + levels.get(i).getString(0).substring(0, levels.get(i).getString(0).lastIndexOf("/")));

                        if (extractedFolder.exists()) {
                            extractedFolder.deleteDirectory();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Reached only if the loop over levels did not throw; a missing "levels" entry ends in
            // the outer catch and leaves this bundle in place.
            AssetsBundleManager.deleteBundle(streakEventObj.get("assets").getString("folder").replace("/", "_"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects data to have an "event" entry in either layout; callers catch the exception thrown
     * when it is absent.
     */
    public final boolean containsEvent(JsonValue data, String eventID) {
        JsonValue events = data.get("event");

        if (events.isArray()) {
            JsonValue.JsonIterator iterator = events.iterator();

            while (iterator.hasNext()) {
                JsonValue eventObj = iterator.next();

                if (eventObj.has("streak") && eventObj.get("streak").getString("eventID").equals(eventID)) {
                    return true;
                }
            }
        } else if (events.has("streak") && events.get("streak").getString("eventID").equals(eventID)) {
            return true;
        }

        return false;
    }

    /**
     * Overwrites, not appends to, the same file that pingServer compares against on its next run.
     */
    public void saveEventData() {
        try {
            if (eventData != null) {
                FileHandle outFile = new FileHandle(PromoAnimationManager.getStoragePath("") + "/dynamic_event.json");
                Writer storageWriter = outFile.writer(false, "UTF-8");
                storageWriter.write(eventData.prettyPrint(OutputType.json, 0));
                storageWriter.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "startEvent" starts LiveEventManager's current event and opens view 499 or 500 depending on
     * showIntro; "closePanel" only closes; other ids are ignored.
     */
    @Override
    public void onEventPromptAction(String eventId) {
        if (eventId.equals("startEvent")) {
            LiveEventManager.startEvent(LiveEventManager.currentEvent);

            if (LiveEventManager.currentEvent.info.showIntro) {
                Game.pushView(499);
                // With an intro, closePrompt runs here and again below; the second call finds
                // prompt null and only sets it to null.
                closePrompt();
            } else {
                Game.pushView(500);
            }

            LiveEventManager.onEventStarted(LiveEventManager.currentEvent.info);
            closePrompt();
        } else if (eventId.equals("closePanel")) {
            closePrompt();
        }
    }

    public void closePrompt() {
        if (prompt != null)
            prompt.close();

        prompt = null;
    }

    /**
     * Always returns false, whether it opens the intro prompt or passes the event to the current
     * view with code 624.
     */
    @Override
    public boolean onGUIObjectClicked(GUIObject button) {

        // onSpotChanged builds the button ID from eventID with stringToId. This turns it back
        // into the eventID key of eventInfos.
        String buttonId = PlatformService.idToString(button.getID());
        CookingChefLiveEventInfo eventInfo = eventInfos.get(buttonId);
        CookingChefLiveEvent liveEvent = LiveEventManager.getEvent(eventInfo);

        if (liveEvent.info.showIntro) {
            prompt = new LiveEventPrompt("eventIntro", this, liveEvent);
            prompt.show();
        } else {
            GameManager.currentView.handleEvent(624, liveEvent);
        }

        return false;
    }

    @Override
    public boolean onGUIObjectPressed(GUIObject button) {
        return false;
    }

    /**
     * Buttons and their text are drawn first, then the prompt above them, then the test-mode label
     * at 95% of the screen height.
     */
    public void paint(e_2 polygonSpriteBatch) {
        Iterator<String> keys = buttonsByEvent.keys();

        while (keys.hasNext()) {
            String eventID = keys.next();
            GUIObjectAnimated button = buttonsByEvent.get(eventID);

            if (button != null) {
                button.render(polygonSpriteBatch);
                CookingChefLiveEventInfo liveEventInfo = eventInfos.get(eventID);
                String buttonText = liveEventInfo.getButtonText();

                // The label text comes from the event info and is centred on the button's text
                // anchor with the anchor's scale.
                Game.font2.drawStringCentered(polygonSpriteBatch, buttonText + "", button.textAnchor.getX(), button.textAnchor.getY(), button.textAnchor.getScale());
            }
        }

        if (prompt != null) {
            prompt.paint(polygonSpriteBatch);
        }

        if (Game.liveEventTestMode) {
            Game.font2.drawString(polygonSpriteBatch, "live event test mode", 0, GameManager.screenHeight * 0.95f, 1);
        }
    }

    /**
     * For every event in LiveEventManager, a button is made when the event's spot type equals the
     * given spot, showButton is set and the event is active; otherwise any button it has is
     * released and removed.
     */
    public final void onSpotChanged(int spot) {

        ArrayList<CookingChefLiveEvent> events = LiveEventManager.events;

        if (events == null)
            return;

        for (int i = 0; i < events.size(); i++) {

            CookingChefLiveEventInfo eventInfo = events.get(i).info;

            if (eventInfo.spot.spotType == spot && eventInfo.showButton && events.get(i).isActive()) {
                com.taltavik.debug.Debug.printImportant("onSpotChanged CREATE LIVE EVENT BUTTON: " + eventInfo);

                // Outside test builds, an event needing a newer app version is skipped here, which
                // also skips the removal branch, so any button it already has stays.
                if (!Game.isTestBuild && ExtensionManager.appVersion < eventInfo.minAppVersion)
                    continue;

                // A button already made for this event is released before it is replaced.
                GUIObject oldButton = buttonsByEvent.get(eventInfo.eventID);
                if (oldButton != null) {
                    oldButton.deallocate();
                    oldButton.release();
                }

                SkeletonResources resources = new SkeletonResources(eventInfo.assets.get("button"), 1.0f);
                SpineSkeleton skeleton = new SpineSkeleton(null, resources);
                GUIObjectAnimated button;

                // The button ID comes from eventID through stringToId, which onGUIObjectClicked
                // reverses; the array names the animations the button plays.
                button = GUIObjectAnimated.create(PlatformService.stringToId(eventInfo.eventID),
                        skeleton, (int) eventInfo.spot.positionX, (int) eventInfo.spot.positionY,
                        new String[]{"enter", "idle", "click", "idle"},
                        this);


                buttonsByEvent.put(eventInfo.eventID, button);

                // An impression is logged each time the button is built, so every qualifying spot
                // change counts again.
                logImpression(eventInfo);
            } else {
                GUIObject button = buttonsByEvent.get(eventInfo.eventID);

                if (button != null) {

                    button.deallocate();
                    button.release();
                    buttonsByEvent.remove(eventInfo.eventID);
                }
            }
        }
    }

    /**
     * While the prompt is showing, presses are reported as handled without being passed to it;
     * otherwise they are not handled here.
     */
    public boolean pointerPressed(int x, int y, int pointerId) {
        return prompt != null && prompt.isShowing();
    }

    public boolean pointerDragged(int x, int y) {

        // With no event buttons, drags are never handled here, even if a prompt is showing.
        if (buttonsByEvent.size() == 0) {
            return false;
        }

        if (prompt != null && prompt.isShowing()) {
            return prompt.pointerDragged((float) x, (float) y);
        }

        return false;
    }

    /**
     * Sends a "liveEvent_impression" analytics event with the eventID as "eventName"; a failure is
     * only printed.
     */
    public final void logImpression(CookingChefLiveEventInfo liveEventInfo) {
        try {
            com.taltavik.riextensions.utilities.DictionaryKeyValue<String, String> eventParams = new com.taltavik.riextensions.utilities.DictionaryKeyValue<>();
            eventParams.put("eventName", liveEventInfo.eventID);

            AnalyticsManager.logEvent("liveEvent_impression", eventParams, false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
