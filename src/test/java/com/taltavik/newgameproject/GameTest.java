/*
 * End-to-end tests that run the whole game through TestGame. They steer it with system properties
 * for remote-config defaults, internal files and the game server, and with stored values and
 * restarts. tearDown clears those properties and the level gate, since this static state would
 * leak into the next test.
 */
package com.taltavik.newgameproject;

import static org.junit.Assert.*;

import com.taltavik.TestGame;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.newgameproject.menu.AdEventListener;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.views.ViewLevelSelect;
import com.taltavik.newgameproject.views.ViewTitle;
import com.taltavik.newgameproject.views.tabbedViews.TabbedViewBase;
import com.taltavik.platform.IAPManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.admanager.AdManager;

import gameserver.GameServerStub;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;

public class GameTest {
    @After
    public void tearDown() {
        System.clearProperty("remoteconfig.defaults");
        System.clearProperty("game.server");
        System.clearProperty("gdx.internal");
        Game.setLevelGate("-1");
    }

    static void framesUntil(TestGame t, BooleanSupplier done) throws InterruptedException {
        // At most 400 frames, sleeping 5 ms after each so other threads get time to run; the final
        // assertion fails the test if the condition never holds.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            t.frames(1);
            Thread.sleep(5);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void startReachesTitleAndTapsStartTheFirstLevelInGameplay() throws Exception {
        TestGame t = TestGame.start();
        framesUntil(t, () -> GameManager.activeView instanceof ViewTitle);
        t.tap(10, 10);
        assertTrue(GameManager.activeView instanceof ViewLevelSelect);
        // Only index 0 is open at first, so the second row shows "LEVEL 2 locked".
        assertTrue(t.screen().contains("LEVEL 2 locked"));
        // Tapping that locked second row keeps the level list; the first row starts level index 0
        // in view 500.
        t.tap(100, ViewLevelSelect.TOP + ViewLevelSelect.ROW_HEIGHT + 5);
        assertTrue(GameManager.activeView instanceof ViewLevelSelect);
        t.tap(100, ViewLevelSelect.TOP + 5);
        assertEquals(500, GameManager.activeViewId);
        assertTrue(GameManager.activeView instanceof ViewGameplay);
        assertSame(LevelInfo.levels.get(0), LevelInfo.getCurrentLevel());
    }

    @Test
    public void storedShowTabbedViewOnSplashOpensTheTabbedView() throws Exception {
        TestGame.start();
        Storage.saveValue("showTabbedViewOnSplash", "true");
        TestGame t = TestGame.restart();
        framesUntil(t, () -> GameManager.activeView instanceof TabbedViewBase);
    }

    @Test
    public void aStoredRemoveAdsLeavesTheAdsOnAtTheNextRunAndOnlyAPurchaseTakesThemOff() throws Exception {
        TestGame.start();
        // The stored removeAds is not honored at restart; only IAPManager.setAdsRemoved disables
        // ads on the next run, and finally resets that static flag.
        Game.removeAds();
        TestGame t = TestGame.restart();
        framesUntil(t, () -> GameManager.activeView instanceof ViewTitle);
        assertFalse(Game.adsDisabled);
        IAPManager.setAdsRemoved(true);
        try {
            t = TestGame.restart();
            framesUntil(t, () -> GameManager.activeView instanceof ViewTitle);
            assertTrue(Game.adsDisabled);
        } finally {
            IAPManager.setAdsRemoved(false);
        }
    }

    @Test
    public void remoteConfigDefaultsAreReadFromTheInternalFiles() throws Exception {
        Path internal = Files.createTempDirectory("internal");
        // Mirrors every asset into a temporary internal folder with symbolic links, which the file
        // system must support.
        for (File file : new File("assets").listFiles())
            Files.createSymbolicLink(internal.resolve(file.getName()), file.getAbsoluteFile().toPath());
        Path defaults = internal.resolve("remote_config_defaults.json");
        // The link is deleted first because writing through it would overwrite the real assets
        // file; the new file holds a threshold of 33.
        Files.delete(defaults);
        Files.writeString(defaults, defaultsWith("showTabbedViewLevelThreshold", "33"));
        System.setProperty("gdx.internal", internal.toString());
        TestGame.start();
        assertEquals(33, Game.tabbedViewLevelThreshold);
    }

    static String defaultsWith(String key, String value) throws Exception {
        // Reads the shipped defaults, overrides one key with a string value and returns the JSON
        // text.
        return new JSONObject(Files.readString(Paths.get("assets/remote_config_defaults.json"))).put(key, value).toString();
    }

    @Test
    public void enableTranslationShowsSpanishTextsOnLevelClearAndCreditsAndOtherwiseEnglishOnes() throws Exception {
        // Each row holds: enableTranslation, the word for LEVEL, the earned phrase, the coins
        // phrase and the credits heading.
        for (String[] run : new String[][]{{"true", "NIVEL", "Has ganado", "monedas extra", "DISEÑO DEL JUEGO"},
                {"false", "LEVEL", "You earned", "extra Coins", "GAME DESIGN"}}) {
            Path defaults = Files.createTempFile("defaults", ".json");
            Files.writeString(defaults, defaultsWith("enableTranslation", run[0]));
            System.setProperty("remoteconfig.defaults", defaults.toString());
            TestGame t = TestGame.start();
            // Waits for the title and for LEVEL to read in the expected language, so the flag has
            // taken effect.
            framesUntil(t, () -> GameManager.activeView instanceof ViewTitle && LocalizationManager.getText("LEVEL").equals(run[1]));
            // View 502 must show the credits heading on the next frame.
            Game.changeView(502);
            assertTrue(t.frames(1).screen().contains("text " + run[4] + " @"));
            LevelInfo.startLevel(0);
            // Level index 0 is shown as 1 on the clear screen, for example "text NIVEL 1 @".
            assertTrue(t.playCurrentLevel().serveUntilClear().frames(30).screen().contains("text " + run[1] + " 1 @"));
            ViewGameplay.screenLevelClear.doubleRewardListener.onRewardGranted();
            // The grant message must read like "You earned 20 extra Coins.", with any number; the
            // message also serves as the failure text.
            assertTrue(PlatformService.lastMessage, PlatformService.lastMessage.matches(".*" + run[2] + " \\d+ " + run[3] + "\\."));
        }
    }

    @Test
    public void bundleVersionCheckInvalidatesOnlyChangedHeldBundles() throws Exception {
        File served = Files.createTempDirectory("served").toFile();
        new File(served, "RemoteAssets").mkdirs();
        // The server answers "3,7": held a at 3 matches, and held b at 6 differs from 7, so only b
        // must be dropped.
        Files.writeString(new File(served, "RemoteAssets/getAssetBundle.php").toPath(), "3,7");
        GameServerStub server = new GameServerStub(served, 0);
        System.setProperty("game.server", server.url());
        try {
            TestGame t = TestGame.start();
            // These values are saved after start; the version check runs during later frames and
            // sees them.
            Storage.saveValue("ForceClearStorage2", "true");
            Storage.saveValue("preloaded_assets_bundles", "a,3|b,7");
            for (String[] held : new String[][]{{"a", "3"}, {"b", "6"}}) {
                AssetsBundleManager.getBundleFolder(held[0]).file().mkdirs();
                Storage.saveValue("assetBundleVersion_" + held[0], held[1]);
            }
            framesUntil(t, () -> !AssetsBundleManager.instance.containsBundle("b"));
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("&bundleName=a.zip|b.zip&")));
            assertTrue(AssetsBundleManager.instance.containsBundle("a"));
            assertEquals("3", AssetsBundleManager.instance.getBundleVersion("a"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void remoteConfigSetsGateCostsAndLevelInfoWhenTheThresholdIsBad() throws Exception {
        File defaults = File.createTempFile("defaults", ".json");
        // interstitialThreshold "x" is not a number and must leave the preset 10, while the other
        // keys still apply.
        Files.writeString(defaults.toPath(), "{\"interstitialThreshold\": \"x\", \"assetsBundleConfig\": \"3\","
                + " \"interstitialThresh\": \"2-5\", \"boosterCost\": {\"1-9\": {\"drone\": 40}},"
                + " \"showTabbedViewLevelThreshold\": \"7\", \"levelInfo\": {\"story\": {}}}");
        System.setProperty("remoteconfig.defaults", defaults.getPath());
        Game.interstitialThreshold = 10;
        AssetsBundleManager.configValue = 0;
        TestGame t = TestGame.start();
        // All of these are asserted before any frame, so the keys are read during start.
        assertEquals(10, Game.interstitialThreshold);
        assertEquals(0, AssetsBundleManager.configValue);
        // interstitialThresh "2-5" sets area 2 and level 5 as the gate, which level 0 does not
        // open.
        assertEquals(2, Game.minAreaId);
        assertEquals(5, Game.minLevelId);
        assertEquals(7, Game.tabbedViewLevelThreshold);
        assertTrue(LevelInfo.pendingStory.has("story"));
        framesUntil(t, () -> GameManager.activeView instanceof ViewTitle);
        LevelInfo.startLevel(0);
        assertFalse(Game.isLevelGateOpen());
        LevelInfo.assignMapConfig();
        // Level 0 looks up key 1, which falls in "1-9" and gives drone 40.
        assertEquals(40, LevelInfo.getCurrentLevel().getBoosterValue("drone"));
    }

    @Test
    public void aRewardReachesTheListenerOnce() {
        TestGame.start();
        int[] granted = {0};
        Game.adListener = new AdEventListener() {
            public void onNoInternet() {
            }

            public void onRewardGranted() {
                granted[0]++;
            }

            public void onVideoUnavailable() {
            }
        };
        // Two rewardUser calls must grant only once; the listener is a static that this test sets.
        AdManager.listener.rewardUser();
        AdManager.listener.rewardUser();
        assertEquals(1, granted[0]);
    }
}
