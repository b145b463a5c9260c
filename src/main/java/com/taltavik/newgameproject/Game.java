/*
 * Acts as the game's static hub. It holds global flags, fonts and settings that remote config can
 * change, and maps numeric view ids to new view objects. It also receives ad and remote-config
 * callbacks. initGame loads fonts, registers listeners, builds the start view and starts a
 * dynamic-config fetch, while initManagers separately initialises the player, shop and ad
 * subsystems. Screen changes go through changeView, which tears down the active view and either
 * builds the next one through createView or shows an ad first. In the ad case, onReturnFromAdEvent
 * later replays lastViewId through ChangeViewOnThread. Most state is public static and is read and
 * written directly by other classes.
 */
package com.taltavik.newgameproject;

import c.b.a.a_2;
import c.b.a.g_2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.ChangeViewOnThread;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.ListsToDisposeLists;
import com.taltavik.gamemanager.Selector;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionManager;
import com.taltavik.gamemanager.customGuiOBjects.GuiViewAssetCacher;
import com.taltavik.gamemanager.levels.Level;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.localization.StringsOnBitmapManager;
import com.taltavik.newgameproject.dynamicConfig.DynamicConfigClient;
import com.taltavik.newgameproject.menu.AdEventListener;
import com.taltavik.newgameproject.menu.HtmlSupportView;
import com.taltavik.newgameproject.menu.LevelSelect.ViewLevelSelectDebug;
import com.taltavik.newgameproject.menu.StackOfViewsEntered;
import com.taltavik.newgameproject.menu.ViewStory;
import com.taltavik.newgameproject.player.CommonLootCrateBuilder;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerRankInfo;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.player.RareLootCrateBuilder;
import com.taltavik.newgameproject.player.StaminaRecharger;
import com.taltavik.newgameproject.shop.InformationCenter;
import com.taltavik.newgameproject.shop.ItemBuilder;
import com.taltavik.newgameproject.shop.SkillsTracker;
import com.taltavik.newgameproject.shop.StoreConstants;
import com.taltavik.newgameproject.views.NetworkResponseListener;
import com.taltavik.newgameproject.views.ViewCredits;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.views.ViewLevelSelect;
import com.taltavik.newgameproject.views.ViewLevelSelectEvent;
import com.taltavik.newgameproject.views.ViewScores;
import com.taltavik.newgameproject.views.ViewSplash;
import com.taltavik.newgameproject.views.ViewTitle;
import com.taltavik.newgameproject.views.tabbedViews.TabbedViewBase;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.IAPManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.Storage;
import com.taltavik.platform.inputmapping.InputToGameMapper;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.AdManagerEvents;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.gpgs.GPGS;
import com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle.AssetDownloadManager;
import com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig.FirebaseRemoteConfigImpl;
import com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig.RemoteConfig;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Instance fields such as rewardPending and translationEnabled live on whichever Game object
 * received the callback: the one registered with RemoteConfig in initGame or the one registered
 * with AdManager after initSingletons.
 */
public class Game implements AdManagerEvents, RemoteConfig.RemoteConfigListener {
    public static String testName = "TESTNAME";
    public static Game instance = null;
    /**
     * Target id of the latest changeView call, stored before any ad is shown so
     * onReturnFromAdEvent can build that view afterwards.
     */
    public static int lastViewId = -1;

    public static JSONObject configJson;
    public static String rateMeConfig = "5-even";
    /**
     * Replaced by the remote "showTabbedViewLevelThreshold" value; a non-numeric value throws
     * inside its try block, which also skips the levelInfo step after it.
     */
    public static int tabbedViewLevelThreshold = 50;

    /**
     * First parsed from the bundled boosterCost.json in initGame, then overwritten by the remote
     * "boosterCost" string on a successful fetch.
     */
    public static JsonValue boosterCost;

    /**
     * Only assigned from the remote "shopJSON" key, so it stays null until a fetch succeeds.
     */
    public static JsonValue shopConfig;

    /**
     * Level gate bounds; -1 in either field turns the gate off in isLevelGateOpen. Both are
     * written only by setLevelGate.
     */
    public static int minLevelId = -1;
    public static int minAreaId = -1;
    /**
     * Reset in initGame and set at the end of onRemoteConfigFetchSuccess even when some of its
     * parsing steps failed.
     */
    public static boolean remoteConfigLoaded = false;

