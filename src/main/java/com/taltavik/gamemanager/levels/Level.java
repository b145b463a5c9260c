/*
 * Holds the settings of one level, read from a JSON node, together with the player's unlock state
 * and stars for it. load creates a Level with a number supplied by the caller and fills it through
 * populate and populateLevel, which parse each field from strings and use defaults for most
 * missing keys. The map path is requested from LevelInfo while parsing, so LevelInfo's current
 * mode and any active live event at that moment decide it. Booster costs stay as a JSON node that
 * getBoosterValue reads by key, and LevelInfo can replace that node later through setBoosterCost.
 */
package com.taltavik.gamemanager.levels;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import com.taltavik.newgameproject.Game;

public class Level {

    public enum MODE {
        NORMAL
    }

    public String name;
    public String analyticsName;
    public String episode;
    public String area;
    public String mission;
    public String mapPath;
    public String displayName;
    public MODE mode;
    public boolean unlocked;
    /**
     * Filled from saved progress by LevelInfo.loadRankProgress and setStars; a value above zero
     * marks the level unlocked there.
     */
    public int stars;
    /**
     * For regular levels this is the index of the level's node in jsonFiles/levelInfo.json; for a
     * live event level it is the parsed Mission, so two levels can share a number.
     */
    public int number;

    public int staminaRequired;

    /**
     * Stays 0 unless the data has an updateRectScale key.
     */
    public float updateRectScale;

    /**
     * Set by populateLevel when the area number is 5 or more.
     */
    public boolean isHardArea;

    public int areaNumber;

    public boolean lastMission;

    public boolean isBossLevel;

    public float priceGoal;
    public float dishesToServe;
    public float levelTime;

    /**
     * After populateLevel this is never null: a missing key falls back to a cost of 500 for each
     * of five boosters.
     */
    public JsonValue boosterCost;


    public String customerSet;

    public Level(int number) {
        this.number = number;
    }
    public boolean removeDeco;

    public int riflePower;
    public int pistolPower;
    public int meleePower;
    public String meleeRecommended;
    public String pistolRecommended;
    public String rifleRecommended1;
    public String rifleTitle;
    public String rifleRecommended2;
    public String rifleSubtitle;
    public String pistolTitle;
    public String meleeTitle;

    /**
     * The number is not read from the data, so the caller decides how the level is looked up by
     * number later.
     */
    public static Level load(int number, JsonValue data) {
        Level level = new Level(number);
        populate(data, level);

        LevelInfo.isLevelLocked(level.getNumber());

        boolean adsEnabled = Game.adsEnabled;
        if (level.getArea().equalsIgnoreCase("2") && level.getMission().equalsIgnoreCase("5")) {

        } else if (level.getArea().equalsIgnoreCase("3") && level.getMission().equalsIgnoreCase("1")) {

        }


        return level;

    }

