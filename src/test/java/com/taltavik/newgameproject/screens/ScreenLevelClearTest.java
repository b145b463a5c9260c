/*
 * Plays a level to its goal with TestGame and checks ScreenLevelClear: payment, unlocking the next
 * level, stars, the double-reward listener, the rating dialog, the watch-ads message and the next
 * button. System.out is captured for each test because analytics events are checked as printed
 * lines. restore puts it back and removes the remoteconfig.defaults property. clear writes a copy
 * of the shipped remote config with rateMe replaced and sets that property before TestGame starts.
 */
package com.taltavik.newgameproject.screens;

import static org.junit.Assert.*;

import com.taltavik.TestGame;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.views.tabbedViews.TabbedViewBase;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.PlatformService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/** A level played to its goal (a dish a frame) ends in ScreenLevelClear; resume_box is at (680-880, 510-590). */
public class ScreenLevelClearTest {
    TestGame t;
    PrintStream out = System.out;
    ByteArrayOutputStream printed = new ByteArrayOutputStream();

    @Before
    public void capture() {
        System.setOut(new PrintStream(printed, true));
    }

    @After
    public void restore() {
        System.setOut(out);
        System.clearProperty("remoteconfig.defaults");
    }

    /** Remote config serves rateMe; the level at index is loaded, given the number, and played to its goal. */
    ScreenLevelClear clear(int index, int number, String rateMe) throws Exception {
        JSONObject config = new JSONObject(Files.readString(Paths.get("assets/remote_config_defaults.json")));
        Path file = Files.createTempFile("config", ".json");
        Files.writeString(file, config.put("rateMe", rateMe).toString());
        System.setProperty("remoteconfig.defaults", file.toString());
        t = TestGame.start().frames(5);
        LevelInfo.startLevel(index);
        t.playCurrentLevel();
        LevelInfo.getCurrentLevel().number = number;
        LevelInfo.setStars(LevelInfo.getCurrentLevel(), 3);
        t.serveUntilClear();
        assertSame(ViewGameplay.screenLevelClear, ViewGameplay.currentScreen);
        return ViewGameplay.screenLevelClear;
    }

    @Test
    public void clearPaysOnceUnlocksKeepsStarsDoublesAndStartsTheNextLevel() throws Exception {
        ScreenLevelClear screen = clear(0, 0, "10-desktop");
        int earned = ScoreManager.getEarnedMoney();
        assertTrue(earned > 0);
        t.frames(30);
        // After 30 frames the coins equal the level's earnings, because a fresh game starts with
        // no coins.
        assertEquals("a fresh game has no coins before", earned, ScoreManager.getCoins());
        assertTrue(printed.toString().contains("Analytics event Level_Clear"));
        assertFalse(LevelInfo.isLevelLocked(1));
        assertEquals(3, LevelInfo.getStars(LevelInfo.levels.get(0)));
        assertFalse("level number 0 < 9", screen.rateDialogVisible);
        String shown = t.screen();
        assertTrue(shown, shown.contains("text LEVEL 1 @") && shown.contains("text " + earned + " @")
                && shown.contains("text " + ScoreManager.getDishesServed() + " @"));

        // Calling the listener directly acts as a granted reward: coins double, and the next frame
        // shows the doubled amount.
        screen.doubleRewardListener.onRewardGranted();
        assertEquals(2 * earned, ScoreManager.getCoins());
        assertTrue(t.frames(1).screen().contains("text " + 2 * earned + " @"));

        GameView played = GameManager.activeView;
        // The next button at (780,550) starts level number 1 as a new ViewGameplay.
        t.tap(780, 550).frames(30);
        assertEquals(1, LevelInfo.getCurrentLevel().getNumber());
        assertTrue(GameManager.activeView instanceof ViewGameplay && GameManager.activeView != played);
    }

    /** Stars at x 193 + 74 i, y 692; the close button at (358, 816). */
    @Test
    public void ratingFromLevelNineOnTheConfiguredPlatform() throws Exception {
        ScreenLevelClear screen = clear(9, 9, "10-desktop");
        assertTrue(screen.rateDialogVisible);
        // A tap outside the dialog neither closes it nor sends a rating.
        t.tap(700, 300);
        assertTrue(screen.rateDialogVisible);
        assertFalse(printed.toString().contains("RateApp"));

        // Touching x 270, nearest the second star at 193 + 74 = 267, sets a rating of 2.
        t.game.inputHandler.touchDown(270, 700);
        t.frames(1);
        String shown = t.screen();
        assertEquals(2, shown.split("image Images/GUI/LevelClear/star.png @").length - 1);
        assertEquals(3, shown.split("image Images/GUI/LevelClear/star.png \\[60x60\\]").length - 1);
        assertTrue(shown, shown.contains("image Images/GUI/LevelClear/close.png @ 326,784"));
        // Releasing on the close button sends the rating. A rating of 2 logs both RateApp and
        // BadRating, shows the thanks message and hides the dialog.
        t.game.inputHandler.touchUp(358, 816);
        t.frames(1);
        assertTrue(printed.toString().contains("Analytics event RateApp {UserRating=2"));
        assertTrue(printed.toString().contains("Analytics event BadRating {UserRating=2"));
        assertEquals("Cooking Chef: Thank you for rating.", PlatformService.lastMessage);
        assertFalse(screen.rateDialogVisible);

        screen.rateDialogVisible = true;
        int opened = GameGDX.storePage.timesOpened;
        // x 500 is nearest the fifth star at 193 + 4 × 74 = 489. Closing after that opens the
        // store page one more time.
        t.game.inputHandler.touchDown(500, 700);
        t.game.inputHandler.touchUp(358, 816);
        t.frames(1);
        assertEquals(opened + 1, GameGDX.storePage.timesOpened);
    }

    @Test
    public void watchAdsOnTheDesktopSaysThereIsNoInternet() throws Exception {
        clear(0, 0, "10-desktop");
        // On the desktop, the watch-ads button at (500,550) only shows the no-internet message and
        // never triggers rating.
        t.tap(500, 550).frames(30);
        assertEquals("No Internet Connection.: Please Connect to Internet", PlatformService.lastMessage);
        assertFalse(printed.toString().contains("RateApp"));
    }

    @Test
    public void atTheListsLastLevelNothingUnlocksAndNextGoesToView510() throws Exception {
        ScreenLevelClear screen = clear(12, 12, "10-android");
        assertFalse("not on android", screen.rateDialogVisible);
        assertEquals(LevelInfo.lastLevelIndex, LevelInfo.getCurrentLevel().getNumber());
        assertTrue(LevelInfo.isLevelLocked(12));
        // The next button on the last level leads to TabbedViewBase instead of another gameplay
        // view.
        t.tap(780, 550).frames(30);
        assertTrue(GameManager.activeView instanceof TabbedViewBase);
    }
}
