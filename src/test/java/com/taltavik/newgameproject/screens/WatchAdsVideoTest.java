/*
 * Runs the game under Robolectric on a built Activity, with the extensions library started and one
 * video ad unit configured and filled. It checks that watch-ads on the clear screen plays the
 * video and doubles the level's coins only once, and that a start ad held back when leaving
 * gameplay is shown before the menu view appears. startOnAndroid must keep its order: the
 * extensions start first, then g_2.a is replaced with an object whose getType returns Android,
 * then the game restarts, and finally it waits until video1 is cached.
 */
package com.taltavik.newgameproject.screens;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import c.b.a.a_2;
import c.b.a.g_2;

import com.taltavik.TestGame;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.views.tabbedViews.TabbedViewBase;
import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.admanager.Ad;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.AdServerProperties;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game on Android with the extensions library started as the README shows; watchAds_box is at (400-600, 510-590). */
@RunWith(RobolectricTestRunner.class)
public class WatchAdsVideoTest {
    static void idle() throws InterruptedException {
        // The short sleep lets background work post to the main looper, which idle() then runs.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TestGame startOnAndroid() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso("in");
        DictionaryKeyValue<String, Object> params = new DictionaryKeyValue<>();
        params.put("consent_age", "13");
        AdManager.videoProperties = new AdServerProperties[]{new AdServerProperties("net", 5, 3, "videoUnitId")};
        Ad.fill("net");
        ExtensionManager.start(activity, params);

        TestGame.freshLocalFolder();
        g_2.a = new a_2() {
            @Override
            public a_3 getType() {
                return a_3.Android;
            }
        };
        TestGame t = TestGame.restart().frames(5);
        // It polls up to 100 times (about 5 s) until video1 is cached.
        for (int i = 0; i < 100 && !AdManager.isAdAvailable("video1"); i++)
            idle();
        assertTrue(AdManager.isAdAvailable("video1"));
        return t;
    }

    @Test
    public void watchAdsPlaysAFilledVideoWhoseRewardDoublesTheLevelsCoinsOnceOnTheClearScreen() throws Exception {
        TestGame t = startOnAndroid();
        LevelInfo.startLevel(0);
        t.playCurrentLevel().serveUntilClear().frames(30);
        int earned = ScoreManager.getEarnedMoney(), coins = ScoreManager.getCoins();
        assertTrue(earned > 0);

        // The first tap plays the video. After idling and 30 frames, the coins have grown by
        // exactly the level's earnings, and the clear screen shows the doubled amount.
        t.tap(500, 550).frames(30);
        idle();
        t.frames(30);
        assertEquals(coins + earned, ScoreManager.getCoins());
        assertTrue(ViewGameplay.currentScreen instanceof ScreenLevelClear);
        assertTrue(t.screen().contains("" + 2 * earned));
        // A second video is filled and cached, but tapping again pays nothing more and stays on
        // level number 0.
        Ad.fill("net");
        AdManager.cacheAd("video1");
        for (int i = 0; i < 100 && !AdManager.isAdAvailable("video1"); i++)
            idle();
        t.tap(500, 550).frames(30);
        idle();
        assertEquals(coins + earned, ScoreManager.getCoins());
        assertEquals(0, LevelInfo.getCurrentLevel().getNumber());

        t.tap(780, 550).frames(60);
        assertEquals(1, LevelInfo.getCurrentLevel().getNumber());
    }

    @Test
    public void aStartAdHeldBackWhenLeavingGameplayEndsInView510() throws Exception {
        TestGame t = startOnAndroid();
        LevelInfo.startLevel(0);
        t.playCurrentLevel();
        // A start ad is put directly into the ad cache, so leaving gameplay finds it ready.
        Ad ad = new Ad(new AdServerProperties("net", 5, 1, "startUnitId"));
        AdManager.adCache.put("start", ad);

        // changeView(510) leaves no active view while the ad is held. After idling and two frames
        // the ad has been shown and TabbedViewBase is active.
        Game.changeView(510);
        assertNull(GameManager.activeView);
        idle();
        t.frames(2);
        assertTrue(ad.isShown());
        assertTrue(GameManager.activeView instanceof TabbedViewBase);
    }
}
