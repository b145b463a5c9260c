/*
 * Starts levels through LevelInfo and Game.changeView, steps frames with TestGame and reads what
 * was drawn from the screen text. The first test captures System.out to collect the loading
 * percents and samples the loading bar's fill width each frame. It then checks the HUD and that
 * pausing freezes a customer. The other tests check a timed level's HUD and which title animation
 * the loading screen picks.
 */
package com.taltavik.newgameproject.views;

import static org.junit.Assert.*;

import com.taltavik.TestGame;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.levels.Level;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.screens.ScreenLoading;
import com.taltavik.newgameproject.screens.ScreenPause;
import com.taltavik.platform.PlatformService;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewGameplayTest {
    /** From the start, a level is started as level select starts it. */
    static TestGame startLevel(int index) {
        TestGame t = TestGame.start().frames(5);
        LevelInfo.startLevel(index);
        Game.changeView(500);
        assertTrue(GameManager.activeView instanceof ViewGameplay);
        return t;
    }

    @Test
    public void levelOneLoadsInStagesEasesTheBarThenPlaysWithTheHud() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a buffer to collect the printed percent lines, and the finally
        // block restores it even when an assert fails.
        System.setOut(new PrintStream(printed, true));
        TestGame t;
        ScreenLoading loading;
        int framesLoading = 0;
        List<Integer> fills = new ArrayList<>();
        try {
            t = startLevel(0);
            loading = ViewGameplay.screenLoading;
            assertSame(loading, ViewGameplay.currentScreen);
            assertEquals(PlatformService.stringToId("idle_eggFood"), loading.titleSkeleton.currentAnimation);
            // The && short-circuits, so framesLoading ends equal to the number of frames run once
            // the screen changes. If the screen never changes it ends at 301, which fails the <
            // 300 check.
            while (ViewGameplay.currentScreen == loading && framesLoading++ < 300) {
                String screen = t.frames(1).screen();
                Matcher fill = Pattern.compile("image Images/GUI/LoadingScreen/loadingframefill.png \\[(\\d+)x").matcher(screen);
                // A fill is recorded only while loading is still current after the frame, because
                // the last frame may already show the game.
                if (ViewGameplay.currentScreen == loading) {
                    assertTrue(screen, screen.contains("image Images/GUI/LoadingScreen/loadingbarframe.png @") && fill.find());
                    fills.add(Integer.parseInt(fill.group(1)));
                }
            }
        } finally {
            System.setOut(out);
        }
        List<Integer> percents = new ArrayList<>();
        Matcher m = Pattern.compile("percent (\\d+)").matcher(printed.toString());
        while (m.find())
            percents.add(Integer.parseInt(m.group(1)));
        // The percents are expected in exactly this order, including the final 105.
        assertEquals(List.of(0, 10, 15, 20, 23, 25, 30, 80, 95, 100, 105), percents);
        assertTrue("the bar eases over frames", framesLoading > 10 && framesLoading < 300);
        assertTrue(loading.displayProgress > loading.barWidth - 2);
        for (int i = 1; i < fills.size(); i++)
            assertTrue("the fill grows frame by frame: " + fills, fills.get(i) >= fills.get(i - 1));
        // fills.get(1) needs at least two loading frames. A small second fill and a nearly full
        // last one show that the bar eases in rather than jumping.
        assertTrue(fills.toString(), fills.get(1) < 50 && fills.get(fills.size() - 1) > loading.barWidth - 3);

        t.frames(1);
        String screen = t.screen();
        assertTrue(screen, screen.contains("text 0 / 100"));
        assertTrue(screen, screen.contains("text 0/6"));
        assertTrue(screen, screen.contains("image Images/GUI/GamePlayView/HUD/pause.png"));
        assertEquals(1, ViewGameplay.playerManager.getPlayers().size());
        assertEquals(640, ViewGameplay.gameplay.getPlayer().position.x, 0);

        t.tap(665, 25);
        assertTrue(ViewGameplay.currentScreen instanceof ScreenPause);
        // customer0's x is read before 30 paused frames and compared after them, so any movement
        // while paused fails the test.
        float x = PolygonMap.namedEntities.get("customer0").position.x;
        assertTrue(t.frames(30).screen().contains("text PAUSED"));
        assertEquals(x, PolygonMap.namedEntities.get("customer0").position.x, 0);
        t.tap(300, 400);
        assertNull(ViewGameplay.currentScreen);
        assertNotEquals(x, PolygonMap.namedEntities.get("customer0").position.x, 0);
    }

    @Test
    public void aTimedLevelShowsItsDishGoalAndTheTimeLeft() {
        TestGame t = startLevel(2);
        for (int i = 0; i < 300 && ViewGameplay.currentScreen != null; i++)
            t.frames(1);
        String screen = t.frames(1).screen();
        assertTrue(screen, screen.contains("text 0 / 5"));
        // The last seconds digit is left open because time passes while the level loads, and (?s)
        // lets .* span the screen's newlines.
        assertTrue(screen, screen.matches("(?s).*text 1m 5\\ds.*"));
    }

    @Test
    public void theIdleAnimationFollowsTheLevelAndAnUnknownOneFallsBackToTheFirst() throws Exception {
        startLevel(0);
        // Level 80 picks idle_burgerFood for a newly built loading screen.
        LevelInfo.setCurrentLevel(new Level(80));
        ScreenLoading loading = new ScreenLoading(400, ViewGameplay.gameplay);
        assertEquals(PlatformService.stringToId("idle_burgerFood"), loading.titleSkeleton.currentAnimation);

        Path internal = Files.createTempDirectory("internal");
        Files.createDirectories(internal.resolve("Images/GUI/Title"));
        Files.writeString(internal.resolve("Images/GUI/Title/skeleton.json"),
                "{\"animations\":[{\"name\":\"enter\"},{\"name\":\"idle_eggFood\"}]}");
        // gdx.internal points internal files at a skeleton that lacks that animation, so the
        // loading screen falls back to the first one listed, enter. The property is cleared in
        // finally so later tests read the usual files.
        System.setProperty("gdx.internal", internal.toString());
        try {
            loading = new ScreenLoading(400, ViewGameplay.gameplay);
        } finally {
            System.clearProperty("gdx.internal");
        }
        assertEquals(PlatformService.stringToId("enter"), loading.titleSkeleton.currentAnimation);
    }
}