    /**
     * Only consulted when translationEnabled is true; codes other than es, pt, de and fr load
     * English.
     */
    public static String languageCode = "es";
    public static int interstitialThreshold = 10;

    /**
     * Set from the remote "enableTranslation" key; Boolean.parseBoolean yields false for anything
     * but "true", ignoring case.
     */
    public boolean translationEnabled;
    /**
     * Written by the background thread in preloadAssetBundles and read again by the runnable it
     * hands to g_2.a.a.
     */
    public static String assetBundleResponse;

    public static boolean initialized = false;

    public static boolean paused = false;
    public static GameView currentView;

    public static boolean debugMode = false;

    public static int defaultDelay = 50;

    /**
     * Derived in initManagers from IAPManager.isAdsRemoved, forced true by adsForced or testMode,
     * and set by removeAds.
     */
    public static boolean adsDisabled = false;

    /**
     * Turned on by testMode in initGame; it makes initManagers set adsDisabled and makes
     * showRewardedAd return at once.
     */
    public static boolean adsForced = false;
    public static boolean testMode = false;
    public static boolean offlineMode = false;
    public static boolean isTestBuild = false;


    public static float timeScale = 1f;

    /**
     * Set by showRewardedAd after the internet check and passed to PlayerProfile.giveReward on
     * completion; it is not cleared afterwards.
     */
    public static String rewardPlacement;

    /**
     * When false, initManagers disables interstitials and initGame calls Debug.init.
     */
    public static boolean adsEnabled = true;

    public static boolean debugLevelSelect = false;

    public static boolean liveEventTestMode = false;
    /**
     * Listener for the current rewarded request; onRewardCompleted notifies it once and then
     * clears it.
     */
    public static AdEventListener adListener = null;


    public static boolean ready = false;

    public static float minStep = 0.2f;
    public static float maxValue = 10000;
    public static float maxSpeed = 100;


    public static GameFont font1;
    public static GameFont shopFont1;
    public static GameFont shopFont2;
    public static GameFont font2;
    public static GameFont font3;
    public static GameFont font4;
    public static GameFont font5;
    public static GameFont levelClearFont;
    public static GameFont upgradeFont;


    public static float volume = 1.0f;

    /**
     * Set on every reward completion and consumed by onReturnFromAdEvent, which plays sound 153
     * once and clears it.
     */
    public boolean rewardPending = false;

    /**
     * The switch has only a default branch, so every id takes the same path: centre the cursor,
     * record the parent-to-child pair on StackOfViewsEntered, then open the child.
     * GameManager.activeView must be non-null.
     */
    public static void pushView(int viewID) {

        switch (viewID) {
            default:
                PlatformService.setCursorPosition(GameManager.screenWidth / 2, GameManager.screenHeight / 2);
                StackOfViewsEntered.push(GameManager.activeView.viewId, viewID);

                GameManager.activeView.openChildView(viewID);
                return;
        }
    }

    /**
     * activeViewId is set before construction. Id 504 and unknown ids leave GameManager.activeView
     * as it was, which is null when called from changeView.
     */
    public static void createView(int viewID) {
        GameManager.activeViewId = viewID;

        switch (viewID) {
            case 499: {
                GameManager.activeView = new ViewLevelSelectEvent();
            }
            break;
            case 510: {
                GameManager.activeView = new TabbedViewBase();
            }
            break;
            case 530:
                GameManager.activeView = new HtmlSupportView();
                break;
            case 500:
                GameManager.activeView = new ViewGameplay();

                break;
            case 540:
                GameManager.activeView = new ViewTitle();
                break;
            case 999:
                GameManager.activeView = new ViewDownloader();
                break;
            case 505: {
                // With debugMode the level-select id builds the debug variant instead of
                // ViewLevelSelect.
                if (Game.debugMode) {
                    GameManager.activeView = new ViewLevelSelectDebug();
                } else
                    GameManager.activeView = new ViewLevelSelect(null);
            }
            break;
            case 516: {
                GameManager.activeView = new ViewSplash();
            }
            break;
            case 506: {
                // The story view needs a current level; without one this id falls back to level
                // select.
                if (LevelInfo.getCurrentLevel() != null)
                    GameManager.activeView = ViewStory.create();
                else
                    GameManager.activeView = new ViewLevelSelect(null);
            }
            break;
            case 504:
                break;
            case 502: {
                GameManager.activeView = new ViewCredits();
            }
            break;
            case 531:{
                GameManager.activeView = new ViewScores();
            }
            break;
        }

        // Input state is reset for every view except the splash id 516.
        if (viewID != 516) {
            GameGDX.instance.inputHandler.reset();
        }
    }

