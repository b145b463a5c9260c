/*
 * Runs the live-event client against a local GameServerStub that serves an events JSON and zipped
 * asset bundles from a temp folder. The tests check downloading, the saved copy, bundle extraction
 * and deletion, event buttons, and starting and ending an event. serve builds the bundles once per
 * class. Each test starts with a fresh local folder and a reset LiveEventManager, writes the JSON
 * the server should return, pings, and polls with await until the asynchronous work shows. events
 * and event build the JSON by string concatenation, so their arguments must not contain quotes.
 */
package com.taltavik.newgameproject.dynamicConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import c.b.a.g_2;

import com.taltavik.TestGame;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.views.ViewLevelSelectEvent;
import com.taltavik.newgameproject.views.tabbedViews.TabbedViewBase;
import com.taltavik.platform.Storage;

import gameserver.GameServerStub;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LiveEventTest {
    static GameServerStub server;
    static File served;

    /** Serves the events at the live-ops path and, as bundles events_summer.zip and events_autumn.zip, the shipped event's files. */
    @BeforeClass
    public static void serve() throws Exception {
        served = Files.createTempDirectory("served").toFile();
        server = new GameServerStub(served, 0);
        // The game.server property sends the game's requests to the stub; stop clears it.
        System.setProperty("game.server", server.url());
        new File(served, "RemoteAssets").mkdirs();
        Files.writeString(new File(served, "RemoteAssets/getAssetBundle.php").toPath(), "1");
        // Every regular file under assets/liveEvents/streak1 is zipped with paths relative to that
        // folder. Extracted under events/summer, lvl1/levelInfo.json therefore lands at
        // events/summer/lvl1/levelInfo.json, which the first test checks.
        Path from = Paths.get("assets/liveEvents/streak1");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served, "RemoteAssets/events_summer.zip")));
             Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                zip.putNextEntry(new ZipEntry(from.relativize(file).toString()));
                Files.copy(file, zip);
            }
        }
        // The autumn bundle has exactly the same contents as the summer one.
        Files.copy(new File(served, "RemoteAssets/events_summer.zip").toPath(), new File(served, "RemoteAssets/events_autumn.zip").toPath());
    }

    @AfterClass
    public static void stop() {
        server.stop();
        System.clearProperty("game.server");
    }

    @Before
    public void fresh() {
        TestGame.freshLocalFolder();
        LiveEventManager.reset();
    }

    static String events(String signature, String eventID, String folder) {
        // events wraps one event together with a signature. The tests compare the signature in the
        // server response with the one in the saved copy.
        return "{\"signature\":\"" + signature + "\",\"event\":" + event(eventID, folder, "SUMMER", "menu") + "}";
    }

    /** An event whose one level rewards 100 coins, its button at (640, 500) on the spot. */
    static String event(String eventID, String folder, String button, String spot) {
        // expire_time is set 86400000 ms (one day) ahead, so the event stays valid while the test
        // runs.
        return "{\"streak\":{\"eventID\":\"" + eventID
                + "\",\"expire_time\":" + (System.currentTimeMillis() + 86400000L) + ",\"button\":\"" + button + "\","
                + "\"spot\":{\"name\":\"" + spot + "\",\"position\":\"640,500\",\"scale\":\"1,1\",\"rotation\":0},"
                + "\"assets\":{\"folder\":\"" + folder + "\",\"button\":\"" + folder + "/button\"},"
                + "\"levels\":[[\"" + folder + "/lvl1\",{\"coins\":\"100\"}]]}}";
    }

    static void serveEvents(String signature, String eventID, String folder) throws Exception {
        serve(events(signature, eventID, folder));
    }

    static void serve(String events) throws Exception {
        // The live-ops response is a static index.html. Rewriting it changes what the next ping
        // receives.
        File file = new File(served, "DynamicConfiguration/LiveOpsEvents/index.html");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), events);
    }

    /** Plays the current level from view 500 until the goal clears it. */
    static void playToClear(TestGame game) {
        game.playCurrentLevel();
        assertNull(ViewGameplay.currentScreen);
        game.serveUntilClear();
        assertSame(ViewGameplay.screenLevelClear, ViewGameplay.currentScreen);
    }

    static File local(String path) {
        return new File(System.getProperty("gdx.local"), path);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // await polls up to 200 times, 25 ms apart (about 5 s), running what g_2.a has posted on
        // each pass. A final check fails the test if the condition is still false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            g_2.a.runPosted();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    static DynamicEventClient ping() {
        DynamicEventClient client = new DynamicEventClient();
        // The client is returned so a test can wait on its eventData.
        client.pingServer();
        return client;
    }

    static boolean has(String eventID) {
        // has does a linear search by eventID over LiveEventManager.events.
        for (CookingChefLiveEvent event : LiveEventManager.events)
            if (event.info.eventID.equals(eventID))
                return true;
        return false;
    }

    @Test
    public void pingAddsEventWhoseButtonAndIntroStartItsLevel() throws Exception {
        serveEvents("s1", "summer1", "events/summer");
        TestGame game = TestGame.start();
        // The condition calls game.frames(1) on every check, so the game advances while waiting.
        // The != null test only lets that call sit inside the boolean.
        await(() -> game.frames(1) != null && DynamicEventClient.instance != null
                && DynamicEventClient.instance.buttonsByEvent.containsKey("summer1"));

        assertTrue(local("dynamic_event.json").exists());
        assertTrue(local("assets_bundles_extracted/events/summer/lvl1/levelInfo.json").exists());
        assertTrue(game.screen().contains("SUMMER"));

        // The first request to the server must end with the appName and deviceUID parameters.
        assertTrue(server.requests.toString(), server.requests.get(0).endsWith("&appName=Cooking Chef&deviceUID=desktopID"));

        // The event button is at the spot's position (640,500). The tap at (560,410) is on the
        // prompt and starts the event's level.
        game.tap(640, 500);
        assertTrue(DynamicEventClient.isPromptShowing());
        game.tap(560, 410);
        assertTrue(GameManager.activeView instanceof ViewLevelSelectEvent);
        assertEquals("events/summer/lvl1/lvl1.map", LevelInfo.getCurrentLevel().getMapPath());

        // The level's map comes from the bundle; its 100 coins add to what the level earned.
        playToClear(game);
        assertTrue(PolygonMap.namedEntities.containsKey("customer0"));
        game.frames(30);
        // After 30 frames, coins equal the level's earnings plus the event's 100-coin reward, and
        // Storage holds the same total.
        assertEquals(ScoreManager.getEarnedMoney() + 100, ScoreManager.getCoins());
        assertEquals("" + ScoreManager.getCoins(), Storage.getValue("coins", null));
        game.tap(640, 400); // the reward screen's close
        game.tap(640, 400); // the event's end
        assertFalse(LiveEventManager.isEventActive());
        assertTrue(GameManager.activeView instanceof TabbedViewBase);
    }

    @Test
    public void anEventShowsItsButtonOnItsOwnSpotOfGameplay() throws Exception {
        // Two events arrive in one array: g1's DURING button on the gameplay spot and c1's AFTER
        // button on the level_complete spot.
        serve("{\"signature\":\"s3\",\"event\":[" + event("g1", "events/summer", "DURING", "gameplay") + ","
                + event("c1", "events/autumn", "AFTER", "level_complete") + "]}");
        TestGame game = TestGame.start();
        await(() -> game.frames(1) != null && has("g1") && has("c1"));
        LevelInfo.startLevel(0);
        playToClear(game);
        String shown = game.frames(2).screen();
        // The clear screen shows only AFTER. Replaying the level shows only DURING.
        assertTrue(shown, shown.contains("AFTER") && !shown.contains("DURING"));
        shown = game.playCurrentLevel().frames(2).screen();
        assertTrue(shown, shown.contains("DURING") && !shown.contains("AFTER"));
    }

    @Test
    public void sameSignatureKeepsSavedCopyNewOneDeletesBundlesOfEventsThatLeft() throws Exception {
        File saved = local("dynamic_event.json");
        File oldBundle = local("assets_bundles_extracted/events/old");
        oldBundle.mkdirs();
        Files.writeString(saved.toPath(), events("s1", "old1", "events/old"));

        // The server's "S1" differs from the saved "s1" only in letter case, and the client still
        // keeps the saved copy and its bundle.
        serveEvents("S1", "summer1", "events/summer");
        DynamicEventClient client = ping();
        await(() -> client.eventData != null);
        // The 300 ms pause gives the client time to act before the test checks that nothing
        // changed.
        Thread.sleep(300);
        assertTrue(Files.readString(saved.toPath()).contains("old1"));
        assertTrue(oldBundle.exists());

        // A different signature makes the client delete the bundle of the event that is no longer
        // listed and save the new response.
        serveEvents("s2", "summer1", "events/summer");
        ping();
        await(() -> !oldBundle.exists());
        await(() -> has("summer1"));
        assertTrue(Files.readString(saved.toPath()).contains("summer1"));
    }

    @Test
    public void aSignedResponseReplacesAnUnsignedSavedCopy() throws Exception {
        File saved = local("dynamic_event.json");
        // The saved copy has no signature field, so any signed response replaces it.
        Files.writeString(saved.toPath(), "{\"event\":" + event("old1", "events/old", "OLD", "menu") + "}");
        serveEvents("s1", "summer1", "events/summer");
        ping();
        await(() -> has("summer1"));
        assertTrue(Files.readString(saved.toPath()).contains("summer1"));
    }

    @Test
    public void storedStatusEndedMakesEventInvalid() throws Exception {
        // An event whose status is stored as STATUS_ENDED under <eventID>_eventStatus is not
        // added, and its extracted bundle is deleted.
        Storage.saveValue("summer1_eventStatus", "" + DynamicEventClient.STATUS_ENDED);
        File bundle = local("assets_bundles_extracted/events/summer");
        bundle.mkdirs();
        serveEvents("s1", "summer1", "events/summer");
        ping();
        await(() -> !bundle.exists());
        assertFalse(has("summer1"));
    }

    @Test
    public void localTestModeReadsShippedFileAndPlaysItsLevel() throws Exception {
        // The flag is static, so the finally block turns it off again and it does not carry into
        // other tests.
        Game.liveEventTestMode = true;
        try {
            TestGame game = TestGame.start().frames(5);
            ping();
            await(() -> has("localStreak"));
            // The test sets currentEvent by hand, because the prompt action below starts whichever
            // event is current.
            for (CookingChefLiveEvent event : LiveEventManager.events)
                if (event.info.eventID.equals("localStreak"))
                    LiveEventManager.currentEvent = event;
            DynamicEventClient.getInstance().onEventPromptAction("startEvent");
            game.frames(1);
            assertEquals("liveEvents/streak1/lvl1/lvl1.map", LevelInfo.getCurrentLevel().getMapPath());
            playToClear(game);
            assertTrue(PolygonMap.namedEntities.containsKey("customer0"));
        } finally {
            Game.liveEventTestMode = false;
        }
    }
}
