/*
 * Robolectric tests of AdManager's caching, showing, audio muting, banner config and reward paths.
 * setUp points ExtensionManager at the test application with empty params, enables ads and
 * registers an Events counter. It then calls initCaches before initialize. Ads are either put into
 * AdManager.adCache directly or filled with Ad.fill, and main-looper work runs when its shadow is
 * idled.
 */
package com.taltavik.riextensions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.taltavik.riextensions.admanager.Ad;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.AdManagerEvents;
import com.taltavik.riextensions.admanager.AdServerProperties;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Counts the callbacks the tests assert on. The fields are volatile so that the polling loops
     * see counts written on other threads.
     */
    static class Events implements AdManagerEvents {
        volatile int shown, rewards, returns;
        public void onAdShown() { shown++; }
        public void onAdClicked() {}
        public void onAdClosed() {}
        public void onAdEvent(DictionaryKeyValue rewardInfo) {}
        public void onRewardCompleted() { rewards++; }
        public void onVideoSkipped() {}
        public void onAdDownloadFailed(String error) {}
        public void onReturnFromAdEvent() { returns++; }
        public void onAdDownloadEvent(String event) {}
    }

    Application app;
    Events events = new Events();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ExtensionManager.context = app;
        ExtensionManager.params = new DictionaryKeyValue<>();
        AdManager.setAdsEnabled(true);
        AdManager.setEventListener(events);
        AdManager.initCaches();
        AdManager.initialize();
    }

    static AdServerProperties entry(String name, int timeout, int count) {
        // The ad unit id is the network name plus Id, so net gives netId.
        return new AdServerProperties(name, timeout, count, name + "Id");
    }

    @Test
    public void showAdSafelyRunsAtOnceOnTheMainLooperAndPostsFromOtherThreads() throws Exception {
        // Showing uses a started activity as the context rather than the application set in setUp.
        ExtensionManager.context = Robolectric.buildActivity(Activity.class).setup().get();
        AdManager.adCache.put("start", new Ad(entry("net", 60, 1)));
        AdManager.showAdSafely("start");
        // On the main looper the show runs at once, so the cached ad is already gone.
        assertFalse(AdManager.hasCachedAd("start"));

        AdManager.adCache.put("start", new Ad(entry("net", 60, 1)));
        Thread other = new Thread(() -> AdManager.showAdSafely("start"));
        other.start();
        other.join();
        // From another thread the show is only posted, so the ad stays cached until the main
        // looper is idled.
        assertTrue(AdManager.hasCachedAd("start"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdManager.hasCachedAd("start"));
        // By the time the looper is idle, both ads have reported being shown and their return.
        assertEquals(2, events.shown);
        assertEquals(2, events.returns);
    }

    @Test
    public void muteAudioIfNeededMutesMusicOnlyWhenTheGameMusicPreferenceIsOff() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ExtensionManager.params.put("gameMusicKey", "music");
        // The preference named by gameMusicKey holds the string true or false, and only false
        // mutes STREAM_MUSIC.
        Utility.getPreferences(true).edit().putString("music", "true").commit();
        AdManager.muteAudioIfNeeded(app);
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        Utility.getPreferences(true).edit().putString("music", "false").commit();
        AdManager.muteAudioIfNeeded(app);
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void musicMutedForAnAdIsUnmutedWhenTheAdIsOver() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ExtensionManager.params.put("gameMusicKey", "music");
        Utility.getPreferences(true).edit().putString("music", "false").commit();
        AdManager.adCache.put("start", new Ad(entry("net", 60, 1)));
        AdManager.showAdSafely("start");
        assertTrue(audio.isStreamMute(AudioManager.STREAM_MUSIC));
        // Idling runs the ad to its end, which is expected to unmute the music.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(audio.isStreamMute(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void disabledInterstitialsAreKeptForTheNextLaunch() {
        AdManager.disableInterstitialAds();
        // The flag is cleared only in memory, so initCaches must restore it from what
        // disableInterstitialAds stored.
        AdManager.interstitialAdsDisabled = false;
        AdManager.initCaches();
        assertTrue(AdManager.interstitialAdsDisabled);
    }

    @Test
    public void parseBannerConfigCarriesCountAndUnitOverButNotTheResetFlag() throws Exception {
        // Entries are read in order. Entry a has no count or unit, so it takes 1 and defaultUnit.
        // Entry b sets 3, u and reset false. Entry c sets none of these and is expected to take
        // b's 3 and u while keeping reset true.
        AdManager.parseBannerConfig(1, "defaultUnit", new JSONObject("{bannerAds:{order:["
                + "{name:a,timeout:'5'},"
                + "{name:b,timeout:'5',maxCacheCount:'3',adUnitId:u,resetCacheCountOnExit:'false'},"
                + "{name:c,timeout:'5'}]}}"));
        AdServerProperties[] banners = AdManager.getBannerProperties();
        assertEquals(1, banners[0].defaultCacheCount);
        assertEquals("defaultUnit", banners[0].adId);
        assertFalse(banners[1].resetCacheCountOnExit);
        assertEquals(3, banners[2].defaultCacheCount);
        assertEquals("u", banners[2].adId);
        assertTrue(banners[2].resetCacheCountOnExit);
    }

    @Test
    public void loadAdFromCacheResetsFlagsAndCountsDownFromBehind() {
        AdServerProperties a = entry("a", 5, 2), b = entry("b", 5, 2);
        AdServerProperties[] pool = {a, b};
        a.isUnfilled = b.isUnfilled = true;
        // With every network unfilled, the pass finds nothing, returns null and clears the
        // unfilled flags for the next pass.
        assertNull(AdManager.loadAdFromCache("start", pool, false));
        assertFalse(a.isUnfilled || b.isUnfilled);

        Ad.fill("b");
        // After Ad.fill("b"), the pass marks a unfilled and returns b's ad, and each cache count
        // drops from 2 to 1.
        Ad ad = AdManager.loadAdFromCache("start", pool, true);
        assertSame(b, ad.properties);
        assertTrue(a.isUnfilled);
        assertEquals(1, a.cacheCount);
        assertEquals(1, b.cacheCount);

        // A pass with false returns null and leaves a's count at 1.
        assertNull(AdManager.loadAdFromCache("start", pool, false));
        assertEquals(1, a.cacheCount);

        a.cacheCount = b.cacheCount = 0;
        a.isIgnored = b.isIgnored = true;
        // With both counts at 0 and both networks ignored, the pass clears the ignore flags and
        // both counts end at 1.
        AdManager.loadAdFromCache("start", pool, true);
        assertFalse(a.isIgnored || b.isIgnored);
        assertEquals(1, a.cacheCount);
        assertEquals(1, b.cacheCount);
    }

    @Test
    public void onAdCompletedRewardsTheListener() {
        AdManager.onAdCompleted(new Ad(entry("net", 5, 1)));
        // A null ad still rewards, so two calls give two rewards.
        AdManager.onAdCompleted(null);
        assertEquals(2, events.rewards);
    }

    @Test
    public void eachFinishedRewardedVideoLogsRewardUserWithItsNetwork() {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true));
        try {
            // launchCount 4 is expected in each rewardUser event, next to the network that served
            // it.
            ExtensionManager.launchCount = 4;
            AdManager.adCache.put("video1", new Ad(entry("net1", 60, 1)));
            AdManager.adCache.put("video2", new Ad(entry("net2", 60, 1)));
            AdManager.showAdSafely("video1");
            AdManager.showAdSafely("video2");
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("Analytics event rewardUser {launchCount=4, NetworkName=net1}"));
        assertTrue(printed.toString().contains("Analytics event rewardUser {launchCount=4, NetworkName=net2}"));
    }

    @Test
    public void aCachedAdNotShownInTimeIsTimedOut() throws Exception {
        // There is one network, with timeout 1 and cache count 2. cacheAd completes off the test
        // thread, so availability is polled for up to 5 seconds.
        AdManager.interstitialProperties = new AdServerProperties[]{entry("net", 1, 2)};
        Ad.fill("net");
        AdManager.cacheAd("start");
        for (int i = 0; i < 500 && !AdManager.isAdAvailable("start"); i++)
            Thread.sleep(10);
        AdManager.showAd("start");
        assertEquals(AdManager.AdType.interstitialAd, AdManager.currentAdType);
        for (int i = 0; i < 500 && events.returns == 0; i++)
            Thread.sleep(10);
        // A single return, with no shown callback and the type back to others, shows the ad was
        // ended by its timeout and never shown.
        assertEquals(1, events.returns);
        assertEquals(AdManager.AdType.others, AdManager.currentAdType);
        assertEquals(0, events.shown);
    }
}