    /**
     * Order matters: activeView is cleared first, so callbacks that test it (onAdDownloadFailed,
     * onAdDownloadEvent) do nothing mid-switch. Pending lists are disposed and the old view
     * deallocated before anything new is built.
     */
    public static void changeView(int viewID) {

        GameView current = GameManager.activeView;
        GameManager.activeView = null;
        ListsToDisposeLists.disposeAll();
        // Requires an active view; a null current view throws here.
        current.deallocate();
        lastViewId = viewID;
        // While the level gate is closed no ad is attempted and the view is built directly.
        if (!isLevelGateOpen()) {
            createView(viewID);
            return;
        }
        // When gameplay leads to id 510, the code tries "start", then "middle". In the first two
        // branches the view is not built here and waits for onReturnFromAdEvent. In the last
        // branch it is built immediately. Asset downloads are unpaused in all three cases.
        if (current instanceof ViewGameplay && viewID == 510) {
            if (!adsDisabled && AdManager.isAdAvailable("start")) {
                AdManager.showAd("start");
                AdManager.cacheAd("middle");
            } else if (!adsDisabled && AdManager.isAdAvailable("middle")) {
                AdManager.showAd("middle");
                AdManager.cacheAd("middle");
            } else {
                AdManager.showAd("middle");
                createView(viewID);
            }

            AssetDownloadManager.setPaused(false);
            return;
        }

        // When entering gameplay, "middle" and "end" are precached after "start" is shown.
        if (viewID == 500) {
            if (!adsDisabled && AdManager.isAdAvailable("start")) {
                // the view is created once the ad returns (onReturnFromAdEvent)
                System.out.println("SHPW AD....");
                AdManager.showAd("start");
                AdManager.cacheAd("middle");
                AdManager.cacheAd("end");
            } else if (!adsDisabled && !AdManager.isAdLoading("start") && !AdManager.isAdLoading("middle")) {
                if (!AdManager.isAdAvailable("middle")) {
                    AdManager.cacheAd("middle");

                }
                createView(viewID);
            } else {
                createView(viewID);
            }
            return;
        }
        createView(viewID);
    }


    public static void unlockAchievement(String achievementId) {
        GPGS.unlockAchievement(achievementId);
    }

    public static JsonValue getShopConfig() {
        return shopConfig;
    }

