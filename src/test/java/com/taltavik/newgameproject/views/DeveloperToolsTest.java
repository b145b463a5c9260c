/*
 * Runs the swap and atlas developer tools by setting GameStart.tool before TestGame.start. The
 * swap tool is driven with scripted device lines, and the files both tools write are read back
 * through LoadResources.
 */
package com.taltavik.newgameproject.views;

import static org.junit.Assert.*;

import c.b.a.g_2;

import com.taltavik.TestGame;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.newgameproject.GameStart;
import com.taltavik.platform.LoadResources;
import com.taltavik.platform.PlatformService;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.io.StringReader;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class DeveloperToolsTest {
    @After
    public void tearDown() {
        // GameStart.tool is static, so it is cleared here to keep a tool set in one test from
        // carrying into later tests.
        GameStart.tool = "";
    }

    static void device(TestGame t, String lines) throws Exception {
        // Each line goes through the runner as one input event, and whatever the runner prints is
        // discarded.
        t.runner.run(new BufferedReader(new StringReader(lines)), new PrintStream(new java.io.ByteArrayOutputStream()));
    }

    static String tap(float fx, float fy) {
        // Fractions of the screen size become pixel coordinates, so the taps land on the same
        // relative spot whatever the screen size.
        int x = (int) (GameManager.screenWidth * fx), y = (int) (GameManager.screenHeight * fy);
        return "down " + x + " " + y + "\nup " + x + " " + y + "\n";
    }

    @Test
    public void swapWritesBsLevelUnderAsIdWithHistoryAndUnknownIdsShowAnError() throws Exception {
        GameStart.tool = "swap";
        TestGame t = TestGame.start();
        // Enters 1-2 as text for field 0 and 1-5 for field 1, then taps at mid-width, 35% of the
        // way down.
        device(t, tap(0.25f, 0.25f) + "text 0 1-2\n" + tap(0.75f, 0.25f) + "text 1 1-5\n" + tap(0.5f, 0.35f));
        JSONObject written = new JSONObject(LoadResources.readText("swappedlevelInfo.json"));
        JSONObject a = written.getJSONObject("1-2");
        assertEquals("area1_mission02", a.getString("name"));
        assertEquals("05", a.getString("Mission"));
        assertEquals("1-2,1-5", written.getJSONObject("history").getJSONArray("swaps").getString(0));
        device(t, "text 0 9-9\n" + tap(0.5f, 0.35f));
        assertTrue(PlatformService.lastMessage.contains("Level ID 9-9 not found"));
    }

    @Test
    public void atlasToolWritesAnAtlasPerLevelWithImagesAndExits() {
        GameStart.tool = "atlas";
        TestGame.start();
        assertTrue(g_2.a.exitRequested);
        String atlas = LoadResources.readText("102.atlas");
        // floor.png at x 96 with width 32 ends at 128, the right edge of the 128x32 page.
        assertTrue(atlas, atlas.startsWith("102.png\nsize: 128, 32\n"));
        assertTrue(atlas.contains("area01/mission02/gameData/floor.png\n  xy: 96, 0\n  size: 32, 32"));
        assertTrue(LoadResources.readText("201.atlas").contains("gameData/counter.png"));
    }
}
