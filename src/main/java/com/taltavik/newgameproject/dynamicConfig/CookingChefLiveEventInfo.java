/*
 * Parses one streak event's JSON into fields. Any failure is caught, so a bad entry gives an
 * object marked invalid rather than an exception. Fields read before the failure keep their
 * values. hasExpired compares expire_time directly with the platform clock, so both must use the
 * same unit. levels stays raw JSON for CookingChefLiveEvent to read.
 */
package com.taltavik.newgameproject.dynamicConfig;

import com.badlogic.gdx.utils.JsonValue;

import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

/**
 * One streak event as the live-ops data describes it. Any field missing or malformed leaves
 * isFormatValid false.
 */
public class CookingChefLiveEventInfo {
    public String eventID;
    public boolean isFormatValid;
    public DictionaryKeyValue<String, String> assets = new DictionaryKeyValue<>();
    public SpotProperties spot;
    public boolean showButton;
    public boolean showIntro;
    public boolean showPrompts;
    public int minAppVersion;
    public long expireTime;
    public String buttonText;
    /**
     * One array per level: its bundle path, then optionally an object of the properties that
     * clearing it gives.
     */
    public JsonValue levels;

    public CookingChefLiveEventInfo(JsonValue streakEventObj) {
        try {
            // libGDX getString and getLong without a default throw when the key is missing, and
            // the catch turns that into an invalid format.
            eventID = streakEventObj.getString("eventID");
            expireTime = streakEventObj.getLong("expire_time");
            levels = streakEventObj.get("levels");
            // A missing assets object makes get return null, and the iterator call then throws;
            // that is caught too.
            for (JsonValue.JsonIterator it = streakEventObj.get("assets").iterator(); it.hasNext(); ) {
                JsonValue asset = it.next();
                assets.put(asset.name, asset.asString());
            }
            spot = SpotProperties.fromConfig(streakEventObj.get("spot"));
            buttonText = streakEventObj.getString("button");
            // These flags default to true, and any text other than "true" makes them false.
            showButton = Boolean.parseBoolean(streakEventObj.getString("showButton", "true"));
            showIntro = Boolean.parseBoolean(streakEventObj.getString("showIntro", "true"));
            showPrompts = Boolean.parseBoolean(streakEventObj.getString("showPrompts", "true"));
            minAppVersion = Integer.parseInt(streakEventObj.getString("minAppVersion", "0"));
            // Checked once all parsing is done. levels must be non-empty, and the folder and
            // button assets must be present. A missing levels array throws here and is caught.
            isFormatValid = eventID != null && levels.size > 0 && assets.get("folder") != null
                    && assets.get("button") != null && buttonText != null;
        } catch (Exception e) {
            isFormatValid = false;
        }
    }

    public boolean hasExpired() {
        return PlatformService.currentTimeMillis() > expireTime;
    }

    public String getButtonText() {
        return buttonText;
    }

    @Override
    public String toString() {
        return eventID;
    }
}
