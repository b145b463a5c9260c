/*
 * Keeps the game's level list and progress as static state shared by all callers, and moves the
 * player between levels. loadLevels reads jsonFiles/levelInfo.json into levels and indexes each
 * level by area and mission. It then reads the last unlocked level and the per-level stars from
 * Storage. Callers then pick a level through startLevel, selectLevelByMission or the live event
 * selectors, which set currentMode and currentLevel. Unlocks and stars are written back to Storage
 * as they change. Map paths come from the level's area and mission unless a live event is active,
 * and assignMapConfig picks the current level's booster costs from Game.boosterCost.
 */
package com.taltavik.gamemanager.levels;

import c.b.a.g_2;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import com.taltavik.GameMode;
import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Utility;
import com.taltavik.newgameproject.AssetsBundleManager;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.LevelGoldValue;
import com.taltavik.newgameproject.cooking.CookingJsonInfo;
import com.taltavik.newgameproject.dynamicConfig.LiveEventManager;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.views.ViewSplash;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Storage;

public class LevelInfo {

    /**
     * initModes replaces this with a list holding only mode 1001.
     */
    public static ArrayList<GameMode> modes = new ArrayList<>();
    public static ArrayList<Level> levels;
    /**
     * Maps keys such as "AREA3_MISSION07" to list indices. getLevelIndex pads the mission to two
     * digits, so it only finds entries whose Mission string is written that way in the data.
     */
    public static DictionaryKeyValue<String, Integer> levelIndexByKey = new DictionaryKeyValue<>();
    /**
     * While true, both startLevel overloads do nothing, and getFirstLevel and getNextLevel return
     * null.
     */
    public static boolean disabled = false;
    public static GameMode currentMode;
    public static Level currentLevel;
    /**
     * Any level whose number is at or above this counts as locked.
     */
    public static int lastUnlockedLevel;
    public static int modeId;
    public static int lastLevelIndex;
    /**
     * Holds two star digits per level and is kept in step with Storage by setStars.
     */
    public static StringBuffer progress;

    /**
     * Consumed and cleared by loadStory.
     */
    public static JsonValue pendingStory;

    static {
        new DictionaryKeyValue<String, Integer>();
    }


    /**
     * Leaves modes, levelIndexByKey and pendingStory as they are.
     */
    public static void reset() {
        levels = new ArrayList<>();
        disabled = false;
        currentMode = null;
        currentLevel = null;
        lastUnlockedLevel = 0;
        modeId = 0;
        lastLevelIndex = 0;
        progress = null;
    }

