package com.taltavik.newgameproject.dynamicConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import c.b.a.g_2;

import com.taltavik.TestGame;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.views.ViewLevelSelectEvent;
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

    /** Serves the events at the live-ops path and, as bundle events_summer.zip, the shipped event's files. */
    @BeforeClass
    public static void serve() throws Exception {
        served = Files.createTempDirectory("served").toFile();
        server = new GameServerStub(served, 0);
        System.setProperty("game.server", server.url());
        new File(served, "RemoteAssets").mkdirs();
        Files.writeString(new File(served, "RemoteAssets/getAssetBundle.php").toPath(), "1");
        Path from = Paths.get("assets/liveEvents/streak1");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(served, "RemoteAssets/events_summer.zip")));
             Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                zip.putNextEntry(new ZipEntry(from.relativize(file).toString()));
                Files.copy(file, zip);
            }
        }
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
        return "{\"signature\":\"" + signature + "\",\"event\":{\"streak\":{\"eventID\":\"" + eventID
                + "\",\"expire_time\":" + (System.currentTimeMillis() + 86400000L) + ",\"button\":\"SUMMER\","
                + "\"spot\":{\"name\":\"menu\",\"position\":\"640,500\",\"scale\":\"1,1\",\"rotation\":0},"
                + "\"assets\":{\"folder\":\"" + folder + "\",\"button\":\"" + folder + "/button\"},"
                + "\"levels\":[[\"" + folder + "/lvl1\"]]}}}";
    }

    static void serveEvents(String signature, String eventID, String folder) throws Exception {
        File file = new File(served, "DynamicConfiguration/LiveOpsEvents/index.html");
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), events(signature, eventID, folder));
    }

    static File local(String path) {
        return new File(System.getProperty("gdx.local"), path);
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            g_2.a.runPosted();
            Thread.sleep(25);
        }
        assertTrue(done.getAsBoolean());
    }

    static DynamicEventClient ping() {
        DynamicEventClient client = new DynamicEventClient();
        client.pingServer();
        return client;
    }

    static boolean has(String eventID) {
        for (CookingChefLiveEvent event : LiveEventManager.events)
            if (event.info.eventID.equals(eventID))
                return true;
        return false;
    }

    @Test
    public void pingAddsEventWhoseButtonAndIntroStartItsLevel() throws Exception {
        serveEvents("s1", "summer1", "events/summer");
        TestGame game = TestGame.start();
        await(() -> game.frames(1) != null && DynamicEventClient.instance != null
                && DynamicEventClient.instance.buttonsByEvent.containsKey("summer1"));

        assertTrue(local("dynamic_event.json").exists());
        assertTrue(local("assets_bundles_extracted/events/summer/lvl1/levelInfo.json").exists());
        assertTrue(game.screen().contains("SUMMER"));

        game.tap(640, 500);
        assertTrue(DynamicEventClient.isPromptShowing());
        game.tap(560, 410);
        assertTrue(GameManager.activeView instanceof ViewLevelSelectEvent);
        assertEquals("events/summer/lvl1/lvl1.map", LevelInfo.getCurrentLevel().getMapPath());
    }

    @Test
    public void sameSignatureKeepsSavedCopyNewOneDeletesBundlesOfEventsThatLeft() throws Exception {
        File saved = local("dynamic_event.json");
        File oldBundle = local("assets_bundles_extracted/events/old");
        oldBundle.mkdirs();
        Files.writeString(saved.toPath(), events("s1", "old1", "events/old"));

        serveEvents("S1", "summer1", "events/summer");
        DynamicEventClient client = ping();
        await(() -> client.eventData != null);
        Thread.sleep(300);
        assertTrue(Files.readString(saved.toPath()).contains("old1"));
        assertTrue(oldBundle.exists());

        serveEvents("s2", "summer1", "events/summer");
        ping();
        await(() -> !oldBundle.exists());
        await(() -> has("summer1"));
        assertTrue(Files.readString(saved.toPath()).contains("summer1"));
    }

    @Test
    public void storedStatusEndedMakesEventInvalid() throws Exception {
        Storage.saveValue("summer1_eventStatus", "" + DynamicEventClient.STATUS_ENDED);
        File bundle = local("assets_bundles_extracted/events/summer");
        bundle.mkdirs();
        serveEvents("s1", "summer1", "events/summer");
        ping();
        await(() -> !bundle.exists());
        assertFalse(has("summer1"));
    }

    @Test
    public void localTestModeReadsShippedFile() throws Exception {
        Game.adsLoaded = true;
        try {
            ping();
            await(() -> has("localStreak"));
        } finally {
            Game.adsLoaded = false;
        }
    }
}
