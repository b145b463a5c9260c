/*
 * Keeps ads cached per spot and shows them. cacheAd remembers spots until initialize creates a
 * three-thread executor, which then walks each spot's pool of network entries through
 * fetchAdFromPool and loadAdFromCache. Each entry is fetched by fetchAdBasic on a FetchThread with
 * a timeout, and a filled ad is stored in adCache. showAdInternal takes the cached ad out of
 * adCache, mutes the music if needed, logs the impression and shows the ad. A delayed
 * ShowTimeoutCheck resets the state if the ad never appeared. Consent (adsEnabled), the
 * interstitial switch, the pools' counters and adCache are static state shared by every thread
 * here.
 */
package com.taltavik.riextensions.admanager;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Looper;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Storage;
import com.taltavik.riextensions.utilities.Utility;

import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager {
    public static AdManagerEvents listener;
    public static AdStates adState;
    /**
     * Set through setAdState: showing from onAdStarted, and notshowing from resetAdState and
     * initialize.
     */
    public static AdStates currentAdState;
    public static AdType currentAdType;

    public static DictionaryKeyValue<String, Object> getAdCache() {
        return adCache;
    }

    /**
     * The pool for spots that are not video spots, walked in order by loadAdFromCache; cacheAd
     * does nothing for a spot while its pool is null.
     */
    public static AdServerProperties[] interstitialProperties;

    public static AdServerProperties[] getInterstitialProperties() {
        return interstitialProperties;
    }

    public static AdServerProperties[] videoProperties;

    public static AdServerProperties[] getVideoProperties() {
        return videoProperties;
    }

    public static AdServerProperties[] bannerProperties;

    public static AdServerProperties[] getBannerProperties() {
        return bannerProperties;
    }

    /**
     * The consent switch, set through setAdsEnabled from GDPR.applyConsentToServices; isAllowed
     * checks it for every spot.
     */
    public static boolean adsEnabled = true;
    /**
     * Maps a spot name to an Ad or to a String message; initCaches replaces it, which drops
     * whatever was cached.
     */
    public static DictionaryKeyValue<String, Object> adCache = new DictionaryKeyValue<>();
    /**
     * A concurrent set whose add returns false while the spot is already being fetched, so each
     * spot has at most one fetch running at a time.
     */
    private static final Set<String> loadingSpots = ConcurrentHashMap.newKeySet();
    /**
     * Spots asked for before initialize created the executor; initialize drains them.
     */
    private static final Set<String> spotsToCacheOnStart = ConcurrentHashMap.newKeySet();
    /**
     * Volatile because muting happens on the showing thread and unmuting may happen on the timeout
     * thread. The flag makes resumeAudio undo only a mute that this class made.
     */
    private static volatile boolean musicMutedForAd;
    public static DictionaryKeyValue<String, Object> messageCache;
    public static DictionaryKeyValue<String, Object> spotCache;
    public static int refreshinterval = 60; //default refresh interval
    public static int adCounter;
    /**
     * Persisted under "DisableAdsRIExtension" and restored by initCaches.
     */
    public static boolean interstitialAdsDisabled;

    public static DictionaryKeyValue<String, Object> getNativeAdCache() {
        return messageCache;
    }

    /**
     * Null until initialize; cacheAd reads null as "not started yet".
     */
    public static ExecutorService executor;
    /**
     * Time in milliseconds of the last completed rewarded video, set in onAdCompleted.
     */
    public static long lastVideoShownTime = 0;

    public static void setEventListener(AdManagerEvents _listener) {
        listener = _listener;
    }

    public static void setAdsEnabled(boolean bl_isEnableAds) {
        adsEnabled = bl_isEnableAds;
    }

    /** Video spots are the rewarded ones; the others are interstitials. */
    public static boolean isVideoSpot(String spotName) {
        // A case-insensitive substring test: "RewardVideo" is a video spot and "start" is not. A
        // null name throws NullPointerException.
        return spotName.toLowerCase().contains("video");
    }

    /** Ads need consent; interstitials also need the interstitial switch on. */
    public static boolean isAllowed(String spotName) {
        // For example, with consent given and interstitials switched off, "video1" is allowed and
        // "start" is not.
        return adsEnabled && (isVideoSpot(spotName) || !interstitialAdsDisabled);
    }

    public static boolean isAdAvailable(String spotName) {
        return isAllowed(spotName) && hasCachedAd(spotName);
    }

    public static boolean isAdLoading(String spotName) {
        return loadingSpots.contains(spotName);
    }

    /**
     * Before initialize (or with no host) the spot is remembered and cached once the ads start.
     * Otherwise the spot's pool is walked from behind on the executor and the ad found is kept in
     * adCache.
     */
    public static void cacheAd(final String spotName) {
        final AdServerProperties[] pool = isVideoSpot(spotName) ? videoProperties : interstitialProperties;
        if (executor == null) {
            spotsToCacheOnStart.add(spotName);
            return;
        }
        // Stops when there is no pool, ads are not allowed, an ad is already cached, or a fetch
        // for this spot is already running. The add must come last so that a spot is only marked
        // as loading when the fetch really starts.
        if (pool == null || !isAllowed(spotName) || hasCachedAd(spotName) || !loadingSpots.add(spotName))
            return;
        executor.execute(() -> {
            try {
                Ad ad;
                // Spots of one kind share a single pool array, and loadAdFromCache changes its
                // counters and flags; the lock keeps two spots from walking the same pool at once.
                synchronized (pool) {
                    ad = fetchAdFromPool(spotName, pool, true);
                }
                // A failed walk caches nothing; the spot can be requested again, because it is
                // taken out of loadingSpots below.
                if (ad != null)
                    adCache.put(spotName, ad);
            } catch (Exception e) {
                Debug.logException("AdManager->cacheAd:" + spotName, e);
            } finally {
                // Without this, a fetch that threw would leave the spot marked as loading, and
                // cacheAd would refuse it from then on.
                loadingSpots.remove(spotName);
            }
        });
    }

    public static void initialize() {
        try {
            // Must be created before the queue is drained, since cacheAd would otherwise queue the
            // spots again; up to three fetches run at once.
            executor = Executors.newFixedThreadPool(3);
            adState = AdStates.notshowing;
            currentAdState = AdStates.notshowing;
            for (String spotName : spotsToCacheOnStart) {
                // Removing while iterating is allowed on a ConcurrentHashMap key set, whose
                // iterator does not throw ConcurrentModificationException.
                spotsToCacheOnStart.remove(spotName);
                cacheAd(spotName);
            }

            setupAdPlatforms();
            registerAdCallbacks();

            // initialized becomes true whether initAds finishes or throws.
            new Thread() {
                public void run() {
                    try {
                        initAds();
                        initialized = true;
                    } catch (Exception e) {
                        initialized = true;
                        Debug.logException("AdManager->init->thread", e);
                        Utility.reportException("AdManager->init->thread", e);
                    }
                }
            }.start();
        } catch (Exception e) {
            Debug.logException("AdManager->init", e);
            Utility.reportException("AdManager->init", e);
        }
    }

    public static void initAds() {
        initAdsInternal();
    }

    public static void initAdsInternal() {
    }

    public static void setupAdPlatforms() {

    }

    public static void registerAdCallbacks() {

    }

    public static void loadAdSettings() {
    }

    public static void refreshAds() {
        refreshAdsInternal();
    }

    public static void refreshAdsInternal() {
    }

    public static void initCaches() {
        // Marks the manager as not initialized and swaps in empty caches, so any ad cached before
        // is dropped.
        initialized = false;
        adCache = new DictionaryKeyValue<>();
        messageCache = new DictionaryKeyValue<>();
        spotCache = new DictionaryKeyValue<>();
        // Boolean.parseBoolean gives true only for "true", ignoring case; any other stored value
        // leaves interstitials on.
        interstitialAdsDisabled = Boolean.parseBoolean(Storage.getValue("DisableAdsRIExtension", "false"));
        if (interstitialAdsDisabled) {
            Debug.log("InterstitialAds disabled");
        } else {
            Debug.log("InterstitialAds enabled");
        }
    }

    public static void disableInterstitialAds() {
        Debug.log(" Interstitial Ads disabled ");
        // Stored so that initCaches restores the choice on the next launch.
        Storage.setValue("DisableAdsRIExtension", "true");
        interstitialAdsDisabled = true;
    }

    /**
     * Reads the game preference named by the "gameMusicKey" param: a stored "false" means the
     * music is off, so the method returns true. A missing key, or any exception such as null
     * params, gives false.
     */
    public static boolean isGameMusicMuted() {
        try {
            if (ExtensionManager.params.containsKey("gameMusicKey")) {
                String gameMusicKey = ExtensionManager.params.get("gameMusicKey").toString();
                return !Boolean.parseBoolean(Utility.getPreferences(true).getString(gameMusicKey, "true"));
            }
        } catch (Exception e) {
        }
        return false;
    }

    public static void enableInterstitialAds() {
        Debug.log(" Interstitial Ads enabled ");
        Storage.setValue("DisableAdsRIExtension", "false");
        interstitialAdsDisabled = false;
    }

    public static boolean isAdShowing() {
        return false;
    }

    /** The ad is over, shown or not: the music comes back and the listener gets the game back. */
    public static void resetAdState() {
        setAdState(AdStates.notshowing);
        // Unmutes only if muteAudioIfNeeded muted the stream for this ad.
        resumeAudio(ExtensionManager.context);
        if (listener != null)
            listener.onReturnFromAdEvent();
    }

    public static void onAdStarted() {
        setAdState(AdStates.showing);
        if (listener != null)
            listener.onAdShown();
    }

    public static void onAdEnded() {

    }


    public static enum AdType {
        interstitialAd,
        video,
        others;
    }

    public static AdType setAdType(AdType adtype) {
        currentAdType = adtype;
        return currentAdType;
    }

    public static enum AdStates {
        showing,
        notshowing;
    }

    public static void showAd(String spotName) {
        showAdInternal(spotName);
    }

    /**
     * Shows the spot's cached ad, logs the impression (ImpressionLogger) and times the ad out
     * (ShowTimeoutCheck) when the network has not shown it within its timeout.
     */
    public static void showAdInternal(String spotName) {
        // Checked again at show time, so consent withdrawn, or interstitials switched off after
        // caching, still stops the ad.
        if (!isAdAvailable(spotName))
            return;
        // Taking the ad out means each cached ad is shown at most once; the spot has to be cached
        // again for the next ad.
        final Ad ad = (Ad) adCache.remove(spotName);
        if (ad == null)
            return;
        boolean video = isVideoSpot(spotName);
        setAdType(video ? AdType.video : AdType.interstitialAd);
        muteAudioIfNeeded(ExtensionManager.context);
        // The impression is logged on the executor, off the showing thread.
        executor.execute(new ImpressionLogger(ad.properties.adName, spotName));
        ad.show(video);
        // The timeout is in seconds: with a timeout of 5 the check runs 5 s after the show call.
        // The delayed executor calls start, so the check itself runs on a new thread.
        CompletableFuture.delayedExecutor(ad.properties.timeout, TimeUnit.SECONDS).execute(new ShowTimeoutCheck(ad, spotName)::start);
    }

    /**
     * Builds bannerProperties from "bannerAds"."order" and leaves them unchanged when "bannerAds"
     * is missing. A missing "name" or "timeout" throws JSONException, and a value that is not
     * numeric throws NumberFormatException.
     */
    public static void parseBannerConfig(int defaultLimit, String defaultAdId, JSONObject initaleSettings) throws JSONException {
        if (initaleSettings.has("bannerAds")) {
            JSONObject bannerJSON = initaleSettings.getJSONObject("bannerAds");
            JSONArray order = bannerJSON.getJSONArray("order");
            bannerProperties = new AdServerProperties[order.length()];

            //a value read for one entry carries over to the following entries
            int limit = defaultLimit;
            String pId = defaultAdId;

            for (int i = 0; i < order.length(); i++) {
                String adName = order.getJSONObject(i).getString("name");
                int timeout = Integer.parseInt(order.getJSONObject(i).getString("timeout"));
                // For example, if the first entry has maxCacheCount "3" and the second has none,
                // both get a limit of 3.
                if (order.getJSONObject(i).has("maxCacheCount"))
                    limit = Integer.parseInt(order.getJSONObject(i).getString("maxCacheCount"));

                if (order.getJSONObject(i).has("adUnitId"))
                    pId = order.getJSONObject(i).getString("adUnitId");

                //Check if default caching count should be reset at every app launch
                Boolean resetCachedCountOnExit = true;
                if (order.getJSONObject(i).has("resetCacheCountOnExit"))
                    resetCachedCountOnExit = Boolean.parseBoolean(order.getJSONObject(i).getString("resetCacheCountOnExit"));

                bannerProperties[i] = new AdServerProperties(adName, timeout, limit, pId)
                        .configure("", resetCachedCountOnExit);
            }
        }
    }

    /**
     * A spot holds either an Ad or a String message, and these two checks tell them apart.
     */
    public static boolean hasCachedAd(String spotName) {
        return adCache.get(spotName) != null && adCache.get(spotName) instanceof Ad;
    }

    public static boolean hasCachedMessage(String spotName) {
        return adCache.get(spotName) != null && adCache.get(spotName) instanceof String;
    }

    public static void clearSpot(String spotName) {

    }

    public static void setAdState(AdStates adState) {
	    currentAdState = adState;
    }

    public static void showAdSafely(final String spotName) {
        // On the main thread the ad is shown directly; otherwise showAd is posted to the
        // activity's UI thread. The context must be an Activity, or the cast throws
        // ClassCastException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showAdInternal(spotName);
        } else {
            Activity activity = (Activity) ExtensionManager.context;
            activity.runOnUiThread(
                    new Runnable() {
                        public void run() {
                            showAd(spotName);
                        }
                    }
            );
        }
    }


    public static Ad fetchAd(String spotName, AdServerProperties adProperty, Wrapp wrapper) {
        return fetchAdWithResult(spotName, adProperty, wrapper);
    }

    /** Fetches on its own thread (FetchThread), waiting up to the entry's timeout (0: until it ends). */
    public static Ad fetchAdBasic(String spotName, AdServerProperties adServerProperty) {
        Wrapp wrapper = new Wrapp();
        FetchThread fetch = new FetchThread(wrapper, spotName, adServerProperty);
        fetch.start();
        try {
            // If the join runs out, the fetch thread keeps running, but its result is ignored
            // because isDone is still false.
            fetch.join(adServerProperty.timeout * 1000L);
        } catch (InterruptedException e) {
            return null;
        }
        return wrapper.isDone ? wrapper.ad : null;
    }

    public static Ad fetchAdWithResult(final String spotName, AdServerProperties adServerProperty, final Wrapp wrapper) {
        return Ad.request(adServerProperty);
    }

    public static void onAdFailed(String adName) {
        cacheAd(adName);
    }

    public static Ad fetchAdFromPool(String spotName, AdServerProperties[] adPoolProperies, boolean isRequestedFromBehind) {
        return loadAdFromCache(spotName, adPoolProperies, isRequestedFromBehind);
    }

    public static boolean initialized = false;

    public static void requestAd(String spotName) {
        showAdSafely(spotName);
    }

    /**
     * The listener hears onAdClosed first and onReturnFromAdEvent after it, from resetAdState.
     */
    public static void onAdDismissed(Ad dismissedAd) {
        if (listener != null)
            listener.onAdClosed();
        resetAdState();
    }

    public static void onAdCompleted(Ad rewardedAd) {
        // The reward, and the video timestamp, need a listener; the analytics event below is
        // logged either way.
        if (listener != null) {
            if (currentAdType == AdType.video)
                lastVideoShownTime = System.currentTimeMillis();
            listener.rewardUser();
        }

        try {
            DictionaryKeyValue<String, Object> paramsMap = new DictionaryKeyValue<>();
            paramsMap.put("launchCount", ExtensionManager.launchCount);
            paramsMap.put("NetworkName", rewardedAd.properties.adName);
            AnalyticsManager.logEvent("rewardUser", paramsMap, false);
        } catch (Exception e){
            Debug.log("Error rewardUser event");
        }
    }

    /**
     * From behind, which is the cacheAd path: all unfilled flags are cleared first, ignored
     * entries are skipped, and entries are fetched in order until one fills. A failed entry is
     * marked unfilled, and each entry visited with a count above zero loses one. Otherwise: if
     * every entry is unfilled, all flags are cleared and null is returned. If not, entries that
     * are not unfilled are fetched, ignored ones included, and no counters or flags change.
     */
    public static Ad loadAdFromCache(final String spotName, AdServerProperties[] adPoolProperties, boolean isRequestingFromBehind) {
        int i = 0;
        boolean isIgnoreCaseEnabled = false;

        if (!isRequestingFromBehind) {
            //resume was called ensure all ads which were previously ignored should not be ignored now
            //if all are unfilled this will mean that we cannot find any ad to download
            //so reset it to false for all
            i = 0;
            while (i < adPoolProperties.length && adPoolProperties[i].isUnfilled) {
                i++;
            }

            isIgnoreCaseEnabled = !(i < adPoolProperties.length);

            if (isIgnoreCaseEnabled) {
                for (i = 0; i < adPoolProperties.length; i++) {
                    adPoolProperties[i].isUnfilled = false;
                }
                return null;
            }
        } else {
            //Front requesting fro ad
            for (i = 0; i < adPoolProperties.length; i++) {
                adPoolProperties[i].isUnfilled = false;
            }
        }

        //Checking if ignore for all ads to true
        i = 0;
        // This check runs before the loop marks entries whose count is zero. A pool whose counts
        // have all reached zero therefore returns null once, and is reset on the next call.
        while (i < adPoolProperties.length && (adPoolProperties[i].isIgnored)) {
            i++;
        }

        isIgnoreCaseEnabled = !(i < adPoolProperties.length);

        //If all ignore true then reset cahecounter and ingore
        if (isIgnoreCaseEnabled) {
            for (i = 0; i < adPoolProperties.length; i++) {
                // For example, with pool [A count 1, B count 1], the first call fills from A and A
                // drops to 0. The next call ignores A and fills from B. The call after that
                // ignores B and returns null, and the fourth call restores both counts to 1.
                adPoolProperties[i].cacheCount = adPoolProperties[i].defaultCacheCount;
                adPoolProperties[i].onCacheCountReset();
                adPoolProperties[i].isIgnored = false;
                Debug.log("<<NewAd>> Resetting Default Cache count for " + adPoolProperties[i].adName);
            }
        }

        Ad ad = null;

        for (i = 0; i < adPoolProperties.length; i++) {
            if (adPoolProperties[i].cacheCount <= 0) {
                Debug.log("<<NewAd>> Cache Counter is 0, setting isIgnored to true");
                //Ignore current ad
                adPoolProperties[i].isIgnored = true;
            }

            Debug.log("<<CachedCount>> Downloading ad for spot = " + spotName + " Ad = " + adPoolProperties[i].adName);

            // Only the cacheAd path skips ignored entries.
            if (adPoolProperties[i].isIgnored && isRequestingFromBehind) {
                Debug.log("<<CachedCount>> Ad ignored = " + adPoolProperties[i].adId + " for spot = " + spotName);
            } else {

                if (adPoolProperties[i].isIgnored)
                    Debug.log("<<CachedCount>> Ad can be ignored but since no fill we will download this ad = " + adPoolProperties[i].adId);

                // The comment says "front", but this branch runs when the request is from behind.
                if (isRequestingFromBehind) { //front requesting
                    ad = fetchAdBasic(spotName, adPoolProperties[i]);
                } else if (!adPoolProperties[i].isUnfilled) {
                    ad = fetchAdBasic(spotName, adPoolProperties[i]);
                    Debug.log("<<CachedCount>> ShouldIgnoreisIgnored is false download Ad which were ignored " + adPoolProperties[i].adName);
                }

                //set no fill if ad is null
                if (ad == null && isRequestingFromBehind) {
                    adPoolProperties[i].isUnfilled = true;
                    Debug.log("<<CachedCount>> No fill fo this ad setting isUnfilled as true for " + adPoolProperties[i].adName);
                }
            }

            Debug.log("<<NewAd>> Current Cache Counter for spot =  " + spotName + " and ad  = " + adPoolProperties[i].adName + " = " + adPoolProperties[i].cacheCount);
            //Decrease cache count for ad
            if (adPoolProperties[i].cacheCount > 0 && isRequestingFromBehind) {
                adPoolProperties[i].cacheCount--;
                adPoolProperties[i].onCacheCountDecreased();
                Debug.log("<<NewAd>> Cache Counter After Decreasing for ad " + adPoolProperties[i].adName + " " + adPoolProperties[i].cacheCount);
            }

            if (ad != null) {
                break;
            } else if (ExtensionManager.appExited) {
                Debug.log("App exited. Cancelling ad download for:" + spotName);
                break;
            }
        }

        return ad;
    }

    /**
     * Mutes the music stream for the ad only when the game's own music setting is off. Failures
     * are ignored and leave the flag false.
     */
    public static void muteAudioIfNeeded(Context context) {
        if (isGameMusicMuted()) {
            try {
                AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                amanager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                musicMutedForAd = true;
            } catch (Exception e) {
            }
        }
    }

    /** Unmutes what muteAudioIfNeeded muted; failures are ignored. */
    public static void resumeAudio(Context context) {
        if (musicMutedForAd) {
            try {
                AudioManager amanager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                amanager.setStreamMute(AudioManager.STREAM_MUSIC, false);
                musicMutedForAd = false;
            } catch (Exception e) {
            }
        }
    }

    final public static class NamedThread extends Thread {
        /**
         * Fixed at construction; it is a separate field from Thread's own name, which this
         * constructor does not set.
         */
        public final String name;

        public NamedThread(String name) {
            this.name = name;
        }

        public void run() {

        }
    }

    /**
     * Unlike NamedThread, name here can be reassigned.
     */
    final public static class RenamableThread extends Thread {
        public String name;
        public void run() {
        }
    }

    final public static class ImpressionLogger implements Runnable {
        public ImpressionLogger(String networkName, String spot) {
            this.networkName = networkName;
            this.spot = spot;
        }

        public final String networkName;
        public final String spot;

        public void run() {
            try {
                DictionaryKeyValue<String, Object> map = new DictionaryKeyValue<>();
                map.put("NetworkName", networkName);
                map.put("spot", spot);
                map.put("LaunchCount", ExtensionManager.launchCount);
                map.put("country", ExtensionManager.country);
                // The first match decides the event: "EndVideo" counts as rewarded only, since
                // "video" is tested first. A spot that matches nothing gets only the generic event
                // below.
                String spotTemp = spot.toLowerCase();
                if (spotTemp.contains("video")) {
                    AnalyticsManager.logEvent("ri_rewarded_impression", map, false);
                } else if (spotTemp.contains("start") || spotTemp.contains("middle") || spotTemp.contains("end")) {
                    AnalyticsManager.logEvent("ri_interstital_impression", map, false);
                } else if (spotTemp.contains("native")) {
                    AnalyticsManager.logEvent("ri_native_impression", map, false);
                } else if (spotTemp.contains("banner")) {
                    AnalyticsManager.logEvent("ri_banner_impression", map, false);
                }
                AnalyticsManager.logEvent("ri_ad_impression", map, false);
            } catch (Exception e) {
                Debug.log(networkName + "AdShow event failed");
            }

        }
    }

    final public static class ShowTimeoutCheck extends Thread {
        public final Ad ad;
        public final String spotName;

        public ShowTimeoutCheck(Ad ad, String spotName) {
            this.ad = ad;
            this.spotName = spotName;
        }

        public void run() {
            try {

                // Runs every time the check fires, whether the ad was shown or not.
                AdManager.refreshAds();
                //an ad that has not been shown by now failed to show
                if (ad != null && !ad.isShown()) {
                    Debug.log(spotName + ": AD FAILED TO SHOW (Time out) !!!!!");
                    ad.onShowTimeout();
                    AdManager.setAdType(AdManager.AdType.others);
                    AdManager.resetAdState();
                }
            } catch (Exception e) {
                Debug.logException("AdManager->ad.isShown:" + spotName, e);
                Utility.reportException("AdManager->ad.isShown:" + spotName, e);
            }
        }

    }

    final public static class FetchThread extends Thread {
        public final Wrapp wrapper;
        public final String spotName;
        public final AdServerProperties adServerProperty;

        public FetchThread(Wrapp wrapper, String spotName, AdServerProperties adServerProperty) {
            this.wrapper = wrapper;
            this.spotName = spotName;
            this.adServerProperty = adServerProperty;
        }

        public void run() {
            wrapper.ad = AdManager.fetchAd(spotName, adServerProperty, wrapper);
            // Set only after ad is assigned, so fetchAdBasic reads the ad only once it is final.
            // If fetchAd throws, isDone stays false and fetchAdBasic returns null.
            wrapper.isDone = true;
        }
    }
}