    /**
     * Runs on a background thread. storageReady is set even if deletion throws, but the
     * ForceClearStorage2 flag is saved only on success, so loadLevels tries again on the next
     * load.
     */
    public static void forceClearStorage() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    System.out.println("deleteAllExtractedMaps");
                    AssetsBundleManager.deleteAllExtractedMaps();
                    Storage.saveValue("ForceClearStorage2", "true");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ViewSplash.storageReady = true;
            }
        }).start();
    }


    public static void startMode(int mode) {
        // initModes runs before the mode switch, so currentMode selection later finds mode 1001.
        initModes();
        onModeStart(mode);
        // Mode 1 loads the level list, mode 2 is the story mode.
        switch (mode) {
            case 1:
                loadLevels();
                break;
            case 2:
                onStoryMode();
                break;
        }
        LevelInfo.disabled = false;
    }

    public static boolean isLevelLocked(int levelIndex) {
        // With lastUnlockedLevel 4, numbers 0 to 3 are unlocked and 4 and above are locked.
        if (levelIndex >= lastUnlockedLevel) {
            return true;
        }

        return false;
    }

    public static void onModeStart(int mode) {
    }

    public static void onStoryMode() {
    }


    public static int getLastUnlockedLevel() {
        return lastUnlockedLevel;
    }

    /**
     * If no mode matches, currentMode keeps its old value.
     */
    public static void selectMode(int mode) {
        for (int i = 0; i < modes.size(); i++) {
            if (modes.get(i).id == mode) {
                currentMode = modes.get(i);
                currentMode.selected();
            }
        }

    }


    /**
     * The pre-increment saves levelNumber + 1, so level 5 stores "6" and isLevelLocked(5) becomes
     * false.
     */
    public static void saveLastUnlocked(int levelNumber) {
        Storage.saveValue("lastLevelUnlocked_NEW", "" + (++levelNumber));
        lastUnlockedLevel = levelNumber;
    }

    public static void initModes() {
        modes = new ArrayList<>();
        modes.add(new GameMode(1001));
    }

    public static void updateCookingEvent(int levelNumber) {
        if (LiveEventManager.currentEvent != null)
            LiveEventManager.currentEvent.updateLevel(levelNumber);
    }


    public static boolean isCookingMode() {
        return modeId == 11;
    }

    public static boolean isBonusMode() {
        return modeId == 33;
    }

    // Booster cost entries are keyed by a single level number or by a range such as "3-7".
    public static void assignMapConfig() {
        JsonValue boosterCost= Game.boosterCost;
        // Without a global table the level keeps the cost node that populateLevel gave it.
        if(boosterCost==null){
            return;
        }
        Level level = LevelInfo.getCurrentLevel();
        int levelNumber = LevelInfo.getCurrentLevel().getNumber();
        boolean assigned = false;

        // Entry names count levels from 1 while numbers count from 0, so level number 4 matches
        // the key "5" or a range such as "3-7".
        levelNumber += 1;
        for (int i = 0, n = boosterCost.size; i < n; i++) {
            JsonValue costEntry = boosterCost.get(i);
            String levelKey = costEntry.name;
            if (levelKey.contains("-")) {
                String[] temp = levelKey.split("-");
                int startLevel = Integer.parseInt(temp[0]);
                int endLevel = Integer.parseInt(temp[1]);
                // Both bounds are inclusive, and the first matching entry in table order wins.
                if (levelNumber >= startLevel && levelNumber <= endLevel) {
                    level.setBoosterCost(costEntry);
                    assigned = true;
                    break;
                }
            } else {
                if (levelNumber == Integer.parseInt(levelKey)) {
                    level.setBoosterCost(costEntry);
                    assigned = true;
                    break;
                }
            }
        }
        if (!assigned) {
            // The first entry is the fallback, whatever its key.
            level.setBoosterCost(boosterCost.get(0));
        }
    }

    /**
     * Matches story entries to loaded levels by name, ignoring case, and skips any that match
     * none. It re-populates matched levels with isStory true, so their map path ignores any live
     * event.
     */
    public static void loadStory() {
        if (pendingStory == null) {
            return;
        }

        JsonValue storyNode = pendingStory.get("story");

        for (int i = 0, n = storyNode.size; i < n; i++) {
            JsonValue levelNode = storyNode.get(i);
            Level level = findLevelByName(levelNode.get("name").asString());
            if (level != null) {
                Level.populateLevel(levelNode, level, true);
            }
        }
        pendingStory = null;
    }


    // Stars are stored as two digits per level; the first level is skipped.
    public static void loadRankProgress() {
        // The legacy key wins when present. Short progress is expanded and moved to the new key.
        // Empty progress gets "00" for every level, and so does each level missing at the end.
        if (Storage.getValue("InGameRankKeyEpisode1", null) != null) {
            progress = new StringBuffer(Storage.getValue("InGameRankKeyEpisode1", ""));
        } else {
            progress = new StringBuffer(Storage.getValue("InGameRankKeyEpisode1_NEW", ""));
        }

        // An empty string gives each level "00", so every level starts with no stars and stays
        // locked here.
        if (progress.toString().equals("")) {
            for (int i = 0; i < levels.size(); i++) {
                progress.append("00");
            }
        } else if (progress.length() < levels.size() - 4)
        {
            progress = new StringBuffer(expandProgress(progress));
        }
        // For 10 levels this pads progress to 20 characters, so the reads below never run past the
        // end.
        while (progress.length() < 2 * levels.size()) {
            progress.append("00");
        }

        for (int i = 1, j = 0; i < levels.size(); i++, j+=2) {
            // Level i reads characters 2i-2 and 2i-1, the same slots setStars writes; for example,
            // level 3 reads characters 4 and 5.
            String star = "" + progress.charAt(j) + progress.charAt(j + 1);
            levels.get(i).stars = Integer.parseInt(star);
            if (levels.get(i).stars > 0) {
                levels.get(i).setUnlocked(true);
            }
        }
    }

    /**
     * Defaults to 1 and writes the value back, so the key exists after the first load.
     */
    public static void loadLastUnlocked() {
        LevelInfo.lastUnlockedLevel = Integer.parseInt(Storage.getValue("lastLevelUnlocked_NEW", "1"));
        Storage.saveValue("lastLevelUnlocked_NEW", "" + LevelInfo.lastUnlockedLevel);

    }

    /**
     * First looks for a loaded level whose map path contains the event's root folder. Failing
     * that, it loads the first level node of the event's own levelInfo.json, numbered by its
     * Mission. Either way the chosen level is started.
     */
    public static void selectLiveEventLevel() {
        if (!LiveEventManager.isEventActive()) {
            return;
        }
        String liveEventRootFolderName = LiveEventManager.currentEvent.getRootFolderName();
        boolean found = false;
        Level level = null;
        for (int i = 0, n = levels.size(); i < n; i++) {
            level = levels.get(i);
            if (level.getMapPath().contains(liveEventRootFolderName)) {
                LevelInfo.startLevel(level);
                found = true;
                break;
            }
        }
        if (found) {
            return;
        }


        FileHandle levelInfoFile = AssetsBundleManager.getFileHandle(liveEventRootFolderName + "/levelInfo.json");

        JsonReader jsonR = new JsonReader();
        JsonValue json = jsonR.parse(levelInfoFile);

        // The Mission string must be an integer.
        int number = Integer.parseInt(json.get(0).get(0).get("Mission").asString());
        level = Level.load(number, json.get(0).get(0));

        // Once appended, later calls find this level by its map path and do not load it again.
        levels.add(level);

        LevelInfo.startLevel(level);
    }

    /**
     * Does nothing when no loaded level's map path contains the event folder, and it never loads
     * the event's file.
     */
    public static void selectLiveEventLevelByName() {
        String liveEventRootFolderName = LiveEventManager.currentEvent.getRootFolderName();
        Level level;
        for (int i = 0, n = levels.size(); i < n; i++) {
            level = levels.get(i);
            if (level.getMapPath().contains(liveEventRootFolderName)) {
                LevelInfo.startLevel(level);
                break;
            }
        }


    }


    public static void loadLevels() {
        CookingJsonInfo.initialize();
        CookingJsonInfo.load();



        // Both the index map and the list are rebuilt, so calling this again drops levels added by
        // live events.
        LevelInfo.levelIndexByKey = new DictionaryKeyValue<>();

        levels = new ArrayList<>();

        FileHandle file = g_2.e.a("jsonFiles/levelInfo.json");
        JsonReader jsonR = new JsonReader();
        JsonValue json = jsonR.parse(file);
        // json.get(0) is the first top-level child, which holds the level array; each level's
        // number is its array index, so number and list position agree here.
        for (int i = 0, m = json.get(0).size; i < m; i++) {
            Level level = Level.load(i, json.get(0).get(i));
            levelIndexByKey.put("AREA" + level.getArea() + "_MISSION" + level.getMission(), (i));
            levels.add(level);
        }

        lastLevelIndex = levels.size() - 1;

        // Must run after the list is filled, since loadRankProgress sizes progress by
        // levels.size().
        loadLastUnlocked();
        loadRankProgress();

        for (int i = 0; i < levels.size(); i++) {
            levels.get(i).refreshState(!isLevelLocked(levels.get(i).getNumber()));
        }

        LevelGoldValue.load();
        // Storage is cleared only once, and never when interstitialThreshold is -999; otherwise it
        // is marked ready at once.
        if (Storage.getValue("ForceClearStorage2", null) == null && Game.interstitialThreshold != -999) {
            forceClearStorage();
        } else {
            ViewSplash.storageReady = true;
        }
    }

    public static void unlockFirstLevel() {
        // Returns null and throws here if no level has number 1.
        Level level = LevelInfo.findLevelByNumber(1);
        level.refreshState(true);
    }

    public static void unlockNextLevel() {
        if (LiveEventManager.isEventActive()) {
            return;
        }

        // Uses the current number + 1 as a list index, which relies on numbers matching list
        // positions as loadLevels assigns them.
        Level level = LevelInfo.levels.get(LevelInfo.currentLevel.getNumber() + 1);

        // Saving only while locked keeps a replay of an earlier level from lowering the saved
        // unlock point.
        if (LevelInfo.isLevelLocked(level.getNumber())) {
            saveLastUnlocked(level.getNumber());
        }


        LevelInfo.levels.get(LevelInfo.currentLevel.getNumber() + 1).refreshState(true);
        level.refreshState(true);
    }


    public static Level getFirstLevel() {
        if (disabled) {
            return null;
        }
        // List entry 0 is skipped, just as rank progress has no slot for it.
        return levels.get(1);
    }


    public static String buildMapPath(Level level, boolean isStory) {
        if (!isStory && LiveEventManager.isEventActive()) {
            return LiveEventManager.currentEvent.getRootFolderName();
        } else {
            // Episode "1", area "3" and mission "07" give "maps/episode1/area03/mission07".
            return "maps/episode" + level.getEpisode() +
                    "/area0" + level.getArea() +
                    "/mission" + level.getMission();
        }
    }


    public static String padNumber(int number) {
        // 7 becomes "07" and 12 stays "12".
        if (number < 10) {
            return "0" + number;
        } else {
            return "" + number;
        }
    }

    public static Level getNextLevel() {
        if (disabled) {
            return null;
        }
        // Goes by list position, not number. If currentLevel is not in the list, indexOf gives -1
        // and the first entry is returned.
        int index = LevelInfo.levels.indexOf(LevelInfo.currentLevel);
        if (index == LevelInfo.levels.size() - 1) {
            return null;
        }

        return LevelInfo.levels.get(++index);
    }

    /**
     * The first level with that number wins; when none matches, an error is reported instead of
     * thrown, and currentLevel is left unchanged.
     */
    public static void startLevel(int levelIndex) {
        if (LevelInfo.disabled) {
            return;
        }
        Level level = null;
        for (int i = 0; i < LevelInfo.levels.size(); i++) {
            level = LevelInfo.levels.get(i);
            if (levelIndex == level.getNumber())
            {
                LevelInfo.selectMode(1001);
                LevelInfo.setCurrentLevel(level);
                return;
            }
        }
        GameError.report("Level not found in list: " + levelIndex);
    }

    /**
     * Starts this very level, even where its number, such as an event level's Mission, is also
     * a regular level's.
     */
    public static void startLevel(Level level) {
        if (!LevelInfo.disabled) {
            LevelInfo.selectMode(1001);
            LevelInfo.setCurrentLevel(level);
        }
    }

    public static String getMapFile(Level level, boolean isStory) {
        if (!isStory && LiveEventManager.isEventActive()) {
            return LiveEventManager.currentEvent.getMapFile();
        }

        if (LevelInfo.currentMode == null || LevelInfo.currentMode.id == 1001) {
            // For example, "maps/episode1/area03/mission07/mission07.map".
            return buildMapPath(level, isStory) + "/mission" + level.getMission() + ".map";
        }

        // getCurrentMapPath returns null for any mode other than 1001, so other modes get null
        // here.
        return getCurrentMapPath(isStory);
    }

    public static int getLiveEventLevelNumber() {
        // The event stores a zero-based index; this returns it counted from 1.
        return LiveEventManager.currentEvent.levelIndex + 1;
    }

    public static Level getCurrentLevel() {
        return currentLevel;
    }


    // Fills the recommended weapon titles, falling back to the values from the level data.
    public static void setCurrentLevel(Level level) {
        // Assigned first because each following line reads and writes through currentLevel.
        currentLevel = level;
        LevelInfo.currentLevel.pistolTitle = InformationCenter.getPistolTitle(LevelInfo.currentLevel.pistolPower);
        if (LevelInfo.currentLevel.pistolTitle == null)
            LevelInfo.currentLevel.pistolTitle=LevelInfo.currentLevel.pistolRecommended;
        LevelInfo.currentLevel.rifleTitle = InformationCenter.getRifleTitle(LevelInfo.currentLevel.riflePower);
        if (LevelInfo.currentLevel.rifleTitle == null)
            LevelInfo.currentLevel.rifleTitle=LevelInfo.currentLevel.rifleRecommended1;
        LevelInfo.currentLevel.rifleSubtitle=InformationCenter.getRifleSubtitle(LevelInfo.currentLevel.riflePower);
        if (LevelInfo.currentLevel.rifleSubtitle== null)
            LevelInfo.currentLevel.rifleSubtitle=LevelInfo.currentLevel.rifleRecommended2;
        LevelInfo.currentLevel.meleeTitle=InformationCenter.getMeleeTitle(LevelInfo.currentLevel.meleePower);
        if (LevelInfo.currentLevel.meleeTitle == null)
            LevelInfo.currentLevel.meleeTitle=LevelInfo.currentLevel.meleeRecommended;
    }


    // Converts progress saved per area into the per-level format and stores it under the new key.
    public static String expandProgress(StringBuffer progress) {
        // The first four characters are skipped. Each following two-character pair gives the stars
        // for every level from the previous area's end index up to the index of the next split in
        // levelSplit.json. For example, if the splits map to indices 9 and 19, the pairs "03" and
        // "02" expand to "03" nine times and then "02" ten times.
        String areaProgress = progress.substring(4);
        String result = "";
        FileHandle file = g_2.e.a("jsonFiles/levelSplit.json");
        JsonReader jsonR = new JsonReader();
        JsonValue json = jsonR.parse(file);
        for (int j = 0, k = 0, l = 0; j < areaProgress.length(); k++) {
            // k walks the split entries while j advances two characters per area.
            String areaSplit = json.getString(k);
            int area = Integer.parseInt(Utility.splitString(areaSplit, "-")[0]);
            int mission = Integer.parseInt(Utility.splitString(areaSplit, "-")[1]);

            int areaEndIndex = getLevelIndex(area, mission);
            String areaStars = areaProgress.substring(j, j += 2);

            for (int n = 0; n < areaEndIndex - l; n++) {
                result += areaStars;
            }

            l = areaEndIndex;
        }
        // Removing the legacy key makes loadRankProgress read the new key from then on.
        Storage.removeValue("InGameRankKeyEpisode1");
        Storage.saveValue("InGameRankKeyEpisode1_NEW", result);
        return result;
    }


    public static String getMapPath(Level level) {
        return buildMapPath(level, false);
    }


    public static int getStars(Level level) {
        return level.stars;
    }

    public static void setStars(Level level, int stars) {
        // Index 0 has no slot, so its stars stay in memory only.
        int index = levels.indexOf(level);
        level.stars = stars;
        if (index > 0) {
            // A level at index 3 with 2 stars writes "02" over characters 4 and 5.
            progress.replace(2 * index - 2, 2 * index, padNumber(stars));
            Storage.saveValue("InGameRankKeyEpisode1_NEW", progress.toString());
        }
    }

    // Level data holds nothing that playing a level changes, so there is nothing to reset.
    public static void resetLevelData() {
    }



    public static void selectLevelByMission(String area, String mission) {
        for (int i = 0; i < LevelInfo.levels.size(); i++) {
            Level level = LevelInfo.levels.get(i);
            // Both compare as exact strings, so "7" and "07" are different missions.
            if (mission.equals(level.getMission()) && area.equals(level.getArea())) {
                // Starts by number, which picks the first level holding that number.
                LevelInfo.startLevel(level.getNumber());
                return;
            }
        }
        GameError.report("Level not found in list: " + area + "mission " + mission);
    }

    /**
     * Returns the first level with that number, or null when none has it.
     */
    public static Level findLevelByNumber(int levelIndex) {
        for (int i = 0; i < LevelInfo.levels.size(); i++) {
            Level level = LevelInfo.levels.get(i);
            if (levelIndex == level.getNumber()) {
                return level;
            }
        }
        return null;
    }


    public static int getLevelIndex(int area, int mission) {
        // Area 2 and mission 5 build the key "AREA2_MISSION05".
        return levelIndexByKey.get("AREA" + area + "_MISSION" + padNumber(mission));
    }


    /**
     * Compares names ignoring case and returns the first match, or null.
     */
    public static Level findLevelByName(String name) {
        for (int i = 0; i < LevelInfo.levels.size(); i++) {
            Level level = LevelInfo.levels.get(i);
            if (level.getName().equalsIgnoreCase(name)) {
                return level;
            }
        }
        return null;
    }


    public static String getCurrentMapPath(boolean isStory) {
        // Passes the current level, so currentLevel must be set before this is called.
        if (LevelInfo.currentMode == null || LevelInfo.currentMode.id == 1001) {
            return LevelInfo.getMapFile(LevelInfo.getCurrentLevel(), isStory);            }

        return null;
    }

}