    // Converts a "mm:ss" string into seconds; returns 0 when no ':' is present.
    public static float parseLevelTime(String levelTimeSt) {


        // Without a colon, split would return one element and arr[1] would throw; the "00:00"
        // default from populateLevel passes and yields 0.
        if (!levelTimeSt.contains(":")) {
            return 0;
        }

        String[] arr = levelTimeSt.split(":");

        String minutes = arr[0];
        String seconds = arr[1];

        int min = Integer.parseInt(minutes);
        int sec = Integer.parseInt(seconds);

        // For "02:30", min is 2 and sec is 30, giving 150; with extra parts such as "1:2:3" only
        // the first two count, giving 62.
        return min * 60 + sec;

    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEpisode() {
        return episode;
    }

    public int getNumber() {
        return number;
    }

    public float getLevelTime() {
        return levelTime;
    }

    public String getMission() {
        return mission;
    }

    public String getName() {
        return name;
    }


    public boolean isUnlocked() {
        return unlocked;
    }

    @Override
    public String toString() {
        // populateLevel always sets episode to "1", so the result reads like "1-" followed by the
        // display name.
        return episode + "-" + getDisplayName();
    }

    public static void populate(JsonValue data, Level level) {
        populateLevel(data, level, false);
    }

    public void refreshState(boolean isUnlocked) {
        if (isHardArea) {
        }
    }


    /**
     * Overwrites every field it reads, so a second call with a story node replaces the regular
     * values. A missing name, displayName, area or Mission key makes getString throw. Note that
     * "Mission" is capitalized.
     */
    public static void populateLevel(JsonValue data, Level level, boolean isStory) {

        level.name = data.getString("name");
        level.displayName = data.getString("displayName");
        level.analyticsName = data.getString("analyticsName", null);
        // The analytics name falls back to the display name when the key is absent.
        if (level.analyticsName == null) {
            level.analyticsName = level.displayName;
        }
        level.episode = "1";

        level.area = data.getString("area");
        // The area must be an integer string; "05" parses to 5.
        level.areaNumber = Integer.parseInt(level.area);
        if (level.areaNumber >= 5) {
            level.isHardArea = true;
        }

        level.mission = data.getString("Mission");
        level.mode = MODE.NORMAL;

        level.staminaRequired = Integer.parseInt(data.getString("staminaRequired", "0"));
        // Test mode makes every level free to enter.
        if (Game.testMode) {
            level.staminaRequired = 0;
        }
        if (data.has("updateRectScale")) {
            level.updateRectScale = Float.parseFloat(data.getString("updateRectScale"));
        }

        level.riflePower = Integer.parseInt(data.getString("riflePower","0"));
        // True whenever the key exists, whatever its value.
        level.removeDeco = data.has("removeDeco");
        level.pistolPower = Integer.parseInt(data.getString("pistolPower","0"));
        level.meleePower = Integer.parseInt(data.getString("meleePower","0"));
        // These "0" defaults are what setCurrentLevel shows when InformationCenter has no title
        // for the weapon power.
        level.meleeRecommended = data.getString("meleeRecommended","0");
        level.pistolRecommended = data.getString("pistolRecommended","0");
        level.rifleRecommended1 = data.getString("rifleRecommended1","0");
        level.rifleRecommended2 = data.getString("rifleRecommended2","0");
        level.isBossLevel = Boolean.parseBoolean(data.getString("isBossLevel", "false"));
        level.lastMission = Boolean.parseBoolean(data.getString("lastMission", "false"));
        // Runs after episode, area and mission are set, because the path is built from them.
        level.mapPath = LevelInfo.getMapFile(level, isStory);
        level.priceGoal = Float.parseFloat(data.getString("priceGoal", "0"));
        level.dishesToServe = Float.parseFloat(data.getString("dishesToServe", "0"));

        level.levelTime = parseLevelTime(data.getString("levelTime", "00:00"));
        level.customerSet = data.getString("customerSet", "---");


        level.boosterCost = data.get("boosterCost");
        if (level.boosterCost == null) {
            level.boosterCost = new JsonReader().parse("{\n" +
                    "\t\"noBurn\": 500,\n" +
                    "\t\"instantCook\": 500,\n" +
                    "\t\"drone\": 500,\n" +
                    "\t\"doubleWaitTime\": 500,\n" +
                    "\t\"doubleCoins\": 500\n" +
                    "}");
        }

        // Fallback goal when the level defines neither a price goal nor a dish count.
        if (level.priceGoal == 0 && level.dishesToServe == 0) {
            // A level with neither goal therefore always has a price goal of 100.
            level.priceGoal = 100;
        }

    }


    public String getMapPath() {
        return mapPath;
    }

    public String getArea() {
        return area;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }


    public String getAnalyticsName() {
        return analyticsName;
    }

    /**
     * A key missing from boosterCost makes get return null, and asInt then throws.
     */
    public int getBoosterValue(String key) {
        return boosterCost.get(key).asInt();
    }

    public void setBoosterCost(JsonValue boosterCost) {
        this.boosterCost = boosterCost;
    }
}