    /**
     * Returns false only when both bounds are set, the current level is in episode "1", and its
     * area or its mission is below its bound. The two are checked independently: with gate 3-5,
     * area 2 mission 9 and area 4 mission 2 are both closed. Any exception, such as a non-numeric
     * mission, is printed and the method returns true.
     */
    public static boolean isLevelGateOpen() {
        try {
            if (minLevelId == -1 || minAreaId == -1)
                return true;

            Level current = LevelInfo.getCurrentLevel();
            if (current == null || !current.getEpisode().equalsIgnoreCase("1"))
                return true;

            if (current.areaNumber < minAreaId || Integer.parseInt(current.getMission()) < minLevelId)
                return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Stored entries are separated by "|" and fields by ","; the first field is the bundle name.
     * For example "a,1|b,2" becomes the request value "a.zip|b.zip".
     */
    public static void preloadAssetBundles() {
        assetBundleResponse = null;
        final String preloadedBundles = Storage.getValue("preloaded_assets_bundles", null);

        if (preloadedBundles == null)
            return;
        // Returns early unless the path "assets_bundles_extracted" obtained through g_2.e.c
        // exists.
        if (!g_2.e.c("assets_bundles_extracted").exists())
            return;
        String bundles = "";
        String[] allBundles = Utility.split(preloadedBundles, "\\|");
        if (allBundles.length > 0) {
            for (int i = 0; i < allBundles.length; i++) {
                String[] bundleInfo = Utility.split(allBundles[i], ",");
                if (bundleInfo.length > 0) {
                    // Only the last entry omits the trailing "|" separator.
                    if (i != allBundles.length - 1)
                        bundles += bundleInfo[0] + ".zip|";
                    else
                        bundles += bundleInfo[0] + ".zip";
                }
            }
        }
        final String requestedBundles = bundles;
        // The request and parsing run on a new thread; preloadAssetBundles returns right after
        // start.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String additionalURlParams = "";
                // Non-Desktop platforms send app info as URL parameters; Desktop sends fixed
                // package and version values instead.
                if (g_2.a.getType() != a_2.a_3.Desktop) {
                    additionalURlParams += com.taltavik.riextensions.utilities.Utility.toUrlParams(com.taltavik.riextensions.utilities.Utility.getAppInfo());
                } else {
                    additionalURlParams += "&packageName=com.taltavik.cookingchef_prem";
                    additionalURlParams += "&appVersion=0";
                }
                additionalURlParams += "&bundleName=" + requestedBundles;

                // The response listener is empty; the string returned by sendRequest is what the
                // version check uses.
                assetBundleResponse = PlatformService.sendRequest("http://assets.example/RemoteAssets/getAssetBundle.php", additionalURlParams + "&initialize=true", new NetworkResponseListener() {

                    @Override
                    public void onResponse(String str) {
                    }

                });

                // Storage and the extracted-bundles path are checked again after the request; if
                // either is gone, no versions are compared.
                final String versions = Storage.getValue("preloaded_assets_bundles", null);
                if (versions == null)
                    return;
                if (!g_2.e.c("assets_bundles_extracted").exists())
                    return;

                // bundleNames keeps the stored order, and the response is read as a
                // comma-separated version list in that same order.
                String[] buffer = Utility.splitWithBuffer(versions, "|", new ArrayList<String>());
                final String[] bundleNames = new String[buffer.length];
                if (buffer.length > 0) {
                    for (int i = 0; i < buffer.length; i++) {
                        String[] bundleInfo = Utility.splitWithBuffer(buffer[i], ",", new ArrayList<String>());
                        bundleNames[i] = bundleInfo[0];
                    }
                }


                // The comparison is wrapped in a Runnable and handed to g_2.a.a rather than run on
                // this thread.
                g_2.a.a(new Runnable() {
                    @Override
                    public void run() {
                        // Null, empty, "null" and "Bundle Name not defined" responses leave all
                        // bundles untouched.
                        if (assetBundleResponse == null || assetBundleResponse.equalsIgnoreCase("Bundle Name not defined") || assetBundleResponse.equalsIgnoreCase("") || assetBundleResponse.equalsIgnoreCase("null")) {
                            return;
                        }
                        assetBundleResponse = assetBundleResponse.trim();
                        String[] bundleVersions = Utility.split(assetBundleResponse, ",");

                        for (int i = 0; i < bundleNames.length; i++) {
                            String bundleName = bundleNames[i];
                            if (AssetsBundleManager.instance.containsBundle(bundleName)) {
                                String version = "";
                                // A name past the end of the version list is compared with an
                                // empty string. With names [a,b] and response "3", a is compared
                                // with "3" and b with "".
                                if (i < bundleVersions.length)
                                    version = bundleVersions[i];

                                // Only bundles AssetsBundleManager already holds are checked, and
                                // one is invalidated when its stored version differs from the
                                // server's.
                                if (!AssetsBundleManager.instance.getBundleVersion(bundleName).equals(version)) {
                                    AssetsBundleManager.instance.invalidateBundle(bundleName);
                                }
                            }
                        }
                    }
                });


            }
        });

