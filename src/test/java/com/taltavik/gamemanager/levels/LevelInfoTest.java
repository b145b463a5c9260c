/*
 * Tests LevelInfo on a new temporary local folder per test: loading the thirteen episode-one
 * levels, reading and migrating the stored two-digit-per-level star string, unlocking, next-level
 * lookup, event levels, booster costs and story overrides. Several tests call Storage.reload and
 * startMode again to act as a second run.
 */
package com.taltavik.gamemanager.levels;

import static org.junit.Assert.*;

import com.badlogic.gdx.utils.JsonReader;

import com.taltavik.TestGame;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.dynamicConfig.CookingChefLiveEvent;
import com.taltavik.newgameproject.dynamicConfig.CookingChefLiveEventInfo;
import com.taltavik.newgameproject.dynamicConfig.LiveEventManager;
import com.taltavik.platform.Storage;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class LevelInfoTest {
    /**
     * Pads with "00" to 24 characters, one pair for each of levels 1 to 12: stars("03", "12")
     * gives "0312" followed by twenty zeros.
     */
    static String stars(String... twoDigits) {
        StringBuilder s = new StringBuilder(String.join("", twoDigits));
        while (s.length() < 24)
            s.append("00");
        return s.toString();
    }

    @Before
    public void freshStore() {
        TestGame.freshLocalFolder();
        // Each test gets a new folder with ForceClearStorage2 preset. boosterCost is cleared
        // because one test sets that static table.
        Storage.saveValue("ForceClearStorage2", "true");
        Game.boosterCost = null;
    }

    @Test
    public void freshStoreLoadsLevelsInFileOrderWithOnlyLevelZeroOpen() {
        LevelInfo.startMode(1);
        // Thirteen levels in file order. Index 7 is area 2's first mission, so area 1 holds
        // indexes 0 to 6, and index i maps to mission i + 1.
        assertEquals(13, LevelInfo.levels.size());
        for (int i = 0; i < 13; i++)
            assertEquals(i, LevelInfo.levels.get(i).getNumber());
        assertEquals("area2_mission01", LevelInfo.levels.get(7).getName());
        assertEquals(7, LevelInfo.getLevelIndex(2, 1));
        assertFalse(LevelInfo.isLevelLocked(0));
        assertTrue(LevelInfo.isLevelLocked(1));
        assertEquals("1", Storage.getValue("lastLevelUnlocked_NEW", null));
        assertEquals("maps/episode1/area01/mission03/mission03.map", LevelInfo.levels.get(2).getMapPath());
    }

    @Test
    public void starsAreReadFromLevelOneOnAndKeptForTheNextRun() {
        Storage.saveValue("InGameRankKeyEpisode1_NEW", stars("03", "12"));
        LevelInfo.startMode(1);
        assertEquals(0, LevelInfo.levels.get(0).stars);
        assertEquals(3, LevelInfo.levels.get(1).stars);
        assertEquals(12, LevelInfo.levels.get(2).stars);
        assertTrue(LevelInfo.levels.get(2).isUnlocked());
        assertFalse(LevelInfo.levels.get(3).isUnlocked());
        LevelInfo.setStars(LevelInfo.levels.get(3), 2);
        // reload and startMode act as a second run: the stars set on level 3 persist beside the
        // earlier ones.
        Storage.reload();
        LevelInfo.startMode(1);
        assertEquals(2, LevelInfo.levels.get(3).stars);
        assertEquals(12, LevelInfo.levels.get(2).stars);
    }

    @Test
    public void progressSavedBeforeLevelsWereAddedGivesTheNewOnesNoStars() {
        // A 16-character string covers only levels 1 to 8; later levels read 0 and can still be
        // given stars.
        Storage.saveValue("InGameRankKeyEpisode1_NEW", "0312000000000000");
        LevelInfo.startMode(1);
        assertEquals(12, LevelInfo.levels.get(2).stars);
        assertEquals(0, LevelInfo.levels.get(12).stars);
        LevelInfo.setStars(LevelInfo.levels.get(12), 3);
        assertEquals(3, LevelInfo.levels.get(12).stars);
    }

    @Test
    public void legacyProgressIsExpandedByAreaAndMovedToTheNewKey() {
        // The old four-pair string must become twelve pairs, six "03" then six "02": levels 1 to 6
        // get 3 stars, 7 to 12 get 2, and the old key is removed.
        Storage.saveValue("InGameRankKeyEpisode1", "00000302");
        LevelInfo.startMode(1);
        assertEquals(3, LevelInfo.levels.get(6).stars);
        assertEquals(2, LevelInfo.levels.get(7).stars);
        assertNull(Storage.getValue("InGameRankKeyEpisode1", null));
        assertEquals("030303030303020202020202", Storage.getValue("InGameRankKeyEpisode1_NEW", null));
    }

    @Test
    public void unlockingSavesTheNextNumberAndTheLastLevelHasNoNext() {
        LevelInfo.startMode(1);
        // Playing level 1 and unlocking the next stores "3", so level 2 stays open after a reload.
        LevelInfo.startLevel(1);
        LevelInfo.unlockNextLevel();
        assertEquals("3", Storage.getValue("lastLevelUnlocked_NEW", null));
        Storage.reload();
        LevelInfo.startMode(1);
        assertFalse(LevelInfo.isLevelLocked(2));
        // Index 11's next is index 12, and the last index has no next.
        LevelInfo.startLevel(11);
        assertSame(LevelInfo.levels.get(12), LevelInfo.getNextLevel());
        LevelInfo.startLevel(12);
        assertNull(LevelInfo.getNextLevel());
    }

    @Test
    public void anEventLevelWhoseMissionIsARegularLevelsNumberIsTheOneStarted() throws Exception {
        LevelInfo.startMode(1);
        File info = new File(System.getProperty("gdx.local"), "assets_bundles_extracted/events/x/lvl1/levelInfo.json");
        info.getParentFile().mkdirs();
        // The event level names area 1 mission 2, the same as regular index 1, yet the event level
        // must be the one started.
        Files.writeString(info.toPath(), "{\"levels\":[{\"name\":\"event_x_1\",\"displayName\":\"EVENT\",\"area\":\"1\",\"Mission\":\"2\",\"customerSet\":\"---\"}]}");
        CookingChefLiveEvent event = new CookingChefLiveEvent(new CookingChefLiveEventInfo(new JsonReader().parse("{\"eventID\":\"x\",\"expire_time\":0,\"levels\":[[\"events/x/lvl1\"]]}")));
        try {
            LiveEventManager.startEvent(event);
            assertEquals("event_x_1", LevelInfo.getCurrentLevel().getName());
            LiveEventManager.startEvent(event); // now found in the list
            assertEquals("event_x_1", LevelInfo.getCurrentLevel().getName());
        } finally {
            LiveEventManager.reset();
        }
    }

    @Test
    public void boosterCostsComeByNumberPlusOneByRangeOrEntryZero() {
        LevelInfo.startMode(1);
        LevelInfo.startLevel(3);
        LevelInfo.assignMapConfig();
        // With no table the drone cost is 80. assignMapConfig must run again after each startLevel
        // or table change.
        assertEquals(80, LevelInfo.getCurrentLevel().getBoosterValue("drone"));
        // The lookup key is the level number plus one. Level 3 wants "4", finds no key or range,
        // and takes the first entry (7). Level 4 finds "5" (8). Level 8's "9" falls in "6-9" (9).
        Game.boosterCost = new JsonReader().parse("{\"3\": {\"drone\": 7}, \"5\": {\"drone\": 8}, \"6-9\": {\"drone\": 9}}");
        LevelInfo.assignMapConfig();
        assertEquals(7, LevelInfo.getCurrentLevel().getBoosterValue("drone"));
        LevelInfo.startLevel(4);
        LevelInfo.assignMapConfig();
        assertEquals(8, LevelInfo.getCurrentLevel().getBoosterValue("drone"));
        LevelInfo.startLevel(8);
        LevelInfo.assignMapConfig();
        assertEquals(9, LevelInfo.getCurrentLevel().getBoosterValue("drone"));
    }

    @Test
    public void storyRepopulatesLevelsByNameOnce() {
        LevelInfo.startMode(1);
        // The entry's upper-case name still matches index 3 (area 1, mission 4), while "x" names
        // no level and is skipped.
        LevelInfo.pendingStory = new JsonReader().parse("{\"story\": {\"1-4\": {\"name\": \"AREA1_MISSION04\", \"displayName\": \"STORY\","
                + " \"area\": \"1\", \"Mission\": \"04\", \"dishesToServe\": \"9\"}, \"x\": {\"name\": \"none\"}}}");
        LevelInfo.loadStory();
        Level level = LevelInfo.levels.get(3);
        assertEquals("STORY", level.getDisplayName());
        // Fields set by the entry are taken, and priceGoal, absent from it, reads 0. pendingStory
        // is cleared, so the story applies once.
        assertEquals(9, level.dishesToServe, 0);
        assertEquals(0, level.priceGoal, 0);
        assertNull(LevelInfo.pendingStory);
    }
}
