/*
 * Tracks the player's progress through one streak event's list of levels, keeping the level index
 * in Storage so it lasts across restarts. clearedIndex lives only in memory and serves
 * isLastLevelCleared and getRewards for the level just cleared. The event's started or ended
 * status sits in Storage under a separate key, written by LiveEventManager.
 */
package com.taltavik.newgameproject.dynamicConfig;

import com.badlogic.gdx.utils.JsonValue;

import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Storage;

/**
 * A streak event the player can play: its levels are played in order, and the reached level is
 * kept under the eventID plus "_levelIndex".
 */
public class CookingChefLiveEvent {
    public CookingChefLiveEventInfo info;
    public int levelIndex;
    /**
     * -1 means no level has been cleared since this object was built.
     */
    public int clearedIndex = -1;
    /**
     * Set while the player is inside the event, from startEvent until quitEvent.
     */
    public boolean enabled;

    public CookingChefLiveEvent(CookingChefLiveEventInfo info) {
        this.info = info;
        // A missing stored value starts the event at index 0.
        levelIndex = Integer.parseInt(Storage.getValue(info.eventID + "_levelIndex", "0"));
    }

    /**
     * False once the event has expired or its stored status is STATUS_ENDED.
     */
    public boolean isActive() {
        // The status is compared as text, so the stored value must be STATUS_ENDED written in
        // decimal.
        return !info.hasExpired() && !Storage.getValue(info.eventID + "_eventStatus", "")
                .equals("" + DynamicEventClient.STATUS_ENDED);
    }

    /**
     * The bundle path of the current level, for example "events/summer/lvl1".
     */
    public String getRootFolderName() {
        return info.levels.get(levelIndex).getString(0);
    }

    /**
     * "events/summer/lvl1" gives "events/summer/lvl1/lvl1.map".
     */
    public String getMapFile() {
        String root = getRootFolderName();
        // The root must contain a slash; otherwise lastIndexOf gives -1 and substring(-1) throws.
        return root + root.substring(root.lastIndexOf('/')) + ".map";
    }

    /**
     * levelNumber counts from 1.
     */
    public void updateLevel(int levelNumber) {
        levelIndex = levelNumber - 1;
        Storage.saveValue(info.eventID + "_levelIndex", "" + levelIndex);
    }

    /**
     * Records the current level as cleared and moves on to the next one, staying on the last.
     */
    public void onLevelCleared() {
        clearedIndex = levelIndex;

        // updateLevel counts from 1, so levelIndex + 2 is the next index. With 3 levels, clearing
        // index 1 stores 2, and clearing index 2 stays on 2.
        if (levelIndex < info.levels.size - 1)
            updateLevel(levelIndex + 2);
    }

    public boolean isLastLevelCleared() {
        return clearedIndex == info.levels.size - 1;
    }

    /**
     * The properties the cleared level gives, or null when it gives none.
     */
    public DictionaryKeyValue<String, String> getRewards() {
        if (clearedIndex < 0)
            return null;

        JsonValue level = info.levels.get(clearedIndex);

        // A level array holding only its path has no reward object.
        if (level.size < 2)
            return null;

        DictionaryKeyValue<String, String> rewards = new DictionaryKeyValue<>();

        for (JsonValue.JsonIterator it = level.get(1).iterator(); it.hasNext(); ) {
            JsonValue reward = it.next();
            rewards.put(reward.name, reward.asString());
        }

        return rewards;
    }
}
