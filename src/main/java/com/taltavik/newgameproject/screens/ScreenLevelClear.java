package com.taltavik.newgameproject.screens;

import c.b.a.s.s.e_2;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GUIObject;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.collisions.CollisionManager;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.localization.LocalizationManager;
import com.taltavik.newgameproject.AssetsBundleManager;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ComboManager;
import com.taltavik.newgameproject.Game;
import com.taltavik.newgameproject.MusicManager;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
import com.taltavik.newgameproject.cooking.BurstingConfettiGenerator;
import com.taltavik.newgameproject.dynamicConfig.EventPromptListener;
import com.taltavik.newgameproject.dynamicConfig.LiveEventManager;
import com.taltavik.newgameproject.dynamicConfig.LiveEventPrompt;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.menu.AdEventListener;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.player.PlayerWallet;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.newgameproject.views.tabbedViews.TabbedViewBase;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;
import com.taltavik.platform.inputmapping.InputToGameMapper;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public class ScreenLevelClear extends Screen implements AdEventListener, EventPromptListener {
    public static int maxAlpha = 255;
    public static int clearStage = 0;
    public static boolean advanceAllowed = false;
    public int watchAdsClickId;
    public int nextClickId;
    public int levelClearInterId;
    public int levelClearIdleId;
    public GUIObject closeButton;
    public Point buttonPosition;
    public SkeletonResources skeletonResources;
    public boolean disposed = false;
    public Timer introTimer;
    public CollisionSpine collisionSpine;
    public int previousRank;
    public int bestRank;

    public Point centerPoint;
    public Point ratingStarPoint1;
    public Point ratingStarPoint2;
    public Point ratingStarPoint3;
    public Point ratingStarPoint4;
    public Point ratingStarPoint5;
    public Timer delayTimer;
    public GameFont font;
    public boolean levelLeaving;
    public SpineSkeleton skeleton;
    public AdEventListener doubleRewardListener;
    public boolean doubleRewardGiven;
    public LiveEventPrompt eventPrompt, rewardPrompt;
    public boolean liveEventActive;
    public int counter;

    public boolean rateDialogVisible;
    public int userRating;

    /**
     * k() has to run before createCloseButton(), because k() is what sets buttonPosition;
     * reversing the two calls dereferences a null point.
     */
    public ScreenLevelClear(int id, GameView gameView) {
        super(id, gameView, "ScreenLevelClear");
        watchAdsClickId = PlatformService.c("watchAdsClick");
        nextClickId = PlatformService.c("nextClick");
        levelClearInterId = PlatformService.c("levelClearInter");
        levelClearIdleId = PlatformService.c("levelClearIdle");
        PlatformService.c("levelClearExit");
        disposed = false;
        BitmapCacher.m();
        k();
        SoundManager.f();
        this.closeButton = createCloseButton();
    }

    /**
     * Restores the default that i() lowers to 190 while this screen is showing.
     */
    public static void resetAlpha() {
        maxAlpha = 255;
    }

    public static void allowAdvance() {
        advanceAllowed = true;
    }

    /**
     * Returns the value it was given so the call can sit inside an expression.
     */
    private boolean setDoubleRewardGiven(boolean doubleRewardGiven) {
        this.doubleRewardGiven = doubleRewardGiven;
        return doubleRewardGiven;
    }

    @Override
    public void b(int ID) {
        if (ID == nextClickId) {

            // Keep this bound the same as the one in i(). At or above it no next level is
            // unlocked, so the player goes to view 510 instead of starting a level.
            if (LevelInfo.getCurrentLevel().e() >= 529) {
                Game.pushView(510);
            } else {

                // levelLeaving is set before leaving so checkLevelComplete cannot start a second
                // transition on a later frame.
                hideRatingDialog();
                levelLeaving = true;
                goToNextLevel();
                GameManager.t = true;
            }
            CustomBulletManager.f().dispose();
        } else if (ID == watchAdsClickId) {

            Game.showRewardedAd("DoubleEarnedReward", doubleRewardListener, "LvlClrScrn-DoubleEarnedReward");

        } else if (ID == levelClearInterId) {

            skeleton.a(levelClearIdleId, true);

        }

    }

    public final void logBadRating() {
        try {
            DictionaryKeyValue params = new DictionaryKeyValue();
            params.put("UserRating", "" + userRating);
            params.put("currency", ScoreManager.i());
            params.put("unlockedLevel", LevelInfo.getLastUnlockedLevel());

            AnalyticsManager.logEvent("BadRating", params, false);
        } catch (Exception e) {
            Debug.c("Error while logging event");
        }
    }

    /**
     * Copies every key/value pair from the live event into the player profile. A key that already
     * exists is passed again with the event's value.
     */
    public final void applyLiveEventProps() {
        com.taltavik.platform.DictionaryKeyValue<String, String> props = LiveEventManager.a.m();
        Iterator<String> itr = props.e();
        while (itr.b()) {
            String prop = itr.a();
            PlayerProfile.a(prop, props.b(prop));
        }
    }

    public final void drawRatingOverlay(e_2 polygonSpriteBatch) {

    }

    public final GUIObject createCloseButton() {
        return GUIObject.a(1, (int) buttonPosition.a, (int) buttonPosition.b, new Bitmap[]{
                BitmapCacher.a0,
                BitmapCacher.b0
        });
    }

    public final void quitLiveEvent() {
        LiveEventManager.c();
        Game.pushView(510);
    }

    /**
     * There are three cases: milestone reached, event properties present, or neither. The prompts
     * are built only when the event's finished flag is set. eventPrompt is always assigned in that
     * case, so the e() call below never sees null. rewardPrompt exists only in the first two
     * cases.
     */
    public final void setupLiveEventPrompts() {
        LiveEventManager.a.v();
        boolean eventFinished = LiveEventManager.a.b.i;
        com.taltavik.platform.DictionaryKeyValue<String, String> props = LiveEventManager.a.b();
        // a() is evaluated only when props is non-null, because of the short-circuit.
        boolean milestoneReached = props != null && LiveEventManager.a.a();

        if (milestoneReached) {
            if (eventFinished) {
                eventPrompt = new LiveEventPrompt("eventComplete", this, LiveEventManager.a);
                rewardPrompt = new LiveEventPrompt("rewardScreen", this, LiveEventManager.a);
            }

            LiveEventManager.a(LiveEventManager.a.b);
            applyLiveEventProps();
            liveEventActive = true;
        } else if (props != null) {
            if (eventFinished) {
                eventPrompt = new LiveEventPrompt("mileStone", this, LiveEventManager.a);
                rewardPrompt = new LiveEventPrompt("rewardScreen", this, LiveEventManager.a);
            }

            applyLiveEventProps();
            liveEventActive = true;
        } else {
            if (eventFinished) {
                eventPrompt = new LiveEventPrompt("levelClear", this, LiveEventManager.a);
            }
        }

        if (eventFinished) {
            eventPrompt.e();
            if (rewardPrompt != null) {
                rewardPrompt.e();
            }
        }
    }

    @Override
    public void d() {
        if (disposed)
            return;

        disposed = true;

       if(skeletonResources != null)
            skeletonResources.dispose();
        skeletonResources = null;

        if (introTimer != null) {
            introTimer.a();
        }
        introTimer = null;

        if (centerPoint != null) {
            centerPoint.a();
        }
        centerPoint = null;

        if (ratingStarPoint1 != null) {
            ratingStarPoint1.a();
        }
        ratingStarPoint1 = null;

        if (ratingStarPoint2 != null) {
            ratingStarPoint2.a();
        }
        ratingStarPoint2 = null;

        if (ratingStarPoint3 != null) {
            ratingStarPoint3.a();
        }
        ratingStarPoint3 = null;

        if (ratingStarPoint4 != null) {
            ratingStarPoint4.a();
        }
        ratingStarPoint4 = null;

        if (ratingStarPoint5 != null) {
            ratingStarPoint5.a();
        }
        ratingStarPoint5 = null;

        if (delayTimer != null) {
            delayTimer.a();
        }
        delayTimer = null;

        if (buttonPosition != null) {
            buttonPosition.a();
        }
        buttonPosition = null;

        super.d();
        disposed = false;
    }

    @Override
    public void deallocate() {
        Deallocator.a(this, null, false);
    }

    public final void hideRatingDialog() {
        rateDialogVisible = false;
    }

    public final void goToNextLevel() {

        if (LiveEventManager.d()) {
            LevelInfo.selectLiveEventLevelByName();
        } else {
            LevelInfo.startLevel(LevelInfo.getNextLevel().e());
        }
        Game.pushView(500);
    }

    @Override
    public void i() {

        // -999 in interstitialThreshold turns this asset request off.
        if (Game.interstitialThreshold != -999) {
            AssetsBundleManager.j(LevelInfo.getMapFile(LevelInfo.getCurrentLevel(), false));
        }

        if (!Game.adsDisabled && !AdManager.hasCachedMessage("middle") && !AdManager.hasCachedAd("middle")) {
            AdManager.onAdFailed("middle");
        }

        if (LiveEventManager.d()) {
            setupLiveEventPrompts();
        }

        // Auto-advance stays blocked until allowAdvance() is called after this point.
        advanceAllowed = false;
        BurstingConfettiGenerator.f().a(0, -1);
        BurstingConfettiGenerator.f().a(true);
        // The level's earned coins are added to the total here, once. The double-reward listener
        // adds them a second time.
        ScoreManager.d(ScoreManager.i() + ScoreManager.c());
        ScoreManager.b("levelClear", ScoreManager.c(), LevelInfo.getCurrentLevel().a());
        MusicManager.l();
        InputToGameMapper.a(true);
        LevelInfo.getCurrentLevel().a(true);
        if (LevelInfo.getCurrentLevel().e() < 529) {
            LevelInfo.unlockNextLevel();
        }
        // checkLevelComplete needs counter to equal maxAlpha exactly. Both are reset here, and
        // clearStage 5 is what enables that check in q().
        counter = 0;
        clearStage = 5;
        maxAlpha = 190;
        // The stored stars never go down. With 3 stored and previousRank 2, 3 is written back.
        bestRank = LevelInfo.getStars(LevelInfo.getCurrentLevel());

        if (previousRank > bestRank)
            bestRank = previousRank;

        LevelInfo.setStars(LevelInfo.getCurrentLevel(), bestRank);

        Debug.c(" level RANK " + previousRank);
        Debug.c(" Best RANK " + bestRank);


        skeleton.a(levelClearInterId, false);

        if (!LiveEventManager.d()) {

            // rateMeConfig must look like "<level>-<platform>" with an integer first part;
            // otherwise this line throws. "10-<platform>" gives 9, so the dialog may show from a
            // level whose e() is 9 or more.
            String[] parts = Game.rateMeConfig.split("-");
            int requiredPower = Integer.parseInt(parts[0]) - 1;
            String requiredPlatform = parts[1];
            rateDialogVisible = PlatformService.g(requiredPlatform) && LevelInfo.getCurrentLevel().e() >= requiredPower;

            // Stored as the strings "true"/"false" because Storage holds string values.
            if (LevelInfo.getLastUnlockedLevel() >= Game.tabbedViewLevelThreshold)
                Storage.b("showTabbedViewOnSplash", "true");
            else
                Storage.b("showTabbedViewOnSplash", "false");
        }

        // Analytics errors are caught so a logging failure cannot stop the screen from opening.
        try {
            DictionaryKeyValue params = new DictionaryKeyValue();
            params.put("lives", "NA");
            params.put("currency", ScoreManager.i() + "");
            params.put("level", LevelInfo.getCurrentLevel().a() + "");
            params.put("unlockedLevel", LevelInfo.getLastUnlockedLevel());
            AnalyticsManager.logEvent("Level_Clear", params, false);
        } catch (Exception e) {
            Debug.c("Error While Creating Analytics Level clear Event");
        }
    }

    @Override
    public void k() {
        skeleton = new SpineSkeleton(this, BitmapCacher.n1);
        collisionSpine = new CollisionSpine(skeleton.f);
        skeleton.f();
        skeleton.f();
        skeleton.f();
        skeleton.f.a("victoryBone");

        doubleRewardListener = new AdEventListener() {
            @Override
            public void a() {

            }

            @Override
            public void b() {
                // Order matters. The total gets the undoubled amount first, and only then is the
                // earned amount doubled for display. For example, with 50 earned and 200 total
                // before the screen, i() makes the total 250, this makes it 300, and the screen
                // shows 100.
                PlatformService.a(1, "Congratulations", LocalizationManager.c("You earned") + " " + ScoreManager.c() + " " + LocalizationManager.c("extra Coins") + ".");
                ScoreManager.d(ScoreManager.i() + ScoreManager.c());
                ScoreManager.c(ScoreManager.c() * 2);
                ScoreManager.b("levelClear_doubleCoins", ScoreManager.c(), LevelInfo.getCurrentLevel().a());
                setDoubleRewardGiven(true);
            }

            @Override
            public void c() {

            }
        };


        levelLeaving = false;
        if (font == null)
            font = Game.levelClearFont;
        // delayTimer is started immediately. introTimer is only created here.
        introTimer = new Timer(2f);
        centerPoint = new Point(GameManager.j / 2, GameManager.i / 2);

        // The star hit areas are spaced 74 px apart on one row. isInside uses these as their
        // reference points.
        ratingStarPoint1 = new Point(193, 692f);
        ratingStarPoint2 = new Point(267, 692f);
        ratingStarPoint3 = new Point(341, 692f);
        ratingStarPoint4 = new Point(415, 692f);
        ratingStarPoint5 = new Point(489, 692f);

        delayTimer = new Timer(2f);
        delayTimer.c();

        // This must be set before the constructor calls createCloseButton().
        buttonPosition = new Point(358f, 816f);
        d = new ButtonSelector();
    }

    @Override
    public void q() {

        if (doubleRewardGiven) {
            // Runs every frame once the reward is given, keeping the watch-ads bone at (1000,
            // 1000) instead of its layout position.
            skeleton.f.a("watchAdsBone").a(1000f, 1000f);
        }

        if (d != null) {
            d.g();
        }

        if (LiveEventManager.d()) {
            // When the live event's finished flag is false, the screen leaves for view 510 and
            // returns before any update. This is the same flag that decides whether prompts were
            // built in setupLiveEventPrompts.
            if (!LiveEventManager.a.b.i) {
                TabbedViewBase.a(LiveEventManager.a, liveEventActive, true);
                Game.pushView(510);
                return;
            }
        }

        PolygonMap.q().l();
        CollisionManager.a();
        if (clearStage == 5) {
            checkLevelComplete();
        }

        if (eventPrompt != null) {
            if (rewardPrompt != null) {
                rewardPrompt.i();
            }
            eventPrompt.i();

            // While a prompt is shown, the result skeleton is placed at twice the screen height,
            // below the visible area.
            skeleton.f.a(GameManager.j / 2f, GameManager.i * 2);
        } else {
            skeleton.f.a(GameManager.j / 2f, GameManager.i * 0.5f);
        }

        BurstingConfettiGenerator.f().d();
        ScoreManager.s();
        skeleton.f();
        collisionSpine.h();
    }

    public final void checkLevelComplete() {
        if (counter == maxAlpha && !levelLeaving && advanceAllowed) {
            hideRatingDialog();
            levelLeaving = true;
            goToNextLevel();
        }
    }

    @Override
    public void a(e_2 polygonSpriteBatch) {
        PolygonMap.q().a(polygonSpriteBatch);
    }

    public final boolean isInside(int x, int y, Point boundingBoxXY, Bitmap boundingBoxImage) {
        // The x range is open and runs from the point rightward by the image width. The y range
        // spans one image height above and below the point. For example, at y 692 with a 60 px
        // image, it covers 632 to 752.
        if (x > boundingBoxXY.a && x < (boundingBoxXY.a + boundingBoxImage.b())) {
            if (y > boundingBoxXY.b - boundingBoxImage.a() && y < boundingBoxXY.b + boundingBoxImage.a()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void a(String eventName) {
        if (eventName.equals("closeRewardScreen")) {
            rewardPrompt = null;
        } else if (eventName.equals("milestoneQuitEvent") || eventName.equals("completeEvent")) {
            quitLiveEvent();
        } else if (eventName.equals("quitEvent")) {
            quitLiveEvent();
        } else if (eventName.equals("nextLevel")) {
            goToNextLevel();
        }
    }

    @Override
    public void b(e_2 polygonSpriteBatch) {
        HUDManager.playerInfo.a(polygonSpriteBatch);
        // The dim rectangle extends 150 px past both the top and bottom edges.
        Bitmap.a(polygonSpriteBatch, 0, -150, GameManager.j, GameManager.i + 300, 0, 0, 0, 200);
        BurstingConfettiGenerator.f().a(polygonSpriteBatch);
        SpineSkeleton.a(polygonSpriteBatch, skeleton.f);

        String levelText =
                "" + LevelInfo.getCurrentLevel().c().replace("LEVEL", LocalizationManager.c("LEVEL"));
        c.c.a.e_2 place = skeleton.f.a("currentLevel");


        // The text is drawn at scale 1.5, so the half-width offset is scaled too. A text 80 px
        // wide at scale 1 is shifted left by 60 to stay centred.
        font.a(polygonSpriteBatch, levelText, (place.o() - font.b(levelText) / 2f * 1.5f),
                (place.p() - font.a() / 2f * 1.5f), 1.5f);


        levelText = "" + ScoreManager.c();
        place = skeleton.f.a("coin");
        font.a(levelText, polygonSpriteBatch, (place.o() - font.b(levelText) / 2f),
                (place.p() - font.a() / 2f));


        levelText = "" + ScoreManager.g();
        place = skeleton.f.a("dish");
        font.a(levelText, polygonSpriteBatch, (place.o() - font.b(levelText) / 2f),
                (place.p() - font.a() / 2f));


        if (rewardPrompt != null) {
            rewardPrompt.a(polygonSpriteBatch);
        } else if (eventPrompt != null) {
            eventPrompt.a(polygonSpriteBatch);

            levelText = "" + ScoreManager.c();
            place = eventPrompt.d.f.a("coin");
            if(place != null) font.a(levelText, polygonSpriteBatch, (place.o() - font.b(levelText) / 2f),
                    (place.p() - font.a() / 2f));


            levelText = "" + ScoreManager.g();
            place = eventPrompt.d.f.a("dish");
            if(place != null) font.a(levelText, polygonSpriteBatch, (place.o() - font.b(levelText) / 2f),
                    (place.p() - font.a() / 2f));


            levelText = "" + LevelInfo.getCurrentLevel().c().replace("LEVEL", LocalizationManager.c("LEVEL"));
            place = eventPrompt.d.f.a("currentLevel");
            font.a(polygonSpriteBatch, levelText, place.o() - font.b(levelText) / 2f * 1.5f, place.p() - font.a() / 2f * 1.5f, 1.5f);

        }

        // dim the screen behind the rating dialog
        if (rateDialogVisible) {
            Bitmap.a(polygonSpriteBatch, 0, 0, GameManager.j, GameManager.i, 0, 0, 0, 100);
            drawRatingOverlay(polygonSpriteBatch);
        }
    }

    @Override
    public void c(int keyCode) {
        if (d != null) {
            d.b(keyCode);
            // For key code 118, the selected item's position is replayed as a pointer-0 event, so
            // keys and touch take the same path.
            if (keyCode == 118) {
                if (d.f() != null)
                    b(0, (int) d.f().h(),
                            (int) d.f().e());
            }
        }
    }

    @Override
    public void c(int x, int y) {
        if (d != null) {
            d.a(x, y);
        }
    }

    @Override
    public void d(int keyCode) {
        if (d != null) {
            d.c(keyCode);
            if (keyCode == 118) {
                if (d.f() != null)
                    c(0, (int) d.f().h(),
                            (int) d.f().e());
            }
        }
    }

    @Override
    public void c(int pointerId, int x, int y) {

        // An open reward prompt takes every release before rating or event handling.
        if (rewardPrompt != null) {
            rewardPrompt.b(x, y);
            return;
        }


        if (rateDialogVisible || true) {
            if (closeButton.b(x, y) || true) {
                try {
                    DictionaryKeyValue params = new DictionaryKeyValue();
                    params.put("UserRating", "" + userRating);
                    params.put("currency", ScoreManager.i());
                    if (GameManager.m instanceof ViewGameplay)
                        params.put("level", "" + LevelInfo.getCurrentLevel().a());

                    params.put("unlockedLevel", LevelInfo.getLastUnlockedLevel());
                    AnalyticsManager.logEvent("RateApp", params, false);
                } catch (Exception e) {
                    Debug.c("Error while logging event");
                }

                // Marked as rated whatever the chosen rating, including 0.
                Storage.b("rateApp", "rated");
                hideRatingDialog();
                switch (userRating) {
                    // 0 is the field's initial value and means no star was picked.
                    case 0:
                        hideRatingDialog();
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        logBadRating();
                        PlatformService.c("Cooking Chef", "Thank you for rating.");
                        break;
                    case 5:
                        GameGDX.C.e.b();
                        hideRatingDialog();
                        break;

                }
                return;
            }
        }

        if (eventPrompt != null) {
            if (eventPrompt.b()) {
                eventPrompt.b(x, y);
                return;
            }
        }
    }

    @Override
    public void b(int pointerId, int x, int y) {
        // While the rating dialog is visible it consumes every press, so nothing underneath
        // reacts.
        if (rateDialogVisible) {
            if (isInside(x, y, ratingStarPoint1, BitmapCacher.d0)) {
                setRating(1);
            } else if (isInside(x, y, ratingStarPoint2, BitmapCacher.d0)) {
                setRating(2);
            } else if (isInside(x, y, ratingStarPoint3, BitmapCacher.d0)) {
                setRating(3);
            } else if (isInside(x, y, ratingStarPoint4, BitmapCacher.d0)) {
                setRating(4);
            } else if (isInside(x, y, ratingStarPoint5, BitmapCacher.d0)) {
                setRating(5);
            } else if (closeButton.b(x, y)) {
                Game.playConfirmSound();
                closeButton.s();
            }
            return;
        }

        // Priority from here on is reward prompt, then event prompt, then the skeleton's hit
        // boxes.
        if (rewardPrompt != null) {
            rewardPrompt.a(x, y);
            return;
        }

        if (eventPrompt != null) {
            if (eventPrompt.b()) {
                eventPrompt.a(x, y);
                return;
            }
        }

        String name = collisionSpine.b(x, y);

        if (name.equals("resume_box")) {

            // The press only starts the click animation. The action itself happens in b(int) when
            // that animation id comes back.
            skeleton.c(nextClickId, 1);
        }

        if (name.equals("watchAds_box")) {
            skeleton.c(watchAdsClickId, 1);
        }

    }

    public final void setRating(int rate) {
        userRating = rate;
        Game.playConfirmSound();
    }

    @Override
    public void a(int AnimID, int AnimIndex, int StringID) {

    }

    @Override
    public void a(int AnimID, int AnimIndex, String[] events) {

    }

    @Override
    public void b(int x, int y) {
    }

    @Override
    public void c(String eventName) {
    }

    @Override
    public void c() {
    }

    @Override
    public void j() {
    }

    @Override
    public void l() {
    }

    @Override
    public void m() {
    }

    @Override
    public void n() {
    }

    @Override
    public void a() {

    }

    @Override
    public void b() {
        Debug.c("ADDED REWARD....");
        // Handler for rewarded ads that name this screen as their listener. It is separate from
        // doubleRewardListener, which handles the coin doubling.
        PlayerWallet.a(ComboManager.e(), 1);
    }

    public static void clearStatics() {

    }
}