        thread.start();
    }

    /**
     * synchronized so concurrent callers fetch one after another; any exception is printed and
     * swallowed.
     */
    public static synchronized void refreshDynamicConfig() {
        try {
            DynamicConfigClient.fetch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void initSingletons() {
        // This replaces the instance made in initGame. RemoteConfig keeps that earlier object as
        // its listener. AdManager.setEventListener runs later in initGame and receives this one.
        instance = new Game();

        InputToGameMapper.setEnabled(true);

        ItemBuilder.init();

        GuiViewAssetCacher.init();
        // Resets the time scale and drops any listener left from an earlier rewarded request.
        Game.timeScale = 1.0f;
        Game.adListener = null;
    }


    /**
     * Subsystems start in this fixed sequence, and adsDisabled is computed only after
     * IAPManager.init so the ads-removed purchase can be read.
     */
    public static void initManagers() {
        preloadAssetBundles();
        PlatformService.init();
        AchievementsStorageClass.init();
        PlayerRankInfo.init();
        IAPManager.init();
        InformationCenter.init();
        PlayerProfile.load();
        InformationCenter.loadItems();

        TabbedViewBase.init();

        PlayerProfile.init();
        StoreConstants.init();

        PlayerWallet.init();
        PlayerInventory.init();

        StackOfViewsEntered.init();

        StaminaRecharger.init();

        SkillsTracker.initSkills();
        CommonLootCrateBuilder.init();
        RareLootCrateBuilder.init();

        CollisionManager.init();
        LevelInfo.startMode(1);

        ItemBuilder.loadItems();

        adsDisabled = IAPManager.isAdsRemoved();

        // Test and forced modes override purchase state.
        if (Game.adsForced || Game.testMode) adsDisabled = true;

        // Interstitials stay on only when ads are not disabled and adsEnabled is true.
        if (!adsDisabled && Game.adsEnabled) {
            AdManager.enableInterstitialAds();
        } else {
            AdManager.disableInterstitialAds();
        }

        Debug.log("disable Ads:" + adsDisabled, (short) 1);

        // Precaching checks only adsDisabled, not adsEnabled.
        if (!adsDisabled) {
            AdManager.cacheAd("start");
            AdManager.cacheAd("nativeAd1");
        }
    }


    /**
     * Desktop always reports no network, so rewarded ads there go down the no-internet path.
     */
    public static boolean isInternetAvailable() {
        if (g_2.a.getType() == a_2.a_3.Desktop)
            return false;
        return com.taltavik.riextensions.utilities.Utility.isNetworkAvailable();
    }

    /**
     * Only video1 through video3 are checked.
     */
    public static boolean isVideoAvailable() {
        return AdManager.isAdAvailable("video1") || AdManager.isAdAvailable("video2") || AdManager.isAdAvailable("video3");
    }

    public static void playClickSound() {
        SoundManager.playSound(156, false);
    }

    public static void playConfirmSound() {
        SoundManager.playSound(157, false);
    }

    /**
     * Persists the flag under REMOVE_ADS and updates the in-memory flag, so the current session
     * stops interstitials immediately.
     */
    public static void removeAds() {
        Storage.saveValue("REMOVE_ADS", "true");
        AdManager.disableInterstitialAds();
        adsDisabled = true;
    }

    /**
     * Sets up the locale, listener, booster costs, fonts and singletons, then creates the start
     * view. Registers the ad listener and fetches dynamic config last.
     */
    public static void initGame() {
        remoteConfigLoaded = false;
        LocalizationManager.setLocale(LocalizationManager.locale.english);
        Game.instance = new Game();
        RemoteConfig.setListener(Game.instance);
        boosterCost = new JsonReader().parse(g_2.e.a("jsonFiles/boosterCost.json"));
        // Test mode clears the text prefix and sets adsForced, which initManagers later turns into
        // adsDisabled.
        if (Game.testMode) {
            GameFont.textPrefix = "";
            Game.adsForced = true;
        }
        ListsToDisposeLists.active = false;
        Selector.init();
        if (!Game.adsEnabled) Debug.init();
        // One IOException stops the remaining loads: if fonts/3 fails, font3 through shopFont2
        // stay unassigned.
        try {
            new GameFont("fonts/fonts");
            Game.font1 = new GameFont("fonts/1/fonts");
            Game.font2 = new GameFont("fonts/2/fonts");
            Game.font3 = new GameFont("fonts/3/fonts");
            Game.font4 = new GameFont("fonts/4/fonts");
            Game.font5 = new GameFont("fonts/5/fonts");
            new GameFont("fonts/6/fonts");
            levelClearFont = new GameFont("fonts/levelClear/fonts");
            upgradeFont =new GameFont("fonts/upgrade/fonts");
            shopFont1 = new GameFont("fonts/shop/font1/fonts");
            shopFont2 = new GameFont("fonts/shop/font2/fonts");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        Debug.buildVersion = 231;

        initSingletons();

        // Built only after initSingletons, so the start view sees the item builder and asset
        // cacher already initialised.
        GameManager.activeView = GameStart.createStartView();
        AdManager.setEventListener(Game.instance);
        AdManager.cacheAd("video1");
        refreshDynamicConfig();

    }

    @Override
    public void onAdShown() {
        Debug.log("onadshown", (short) 1);
    }

    @Override
    public void onAdClicked() {
    }

    /**
     * Three independent try blocks, so a failure in one group does not skip the others. Within a
     * block, a failing parse skips the rest of it: a non-numeric interstitial threshold means the
     * translation thread never starts.
     */
    @Override
    public void onRemoteConfigFetchSuccess() {
        try {
            interstitialThreshold = Integer.parseInt(FirebaseRemoteConfigImpl.getString(Constants.INTERSTITIAL_THRESHOLD_KEY));
            AssetsBundleManager.configValue = Integer.parseInt(FirebaseRemoteConfigImpl.getString(Constants.ASSETS_BUNDLE_CONFIG_KEY));
            translationEnabled = Boolean.parseBoolean(FirebaseRemoteConfigImpl.getString("enableTranslation"));
            // Strings load on a new thread, and bitmap text is refreshed after each load.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!Game.this.translationEnabled) {
                        try {
                            LocalizationManager.loadStrings(LocalizationManager.locale.english);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        StringsOnBitmapManager.refresh();
                    } else {
                        if (Game.languageCode.equals("es")) {
                            LocalizationManager.loadStrings(LocalizationManager.locale.spanish);
                        } else if (Game.languageCode.equals("pt")) {
                            LocalizationManager.loadStrings(LocalizationManager.locale.portuguese);
                        } else if (Game.languageCode.equals("de")) {
                            LocalizationManager.loadStrings(LocalizationManager.locale.germany);
                        } else if (Game.languageCode.equals("fr")) {
                            LocalizationManager.loadStrings(LocalizationManager.locale.french);
                        } else {
                            LocalizationManager.loadStrings(LocalizationManager.locale.english);
                        }
                        StringsOnBitmapManager.refresh();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            System.out.println("Remote Config Fetch Success " + FirebaseRemoteConfigImpl.getFetchStatus());
            // The level gate comes from the "interstitialThresh" key, in the format accepted by
            // setLevelGate.
            setLevelGate(FirebaseRemoteConfigImpl.getString("interstitialThresh"));
            boosterCost = new JsonReader().parse(FirebaseRemoteConfigImpl.getString("boosterCost"));
            rateMeConfig = FirebaseRemoteConfigImpl.getString("rateMe");
            tabbedViewLevelThreshold = Integer.parseInt(FirebaseRemoteConfigImpl.getString("showTabbedViewLevelThreshold"));
            String levelInfo = FirebaseRemoteConfigImpl.getString("levelInfo");
            System.out.println("Remote Config levelInfo " + levelInfo);
            // An empty or null levelInfo keeps the current LevelInfo.pendingStory.
            if (levelInfo != null && !levelInfo.equals("")) {
                LevelInfo.pendingStory = new JsonReader().parse(levelInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The JSON is parsed on this thread; loading it into InformationCenter is handed to
            // g_2.a.a.
            shopConfig = new JsonReader().parse(FirebaseRemoteConfigImpl.getString("shopJSON"));
            g_2.a.a(new Runnable() {
                @Override
                public void run() {
                    InformationCenter.loadShopConfig(Game.getShopConfig(), true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        remoteConfigLoaded = true;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdEvent(DictionaryKeyValue rewardInfo) {
    }

    /**
     * Notifies and clears the listener, plays sound 222 when one was set, and always flags the
     * reward for onReturnFromAdEvent. The reward is granted by placement even without a listener.
     */
    @Override
    public void onRewardCompleted() {
        if (adListener != null) {
            adListener.onRewardGranted();
            try {
                SoundManager.playSoundAtVolume(222, 1.0f, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        rewardPending = true;

        if (Game.rewardPlacement != null) {
            PlayerProfile.giveReward(Game.rewardPlacement);
        }

        adListener = null;
    }


    public Game() {
    }

    @Override
    public void onVideoSkipped() {
        Debug.print("//** User Skipped Video");
    }

    /**
     * Forwarded only when a view exists; during changeView the active view is null, so it is just
     * logged.
     */
    @Override
    public void onAdDownloadFailed(String error) {
        if (GameManager.activeView != null)
            GameManager.activeView.handleAdDownloadFailed(error);
        Debug.print("onAdDownloadFailed(" + error + ")");
    }

    /**
     * Resets input, plays the pending reward sound, then rebuilds the view that changeView
     * deferred while the ad played.
     */
    @Override
    public void onReturnFromAdEvent() {
        GameGDX.instance.inputHandler.reset();

        if (rewardPending) {
            // Play reward collected sound
            SoundManager.playSound(153, false);
            rewardPending = false;
        }
        Debug.log("onReturnFromAdEvent ", (short) 1);
        ChangeViewOnThread.changeView(Game.lastViewId);
    }


    public static void submitScore(String id, int score) {
        GPGS.submitScore(id, score);
    }

    /**
     * Does nothing while sound is disabled in the profile; both channels get the same volume.
     */
    public static void setSoundVolume(int channel, float volume) {
        if (PlayerProfile.soundEnabled) {
            PlatformService.setVolume(volume, volume, channel);
        }
    }

    public static void setStereoVolume(int channel, float leftVolume, float rightVolume) {
        if (PlayerProfile.soundEnabled) {
            PlatformService.setVolume(leftVolume, rightVolume, channel);
        }
    }

    /**
     * The channel is the first value times 1000, truncated: ["1.5","0.8"] gives channel 1500 with
     * both sides at 0.8, and a third value sets the right side. Fewer than two values throw.
     */
    public static void playSoundFromParams(String[] entStr) {
        int channel = (int) (Float.parseFloat(entStr[0]) * 1000);
        float leftVolume = Float.parseFloat(entStr[1]);
        float rightVolume = leftVolume;
        if (entStr.length == 3) {
            rightVolume = Float.parseFloat(entStr[2]);
        }
        setStereoVolume(channel, leftVolume, rightVolume);
    }

    /**
     * Accepts "area-level": "3-5" gives area 3 and level 5, "3" changes only the area, "-1"
     * disables the gate, and blank input changes nothing. On "3-x" the area is already set to 3
     * when the level parse fails.
     */
    public static void setLevelGate(String levelGate) {
        try {
            if (levelGate == null || levelGate.trim().isEmpty())
                return;

            if (levelGate.trim().equalsIgnoreCase("-1")) {
                minAreaId = -1;
                minLevelId = -1;
                return;
            }

            // "-1" is handled above because splitting it on "-" would give an empty first part.
            String[] temp = levelGate.trim().split("-");
            minAreaId = Integer.parseInt(temp[0].trim());
            if (temp.length > 1)
                minLevelId = Integer.parseInt(temp[1].trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Passed to the active view only when one exists, as in onAdDownloadFailed.
     */
    @Override
    public void onAdDownloadEvent(String event) {
        Debug.print("onAdDownloadEvent(" + event + ")");
        if (GameManager.activeView != null)
            GameManager.activeView.handleAdDownloaded(event);
    }

    /**
     * With adsForced the call returns without notifying the listener. Otherwise the listener is
     * stored before the internet check, so it gets onNoInternet when there is no connection.
     */
    public static void showRewardedAd(String placement, AdEventListener adListener, String place) {
        if (adsForced) return;

        Game.adListener = adListener;
        if (!isInternetAvailable()) {
            if (Game.adListener != null)
                Game.adListener.onNoInternet();
            Debug.print("NO INTERNET SO LISTNER SET TO NULL");
            PlatformService.showMessage("No Internet Connection.", "Please Connect to Internet");
            return;
        }

        Game.rewardPlacement = placement;


        // Analytics failures are caught so they never block the ad; the level name is added only
        // during gameplay.
        try {
            DictionaryKeyValue dictionaryKeyValue = new DictionaryKeyValue();
            dictionaryKeyValue.put("place", "" + place);

            if (GameManager.activeView instanceof ViewGameplay) {
                dictionaryKeyValue.put("level", "" + ((LevelInfo.getCurrentLevel()).getDisplayName()));
            }

            AnalyticsManager.logEvent("rewarded_ad", dictionaryKeyValue, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // video1 is preferred, then video2, and showing one caches the other. video3 is never
        // shown here.
        if (AdManager.isAdAvailable("video1")) {
            Debug.print("//**  Showing video1 for reward = " + placement);
            AdManager.showAd("video1");
            AdManager.cacheAd("video2");
        } else if (AdManager.isAdAvailable("video2")) {
            Debug.print("//** Showing video2");
            AdManager.showAd("video2");
            AdManager.cacheAd("video1");
        } else {
            Debug.print("NO VIDEO DOWNLOAD");
            AdManager.cacheAd("video1");
            PlatformService.showMessage("No Video", "Sorry No Video Available try after sometime.");
            if (adListener != null)
                adListener.onVideoUnavailable();
        }
    }

}
