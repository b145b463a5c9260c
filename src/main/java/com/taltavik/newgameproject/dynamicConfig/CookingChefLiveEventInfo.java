package com.taltavik.newgameproject.dynamicConfig;

import c.b.a.w.r;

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
    public r levels;

    public CookingChefLiveEventInfo(r streakEventObj) {
        try {
            eventID = streakEventObj.g("eventID");
            expireTime = streakEventObj.f("expire_time");
            levels = streakEventObj.a("levels");
            for (r.b_2 it = streakEventObj.a("assets").iterator(); it.hasNext(); ) {
                r asset = it.next();
                assets.put(asset.e, asset.j());
            }
            spot = SpotProperties.fromConfig(streakEventObj.a("spot"));
            buttonText = streakEventObj.g("button");
            showButton = Boolean.parseBoolean(streakEventObj.a("showButton", "true"));
            showIntro = Boolean.parseBoolean(streakEventObj.a("showIntro", "true"));
            showPrompts = Boolean.parseBoolean(streakEventObj.a("showPrompts", "true"));
            minAppVersion = Integer.parseInt(streakEventObj.a("minAppVersion", "0"));
            isFormatValid = eventID != null && levels.j > 0 && assets.get("folder") != null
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
