/*
 * Runs the level-cleared screen. On entry it credits the earned coins, unlocks the next level,
 * keeps the best star count, logs analytics and, during a live event, builds event prompts and
 * applies the event's rewards. Each frame, update drives the map, collisions, confetti and a Spine
 * skeleton, and drawOverlay draws the level name, coins and dishes at that skeleton's named
 * points. Touches go first to an open rating dialog, then to the reward prompt, then the event
 * prompt, then the skeleton's named hit boxes, whose click animations act only when
 * animationStateComplete reports them finished. clearStage, maxAlpha and advanceAllowed are
 * static, and onEnter, resetAlpha and allowAdvance write them.
 */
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
    /**
     * onEnter lowers this to 190 and resetAlpha restores 255. checkLevelComplete compares counter
     * against it.
     */
    public static int maxAlpha = 255;
    /**
     * onEnter sets this to 5, and update calls checkLevelComplete only while it equals 5.
     */
    public static int clearStage = 0;
    /**
     * A gate that checkLevelComplete requires. onEnter clears it and allowAdvance sets it.
     */
    public static boolean advanceAllowed = false;
    /**
     * These ids come from PlatformService.stringToId on animation names. animationStateComplete
     * matches the finished animation's id against them.
     */
    public int watchAdsClickId;
    public int nextClickId;
    public int levelClearInterId;
    public int levelClearIdleId;
    /**
     * The close button of the rating dialog. The constructor builds it from buttonPosition.
     */
    public GUIObject closeButton;
    public Point buttonPosition;
    public SkeletonResources skeletonResources;
    /**
     * This is true only while dispose() runs, so a nested call made during disposal returns at
     * once.
     */
    public boolean disposed = false;
    public Timer introTimer;
    public CollisionSpine collisionSpine;
    /**
     * onEnter compares this rank with the stored stars for the level, and the higher value becomes
     * bestRank.
     */
    public int previousRank;
    public int bestRank;

    public Point centerPoint;
    /**
     * Each star point holds the star's left edge as x and its vertical centre as y. The five stars
     * are 74 units apart.
     */
    public Point ratingStarPoint1;
    public Point ratingStarPoint2;
    public Point ratingStarPoint3;
    public Point ratingStarPoint4;
    public Point ratingStarPoint5;
    public Timer delayTimer;
    public GameFont font;
    /**
     * Set before goToNextLevel is called, so checkLevelComplete cannot start a second transition
     * in a later frame.
     */
    public boolean levelLeaving;
    public SpineSkeleton skeleton;
    /**
     * Built in loadAssets and handed to Game.showRewardedAd when the watch-ads click animation
     * finishes.
     */
    public AdEventListener doubleRewardListener;
    /**
     * Once true, update passes 1000, 1000 to the watchAdsBone entry of the skeleton on every
     * frame.
     */
    public boolean doubleRewardGiven;
    /**
     * setupLiveEventPrompts builds these. When both exist, rewardPrompt wins in drawing and touch
     * handling, and the closeRewardScreen action clears it.
     */
    public LiveEventPrompt eventPrompt, rewardPrompt;
    /**
     * True once live event rewards have been applied. update passes it to
     * TabbedViewBase.showEvent.
     */
    public boolean eventRewardGiven;
    public int counter;

    public boolean rateDialogVisible;
    /**
     * Ranges from 0 to 5. A value of 0 means no star has been picked, and in that case closing the
     * dialog does nothing else.
     */
    public int userRating;

    /**
     * loadAssets() has to run before createCloseButton(), because loadAssets() is what sets buttonPosition;
     * reversing the two calls dereferences a null point.
     */
    public ScreenLevelClear(int id, GameView gameView) {
        super(id, gameView, "ScreenLevelClear");
        watchAdsClickId = PlatformService.stringToId("watchAdsClick");
        nextClickId = PlatformService.stringToId("nextClick");
        levelClearInterId = PlatformService.stringToId("levelClearInter");
        levelClearIdleId = PlatformService.stringToId("levelClearIdle");
        PlatformService.stringToId("levelClearExit");
        disposed = false;
        // The level clear bitmaps must be cached first, because loadAssets builds the skeleton
        // from BitmapCacher.levelClearResources.
        BitmapCacher.loadLevelClearResources();
        loadAssets();
        SoundManager.loadLevelClearSounds();
        this.closeButton = createCloseButton();
    }

    /**
     * Restores the default that onEnter() lowers to 190 while this screen is showing.
     */
    public static void resetAlpha() {
        maxAlpha = 255;
    }

    /**
     * onEnter clears the gate, so this must be called after the screen is entered for
     * checkLevelComplete to advance.
     */
    public static void allowAdvance() {
        advanceAllowed = true;
    }

    /**
     * Returns the value it stores, so a caller can use it inline.
     */
    private boolean setDoubleRewardGiven(boolean doubleRewardGiven) {
        this.doubleRewardGiven = doubleRewardGiven;
        return doubleRewardGiven;
    }

    @Override
    public void animationStateComplete(int ID) {
        // This runs when a skeleton animation ends. The next click, the watch-ads click and the
        // intro animation each lead to their own action. Any other id is ignored.
        if (ID == nextClickId) {

            // Keep this bound the same as the one in onEnter(). At the list's last level no next
            // level is unlocked, so the player goes to view 510 instead of starting a level.
            if (LevelInfo.getCurrentLevel().getNumber() >= LevelInfo.lastLevelIndex) {
                Game.pushView(510);
            } else {

                hideRatingDialog();
                levelLeaving = true;
                goToNextLevel();
                GameManager.levelAdvanced = true;
            }
            // The bullet manager is disposed on both branches, whether the player goes to view 510
            // or on to the next level.
            CustomBulletManager.getInstance().dispose();
        } else if (ID == watchAdsClickId) {

            // The outcome of the ad is handled by doubleRewardListener, not by this screen's own
            // onRewardGranted.
            Game.showRewardedAd("DoubleEarnedReward", doubleRewardListener, "LvlClrScrn-DoubleEarnedReward");

        } else if (ID == levelClearInterId) {

            // The intro plays once, as started in onEnter, and then hands over to the idle
            // animation with looping on.
            skeleton.setAnimation(levelClearIdleId, true);

        }

    }

    /**
     * onTouchUp calls this for ratings 1 to 4. Any exception during logging is caught and only
     * printed.
     */
    public final void logBadRating() {
        try {
            DictionaryKeyValue params = new DictionaryKeyValue();
            params.put("UserRating", "" + userRating);
            params.put("currency", ScoreManager.getCoins());
            params.put("unlockedLevel", LevelInfo.getLastUnlockedLevel());

            AnalyticsManager.logEvent("BadRating", params, false);
        } catch (Exception e) {
            Debug.print("Error while logging event");
        }
    }

    /**
     * Copies each reward key and value into PlayerProfile. Callers reach this only after a
     * non-null rewards check, because keys() on a null map would throw.
     */
    public final void applyLiveEventProps() {
        com.taltavik.platform.DictionaryKeyValue<String, String> props = LiveEventManager.currentEvent.getRewards();
        Iterator<String> itr = props.keys();
        while (itr.hasNext()) {
            String prop = itr.next();
            PlayerProfile.setProperty(prop, props.get(prop));
        }
    }

    /** The five stars (the chosen ones whole, the others dimmed) and the close button. */
    public final void drawRatingOverlay(e_2 polygonSpriteBatch) {
        Point[] stars = {ratingStarPoint1, ratingStarPoint2, ratingStarPoint3, ratingStarPoint4, ratingStarPoint5};
        Bitmap star = BitmapCacher.ratingStar;
        for (int i = 0; i < stars.length; i++) {
            float y = stars[i].y - star.getHeight() / 2f;
            if (i < userRating)
                Bitmap.drawBitmap(polygonSpriteBatch, star, stars[i].x, y);
            else
                Bitmap.drawRegion(polygonSpriteBatch, star, stars[i].x, y, 0, 0, star.getWidth(), star.getHeight(),
                        255, 255, 255, 90, 0, 0, 0, 1, 1);
        }
        closeButton.render(polygonSpriteBatch);
    }

    /**
     * Needs buttonPosition to be set already. Its coordinates are cut to int, and the two bitmaps
     * are the normal and pressed images.
     */
    public final GUIObject createCloseButton() {
        return GUIObject.createButton(1, (int) buttonPosition.x, (int) buttonPosition.y, new Bitmap[]{
                BitmapCacher.closeButton,
                BitmapCacher.closeButtonPressed
        });
    }

    /**
     * The event ends first, and only then does view 510 open.
     */
    public final void quitLiveEvent() {
        LiveEventManager.quitEvent();
        Game.pushView(510);
    }

    /**
     * There are three cases: event completed, event properties present, or neither. The prompts
     * are built only when the event's showPrompts flag is set. eventPrompt is always assigned in that
     * case, so the show() call below never sees null. rewardPrompt exists only in the first two
     * cases.
     */
    public final void setupLiveEventPrompts() {
        // The event is told of the clear before its rewards and its last-level state are read.
        LiveEventManager.currentEvent.onLevelCleared();
        boolean showPrompts = LiveEventManager.currentEvent.info.showPrompts;
        com.taltavik.platform.DictionaryKeyValue<String, String> props = LiveEventManager.currentEvent.getRewards();
        // isLastLevelCleared() is evaluated only when props is non-null, because of the short-circuit.
        boolean eventCompleted = props != null && LiveEventManager.currentEvent.isLastLevelCleared();

        if (eventCompleted) {
            if (showPrompts) {
                eventPrompt = new LiveEventPrompt("eventComplete", this, LiveEventManager.currentEvent);
                rewardPrompt = new LiveEventPrompt("rewardScreen", this, LiveEventManager.currentEvent);
            }

            LiveEventManager.endEvent(LiveEventManager.currentEvent.info);
            applyLiveEventProps();
            eventRewardGiven = true;
        } else if (props != null) {
            if (showPrompts) {
                eventPrompt = new LiveEventPrompt("mileStone", this, LiveEventManager.currentEvent);
                rewardPrompt = new LiveEventPrompt("rewardScreen", this, LiveEventManager.currentEvent);
            }

            applyLiveEventProps();
            eventRewardGiven = true;
        } else {
            if (showPrompts) {
                eventPrompt = new LiveEventPrompt("levelClear", this, LiveEventManager.currentEvent);
            }
        }

        if (showPrompts) {
            eventPrompt.show();
            if (rewardPrompt != null) {
                rewardPrompt.show();
            }
        }
    }

    @Override
    public void dispose() {
        if (disposed)
            return;

        // The flag is cleared again after super.dispose(), so a later call runs the whole body
        // again.
        disposed = true;

       if(skeletonResources != null)
            skeletonResources.dispose();
        skeletonResources = null;

        if (introTimer != null) {
            introTimer.dispose();
        }
        introTimer = null;

        if (centerPoint != null) {
            // Each owned point and timer is released or disposed and then set to null, so a second
            // pass skips it.
            centerPoint.release();
        }
        centerPoint = null;

        if (ratingStarPoint1 != null) {
            ratingStarPoint1.release();
        }
        ratingStarPoint1 = null;

        if (ratingStarPoint2 != null) {
            ratingStarPoint2.release();
        }
        ratingStarPoint2 = null;

        if (ratingStarPoint3 != null) {
            ratingStarPoint3.release();
        }
        ratingStarPoint3 = null;

        if (ratingStarPoint4 != null) {
            ratingStarPoint4.release();
        }
        ratingStarPoint4 = null;

        if (ratingStarPoint5 != null) {
            ratingStarPoint5.release();
        }
        ratingStarPoint5 = null;

        if (delayTimer != null) {
            delayTimer.dispose();
        }
        delayTimer = null;

        if (buttonPosition != null) {
            buttonPosition.release();
        }
        buttonPosition = null;

        super.dispose();
        disposed = false;
    }

    @Override
    public void deallocate() {
        Deallocator.deallocate(this, null, false);
    }

    public final void hideRatingDialog() {
        rateDialogVisible = false;
    }

    /**
     * During a live event the event's level is chosen by name. Otherwise the level after the
     * current one starts by number. In both cases view 500 is pushed. animationStateComplete,
     * checkLevelComplete and the nextLevel prompt action all lead here.
     */
    public final void goToNextLevel() {

        if (LiveEventManager.isEventActive()) {
            LevelInfo.selectLiveEventLevelByName();
        } else {
            LevelInfo.startLevel(LevelInfo.getNextLevel().getNumber());
        }
        Game.pushView(500);
    }

    @Override
    public void onEnter() {

        if (Game.interstitialThreshold != -999) {
            AssetsBundleManager.getFileHandle(LevelInfo.getMapFile(LevelInfo.getCurrentLevel(), false));
        }

        // When ads are on and "middle" has neither a cached message nor a cached ad, AdManager is
        // told the ad failed.
        if (!Game.adsDisabled && !AdManager.hasCachedMessage("middle") && !AdManager.hasCachedAd("middle")) {
            AdManager.onAdFailed("middle");
        }

        if (LiveEventManager.isEventActive()) {
            setupLiveEventPrompts();
        }

        advanceAllowed = false;
        BurstingConfettiGenerator.getInstance().setDirection(0, -1);
        BurstingConfettiGenerator.getInstance().setActive(true);
        // The earned coins are added to the total once here. The double-reward listener adds the
        // same amount a second time.
        ScoreManager.setCoins(ScoreManager.getCoins() + ScoreManager.getEarnedMoney());
        ScoreManager.trackCoinsEarned("levelClear", ScoreManager.getEarnedMoney(), LevelInfo.getCurrentLevel().getAnalyticsName());
        MusicManager.playLevelClearMusic();
        InputToGameMapper.setEnabled(true);
        LevelInfo.getCurrentLevel().setUnlocked(true);
        // This uses the same bound as animationStateComplete, so no level past lastLevelIndex gets
        // unlocked.
        if (LevelInfo.getCurrentLevel().getNumber() < LevelInfo.lastLevelIndex) {
            LevelInfo.unlockNextLevel();
        }
        // checkLevelComplete needs counter to equal maxAlpha exactly. Both are reset here, and
        // clearStage 5 is what enables that check in update().
        counter = 0;
        clearStage = 5;
        maxAlpha = 190;
        // The stored value becomes the larger of the two ranks. For example, stored 2 and
        // previousRank 3 saves 3, while stored 3 and previousRank 1 keeps 3.
        bestRank = LevelInfo.getStars(LevelInfo.getCurrentLevel());

        if (previousRank > bestRank)
            bestRank = previousRank;

        LevelInfo.setStars(LevelInfo.getCurrentLevel(), bestRank);

        Debug.print(" level RANK " + previousRank);
        Debug.print(" Best RANK " + bestRank);


        // The intro does not loop, so its completion reaches animationStateComplete, which
        // switches to the idle loop.
        skeleton.setAnimation(levelClearInterId, false);

        if (!LiveEventManager.isEventActive()) {

            // rateMeConfig must look like "<level>-<platform>" with an integer first part;
            // otherwise this line throws. "10-<platform>" gives 9, so the dialog may show from a
            // level whose number is 9 or more.
            String[] parts = Game.rateMeConfig.split("-");
            int requiredLevel = Integer.parseInt(parts[0]) - 1;
            String requiredPlatform = parts[1];
            rateDialogVisible = PlatformService.isPlatform(requiredPlatform) && LevelInfo.getCurrentLevel().getNumber() >= requiredLevel;

            // The flag is stored as the string "true" or "false" and is written only outside a
            // live event.
            if (LevelInfo.getLastUnlockedLevel() >= Game.tabbedViewLevelThreshold)
                Storage.saveValue("showTabbedViewOnSplash", "true");
            else
                Storage.saveValue("showTabbedViewOnSplash", "false");
        }

        // If the analytics call fails, the error is printed and the rest of entry is unaffected.
        try {
            DictionaryKeyValue params = new DictionaryKeyValue();
            params.put("lives", "NA");
            params.put("currency", ScoreManager.getCoins() + "");
            params.put("level", LevelInfo.getCurrentLevel().getAnalyticsName() + "");
            params.put("unlockedLevel", LevelInfo.getLastUnlockedLevel());
            AnalyticsManager.logEvent("Level_Clear", params, false);
        } catch (Exception e) {
            Debug.print("Error While Creating Analytics Level clear Event");
        }
    }

    @Override
    public void loadAssets() {
        skeleton = new SpineSkeleton(this, BitmapCacher.levelClearResources);
        // collisionSpine wraps the same inner skeleton, and onTouchDown asks it for box names by
        // touch position.
        collisionSpine = new CollisionSpine(skeleton.skeleton);
        skeleton.updateFrame();
        skeleton.updateFrame();
        skeleton.updateFrame();
        skeleton.skeleton.a("victoryBone");

        doubleRewardListener = new AdEventListener() {
            @Override
            public void onNoInternet() {

            }

            @Override
            public void onRewardGranted() {
                // Order matters. The total gets the undoubled amount first, and only then is the
                // earned amount doubled for display. For example, with 50 earned and 200 total
                // before the screen, onEnter() makes the total 250, this makes it 300, and the screen
                // shows 100.
                PlatformService.showMessage(1, "Congratulations", LocalizationManager.getText("You earned") + " " + ScoreManager.getEarnedMoney() + " " + LocalizationManager.getText("extra Coins") + ".");
                ScoreManager.setCoins(ScoreManager.getCoins() + ScoreManager.getEarnedMoney());
                ScoreManager.setEarnedMoney(ScoreManager.getEarnedMoney() * 2);
                ScoreManager.trackCoinsEarned("levelClear_doubleCoins", ScoreManager.getEarnedMoney(), LevelInfo.getCurrentLevel().getAnalyticsName());
                setDoubleRewardGiven(true);
            }

            @Override
            public void onVideoUnavailable() {

            }
        };


        levelLeaving = false;
        // A font already assigned is kept. Only a null font takes Game.levelClearFont.
        if (font == null)
            font = Game.levelClearFont;
        introTimer = new Timer(2f);
        centerPoint = new Point(GameManager.screenWidth / 2, GameManager.screenHeight / 2);

        ratingStarPoint1 = new Point(193, 692f);
        ratingStarPoint2 = new Point(267, 692f);
        ratingStarPoint3 = new Point(341, 692f);
        ratingStarPoint4 = new Point(415, 692f);
        ratingStarPoint5 = new Point(489, 692f);

        delayTimer = new Timer(2f);
        delayTimer.activate();

        // This must be set here, because the constructor builds closeButton from it right after
        // loadAssets returns.
        buttonPosition = new Point(358f, 816f);
        // update and the input handlers all check buttonSelector for null before using it.
        buttonSelector = new ButtonSelector();
    }

    @Override
    public void update(e_2 polygonSpriteBatch) {

        if (doubleRewardGiven) {
            skeleton.skeleton.a("watchAdsBone").a(1000f, 1000f);
        }

        if (buttonSelector != null) {
            buttonSelector.update();
        }

        if (LiveEventManager.isEventActive()) {
            // When the live event's showPrompts flag is false, the screen leaves for view 510 and
            // returns before any update. This is the same flag that decides whether prompts were
            // built in setupLiveEventPrompts.
            if (!LiveEventManager.currentEvent.info.showPrompts) {
                TabbedViewBase.showEvent(LiveEventManager.currentEvent, eventRewardGiven, true);
                Game.pushView(510);
                return;
            }
        }

        PolygonMap.getCurrentMap().update();
        CollisionManager.update();
        if (clearStage == 5) {
            checkLevelComplete();
        }

        if (eventPrompt != null) {
            if (rewardPrompt != null) {
                rewardPrompt.update();
            }
            eventPrompt.update();

            // With a prompt showing, half the screen width and twice the screen height are passed
            // to the skeleton. Otherwise the screen centre is passed.
            skeleton.skeleton.a(GameManager.screenWidth / 2f, GameManager.screenHeight * 2);
        } else {
            skeleton.skeleton.a(GameManager.screenWidth / 2f, GameManager.screenHeight * 0.5f);
        }

        BurstingConfettiGenerator.getInstance().update();
        ScoreManager.update();
        skeleton.updateFrame();
        collisionSpine.update();
    }

    /**
     * All three conditions must hold together. levelLeaving is set before the transition, so later
     * frames cannot repeat it.
     */
    public final void checkLevelComplete() {
        if (counter == maxAlpha && !levelLeaving && advanceAllowed) {
            hideRatingDialog();
            levelLeaving = true;
            goToNextLevel();
        }
    }

    @Override
    public void draw(e_2 polygonSpriteBatch) {
        // The map is painted first, so the overlay lands on top of it.
        PolygonMap.getCurrentMap().paint(polygonSpriteBatch);
        drawOverlay(polygonSpriteBatch);
    }

    /**
     * The bounds are strict. x must lie between the point's x and x plus the width. y must lie
     * within one bitmap height above or below the point's y. With a 60 by 50 star at (193, 692), x
     * from 194 to 252 and y from 643 to 741 count as inside.
     */
    public final boolean isInside(int x, int y, Point boundingBoxXY, Bitmap boundingBoxImage) {
        if (x > boundingBoxXY.x && x < (boundingBoxXY.x + boundingBoxImage.getWidth())) {
            if (y > boundingBoxXY.y - boundingBoxImage.getHeight() && y < boundingBoxXY.y + boundingBoxImage.getHeight()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onEventPromptAction(String eventName) {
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

    public void drawOverlay(e_2 polygonSpriteBatch) {
        HUDManager.playerInfo.draw(polygonSpriteBatch);
        // The dark fill reaches 150 units past both the top and bottom edges of the screen.
        Bitmap.fillRect(polygonSpriteBatch, 0, -150, GameManager.screenWidth, GameManager.screenHeight + 300, 0, 0, 0, 200);
        BurstingConfettiGenerator.getInstance().draw(polygonSpriteBatch);
        SpineSkeleton.render(polygonSpriteBatch, skeleton.skeleton);

        String levelText =
                "" + LevelInfo.getCurrentLevel().getDisplayName().replace("LEVEL", LocalizationManager.getText("LEVEL"));
        // Each value is centred on a point found by name in the skeleton, with o() as x and p() as
        // y.
        c.c.a.e_2 place = skeleton.skeleton.a("currentLevel");


        // The level name is drawn at scale 1.5, so half its width and height are also scaled by
        // 1.5 to centre it. A string 100 wide shifts left by 75.
        font.drawString(polygonSpriteBatch, levelText, (place.o() - font.getStringWidth(levelText) / 2f * 1.5f),
                (place.p() - font.getLineHeight() / 2f * 1.5f), 1.5f);


        levelText = "" + ScoreManager.getEarnedMoney();
        place = skeleton.skeleton.a("coin");
        font.drawString(levelText, polygonSpriteBatch, (place.o() - font.getStringWidth(levelText) / 2f),
                (place.p() - font.getLineHeight() / 2f));


        levelText = "" + ScoreManager.getDishesServed();
        place = skeleton.skeleton.a("dish");
        font.drawString(levelText, polygonSpriteBatch, (place.o() - font.getStringWidth(levelText) / 2f),
                (place.p() - font.getLineHeight() / 2f));


        // When both prompts exist, only rewardPrompt is painted.
        if (rewardPrompt != null) {
            rewardPrompt.paint(polygonSpriteBatch);
        } else if (eventPrompt != null) {
            eventPrompt.paint(polygonSpriteBatch);

            levelText = "" + ScoreManager.getEarnedMoney();
            place = eventPrompt.skeleton.skeleton.a("coin");
            // The prompt skeleton is checked for coin and dish points before drawing, but its
            // currentLevel point is used without a check.
            if(place != null) font.drawString(levelText, polygonSpriteBatch, (place.o() - font.getStringWidth(levelText) / 2f),
                    (place.p() - font.getLineHeight() / 2f));


            levelText = "" + ScoreManager.getDishesServed();
            place = eventPrompt.skeleton.skeleton.a("dish");
            if(place != null) font.drawString(levelText, polygonSpriteBatch, (place.o() - font.getStringWidth(levelText) / 2f),
                    (place.p() - font.getLineHeight() / 2f));


            levelText = "" + LevelInfo.getCurrentLevel().getDisplayName().replace("LEVEL", LocalizationManager.getText("LEVEL"));
            place = eventPrompt.skeleton.skeleton.a("currentLevel");
            font.drawString(polygonSpriteBatch, levelText, place.o() - font.getStringWidth(levelText) / 2f * 1.5f, place.p() - font.getLineHeight() / 2f * 1.5f, 1.5f);

        }

        // dim the screen behind the rating dialog
        if (rateDialogVisible) {
            Bitmap.fillRect(polygonSpriteBatch, 0, 0, GameManager.screenWidth, GameManager.screenHeight, 0, 0, 0, 100);
            drawRatingOverlay(polygonSpriteBatch);
        }
    }

    @Override
    public void onKeyPressed(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.onKeyPressed(keyCode);
            // Key 118 becomes a touch down at the selected button's position. The matching release
            // in onKeyReleased becomes a touch up, so together they act as a tap.
            if (keyCode == 118) {
                if (buttonSelector.getSelectedButton() != null)
                    onTouchDown(buttonSelector.getSelectedButton().x,
                            buttonSelector.getSelectedButton().y, 0);
            }
        }
    }

    @Override
    public void onTouchDragged(int x, int y, int pointer) {
        if (buttonSelector != null) {
            // Dragging moves the selection to whatever lies under the pointer.
            buttonSelector.selectAt(x, y);
        }
    }

    @Override
    public void onKeyReleased(int keyCode) {
        if (buttonSelector != null) {
            buttonSelector.onKeyReleased(keyCode);
            if (keyCode == 118) {
                if (buttonSelector.getSelectedButton() != null)
                    onTouchUp(buttonSelector.getSelectedButton().x,
                            buttonSelector.getSelectedButton().y);
            }
        }
    }

    @Override
    public void onTouchUp(int x, int y) {

        // The reward prompt takes every release while it exists, even one made over the rating
        // dialog.
        if (rewardPrompt != null) {
            rewardPrompt.pointerReleased(x, y);
            return;
        }


        if (rateDialogVisible) {
            if (closeButton.contains(x, y)) {
                try {
                    DictionaryKeyValue params = new DictionaryKeyValue();
                    params.put("UserRating", "" + userRating);
                    params.put("currency", ScoreManager.getCoins());
                    if (GameManager.activeView instanceof ViewGameplay)
                        params.put("level", "" + LevelInfo.getCurrentLevel().getAnalyticsName());

                    params.put("unlockedLevel", LevelInfo.getLastUnlockedLevel());
                    AnalyticsManager.logEvent("RateApp", params, false);
                } catch (Exception e) {
                    Debug.print("Error while logging event");
                }

                // "rated" is saved for any rating, 0 included, once the close button is released.
                Storage.saveValue("rateApp", "rated");
                hideRatingDialog();
                // A rating of 0 only closes the dialog. Ratings 1 to 4 log BadRating and show a
                // thank-you message. A rating of 5 opens the store page.
                switch (userRating) {
                    case 0:
                        hideRatingDialog();
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        logBadRating();
                        PlatformService.showMessage("Cooking Chef", "Thank you for rating.");
                        break;
                    case 5:
                        GameGDX.storePage.open();
                        hideRatingDialog();
                        break;

                }
                return;
            }
        }

        if (eventPrompt != null) {
            if (eventPrompt.isShowing()) {
                eventPrompt.pointerReleased(x, y);
                return;
            }
        }
    }

    @Override
    public void onTouchDown(int x, int y, int pointerId) {
        // While the dialog is visible it takes every press. A star sets the rating to that star's
        // position, and the close button is only pressed here; the action runs in onTouchUp.
        if (rateDialogVisible) {
            if (isInside(x, y, ratingStarPoint1, BitmapCacher.ratingStar)) {
                setRating(1);
            } else if (isInside(x, y, ratingStarPoint2, BitmapCacher.ratingStar)) {
                setRating(2);
            } else if (isInside(x, y, ratingStarPoint3, BitmapCacher.ratingStar)) {
                setRating(3);
            } else if (isInside(x, y, ratingStarPoint4, BitmapCacher.ratingStar)) {
                setRating(4);
            } else if (isInside(x, y, ratingStarPoint5, BitmapCacher.ratingStar)) {
                setRating(5);
            } else if (closeButton.contains(x, y)) {
                Game.playConfirmSound();
                closeButton.press();
            }
            return;
        }

        if (rewardPrompt != null) {
            rewardPrompt.pointerPressed(x, y);
            return;
        }

        if (eventPrompt != null) {
            if (eventPrompt.isShowing()) {
                eventPrompt.pointerPressed(x, y);
                return;
            }
        }

        // Hit boxes follow the skeleton's current pose, as kept up to date by
        // collisionSpine.update in update.
        String name = collisionSpine.boxes.getBoxName(x, y);

        if (name.equals("resume_box")) {

            // The press only starts the click animation. The action itself happens in animationStateComplete when
            // that animation id comes back.
            skeleton.setAnimation(nextClickId, 1);
        }

        if (name.equals("watchAds_box")) {
            skeleton.setAnimation(watchAdsClickId, 1);
        }

    }

    public final void setRating(int rate) {
        // A repeated tap on the same star only plays the sound again.
        userRating = rate;
        Game.playConfirmSound();
    }

    @Override
    public void onTouchMoved(int x, int y, int pointer) {

    }

    @Override
    public void onCommand(int commandId, int subCommandID, String[] params) {

    }

    @Override
    public void animationLoopComplete(int id, int loopCount) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onVideoUnavailable() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNoInternet() {

    }

    @Override
    public void onRewardGranted() {
        Debug.print("ADDED REWARD....");
        PlayerWallet.addCoins(ComboManager.getComboCount(), 1);
    }

    public static void clearStatics() {

    }

    @Override
    public int getCurrentSpot() {
        return 5;
    }
}
