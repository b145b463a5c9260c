/*
 * Shows a loading screen with a background, a progress bar and an animated title skeleton while
 * runLoading carries out the game's startup loading in stages. runLoading is called repeatedly:
 * the first call only starts the loading thread, and a later call does the whole loading pass at
 * once, reporting milestones to updateLoadingProgress. updateLoadingProgress turns each percentage
 * into a pixel width in the static loadProgress. draw eases displayProgress toward that width by
 * progressStep, which the loading pass retunes. loadAssets must run before draw or
 * updateLoadingProgress, because it sets the bitmaps, positions and barWidth they use.
 */
package com.taltavik.newgameproject.screens;

import c.b.a.g_2;
import c.b.a.s.s.e_2;
import com.badlogic.gdx.utils.Array;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Deallocator;
import com.taltavik.gamemanager.GameFont;
import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Screen;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.controller.ControllerManager;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.gamemanager.particleEngine.ParticleEffect;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.PlayerSupplies;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.bullets.BulletTrailPool;
import com.taltavik.newgameproject.bullets.CustomBulletManager;
import com.taltavik.newgameproject.cooking.BurstingConfettiGenerator;
import com.taltavik.newgameproject.cooking.CookingJsonInfo;
import com.taltavik.newgameproject.cooking.FoodItem;
import com.taltavik.newgameproject.cooking.QuickBooster;
import com.taltavik.newgameproject.dynamicConfig.LiveEventManager;
import com.taltavik.newgameproject.hud.HUDManager;
import com.taltavik.newgameproject.lightningBoltPool;
import com.taltavik.newgameproject.menu.ButtonSelector;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.player.PlayerInventory;
import com.taltavik.newgameproject.player.PlayerProfile;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.GameGDX;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.inputmapping.InputToGameMapper;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public class ScreenLoading extends Screen
{
    /**
     * Set by onEnter and cleared by onExit after dispose.
     */
    public static boolean isLoading;
    /**
     * Measured in pixels of barWidth, not percent. It is static, so loadAssets resets it for each
     * new load.
     */
    public static float loadProgress;
    public static final int enterAnimation = PlatformService.stringToId("enter");
    public static final int idleAnimation = PlatformService.stringToId("idle");
    /**
     * Interpolation factor for displayProgress in draw. runLoading lowers it to 0.001 around the
     * 80% jump, restores 0.01, then raises it to 0.1 or 1 for the final fill.
     */
    public float progressStep = 0.01f;
    /**
     * Width in pixels of the fill region actually drawn; runLoading finishes once this is within 2
     * of barWidth.
     */
    public float displayProgress;
    public Point progressBarPosition;
    public Point loadingFramePosition;
    public Bitmap barFillBitmap;
    public Bitmap barFrameBitmap;
    public int barWidth;
    public GameFont loadingFont;
    public boolean loadingThreadStarted;
    public boolean loadingComplete;
    public TipMessage tipMessage;
    public TipMessage hintMessage;
    public boolean disposed = false;
    public SpineSkeleton titleSkeleton;
    public Bitmap backgroundBitmap;
    /**
     * Starts as height divided by width; the constructor turns it into the vertical scale passed
     * when drawing the background.
     */
    public float aspectScale  = (float)g_2.a.c().getHeight()/(float)g_2.a.c().getWidth();

    public ScreenLoading(int id, GameView p) {
        super(id, p,"screenLoading");

        // Only ratios above 1.78 are scaled, relative to 1.77: a ratio of 2.0 gives about 1.13,
        // while 1.5 gives 1, leaving the background unscaled.
        if(aspectScale > 1.78f){
            aspectScale = aspectScale/1.77f;
        }else{
            aspectScale = 1;
        }
        SkeletonResources r = new SkeletonResources("Images/GUI/Title",1.0f);
        titleSkeleton = new SpineSkeleton(this, r);
        try{
            // getIdleAnimation picks the name from the current level. If setAnimation rejects it
            // with IllegalArgumentException, the catch plays the skeleton's first listed animation
            // instead.
            int animationID = PlatformService.stringToId(getIdleAnimation());
            titleSkeleton.setAnimation(animationID, false);
        }catch(IllegalArgumentException ex){
            // Fall back to the first animation of the title skeleton
            Array animationNames = titleSkeleton.skeleton.d().a();
            // With an empty animation list no animation is set, but the stack trace is still
            // printed.
            if(animationNames.size > 0){
                titleSkeleton.setAnimation(((c.c.a.a_2) animationNames.get(0)).c_4, false);
            }
            ex.printStackTrace();
        }
    }

    @Override
    public void update(e_2 polyBatch) {
        // Needed because updateLoadingProgress(105) aims past the end: with barWidth 400 it sets
        // 420, which is clamped back to 400 here.
        if (loadProgress > barWidth) loadProgress = barWidth;
    }

    @Override
    public void draw(e_2 polyBatch) {
        // Centred on the screen with the origin at its middle, and aspectScale passed as the last
        // scale argument.
        Bitmap.drawBitmap(polyBatch,backgroundBitmap,GameManager.screenWidth /2.0f - backgroundBitmap.getWidth() /2.0f, GameManager.screenHeight /2.0f - backgroundBitmap.getHeight() /2.0f,
                backgroundBitmap.getWidth() /2.0f, backgroundBitmap.getHeight() /2.0f,0,1,aspectScale);
        // With progressStep as the interpolation factor, a small step makes the bar trail
        // loadProgress and a step of 1 makes it jump to it.
        displayProgress = Utility.lerp(displayProgress, loadProgress, progressStep);

        Bitmap.drawBitmap(polyBatch, barFrameBitmap, loadingFramePosition.x - barFrameBitmap.getWidth() / 2.0f, loadingFramePosition.y - barFrameBitmap.getHeight() / 2.0f);
        // Draws only the leftmost displayProgress pixels of the fill bitmap at its full height, so
        // the bar grows to the right from progressBarPosition.
        Bitmap.drawRegion(polyBatch, barFillBitmap, progressBarPosition.x, progressBarPosition.y, 0, 0, displayProgress, barFillBitmap.getHeight(), 255, 255, 255, 255, 0, 0, 0, 1, 1);

        // The skeleton is re-centred on every frame before updateFrame advances it and render
        // draws it.
        titleSkeleton.skeleton.a(GameManager.screenWidth /2);
        titleSkeleton.skeleton.b(GameManager.screenHeight /2);
        titleSkeleton.skeleton.k().b(0.5F);
        titleSkeleton.updateFrame();
        SpineSkeleton.render(polyBatch, titleSkeleton.skeleton);
   }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void dispose() {
        // Each resource is released and then nulled, so a repeated call is stopped by the null
        // checks before releasing anything twice.
        if (disposed) {
            return;
        }
        disposed = true;

        if (progressBarPosition != null) progressBarPosition.release();
        progressBarPosition = null;

        if (loadingFramePosition != null) loadingFramePosition.release();
        loadingFramePosition = null;

        if (barFillBitmap != null) barFillBitmap.dispose();
        barFillBitmap = null;

        if (barFrameBitmap != null) barFrameBitmap.dispose();
        barFrameBitmap = null;

        if (backgroundBitmap != null) backgroundBitmap.dispose();
        backgroundBitmap = null;

        if (titleSkeleton != null) titleSkeleton.dispose();
        titleSkeleton = null;


        if (loadingFont != null) loadingFont.dispose();
        loadingFont = null;

        if (tipMessage != null) tipMessage.release();
        tipMessage = null;

        if (hintMessage != null) hintMessage.release();
        hintMessage = null;


        // buttonSelector is inherited from Screen; it is copied to a local before release and then
        // cleared.
        ButtonSelector selector = buttonSelector;
        if (selector != null) selector.release();
        buttonSelector = null;

        // Clearing the flag here means it only blocks re-entrant calls made while the release is
        // running; a later call finds every field null.
        disposed = false;
    }

    @Override
    public void deallocate() {
        // Hands this screen to Deallocator with null and false as the remaining arguments.
        Deallocator.deallocate(this, null, false);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onCommand(int commandId, int subCommandID, String[] params) {
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onTouchDown(int x, int y, int pointer) {

    }

    @Override
    public void onTouchUp(int x, int y) {

    }

    @Override
    public void onTouchDragged(int x, int y, int pointer) {

    }

    @Override
    public void onTouchMoved(int x, int y, int pointer) {

    }

    @Override
    public void onKeyPressed(int keyCode) {
        // Compares the key code against the id made from "enter". On a match it switches the title
        // to the "idle" id, passing true where the constructor passes false.
        if (keyCode == enterAnimation) {
            titleSkeleton.setAnimation(idleAnimation, true);
        }
    }

    @Override
    public void onBack(int keyCode) {
    }

    @Override
    public void onKeyReleased(int keyCode) {

    }

    /**
     * Ignores any value below the percentage already shown, which it gets by converting
     * loadProgress back: with barWidth 400 and loadProgress 120 that is 30%, so 25 is dropped and
     * 80 sets 320. barWidth must already be set by loadAssets.
     */
    public void updateLoadingProgress(int value) {
        System.out.println("Loading Thread " + Thread.currentThread().getName() + " percent " + value);
        if (value < (loadProgress * 100) / barWidth) return;
        float percent =  value;
        loadProgress = (percent / 100) * barWidth;
    }

    @Override
    public void onEnter() {
        isLoading = true;
    }

    @Override
    public void onExit() {
        dispose();
        isLoading = false;
    }

    @Override
    public void loadAssets() {
        // The loading screen's own bitmaps are loaded with packing NONE.
        Bitmap.setPacking(Bitmap.Packing.NONE);
        try {
            backgroundBitmap = new Bitmap("Images/GUI/LoadingScreen/bg.png");
            barFillBitmap = new Bitmap("Images/GUI/LoadingScreen/loadingframefill.png");
            Bitmap LBplane = new Bitmap("Images/GUI/LoadingScreen/LBplane.png");
            Bitmap leftCorner_fill = new Bitmap("Images/GUI/LoadingScreen/leftCorner_fill.png");
            barFrameBitmap = new Bitmap("Images/GUI/LoadingScreen/loadingbarframe.png");
            Bitmap bar = new Bitmap("Images/GUI/LoadingScreen/bar.png");
            LBplane.dispose();
            leftCorner_fill.dispose();
            bar.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The frame is centred horizontally at 90% of the screen height.
        loadingFramePosition = new Point(GameManager.screenWidth * 0.5f, GameManager.screenHeight * 0.9f);
        // The fill starts six fill-bitmap widths right of the frame's left edge, at 80% of the
        // height. For example, with a screen width of 1280, a frame 600 wide and a fill 4 wide:
        // 640 - 300 + 24 = 364.
        progressBarPosition = new Point(loadingFramePosition.x - (barFrameBitmap.getWidth() / 2.0f) + (barFillBitmap.getWidth() * 6), GameManager.screenHeight * 0.8f);
        // The full bar equals the frame width in pixels, and every progress value is scaled to it.
        barWidth = barFrameBitmap.getWidth();
        loadProgress = 0;
    }

    @Override
    public void runLoading() {
        try {
            // The first call only starts the loading thread and returns; the flag makes sure it is
            // started once.
            if (!loadingThreadStarted) {
                Debug.print("loading screen startLoadingThread");
                PlatformService.startLoadingThread(); // Start loading Thread
                loadingThreadStarted = true;
                return;
            }
            // The entire loading pass runs in this single call. After it succeeds, loadingComplete
            // makes later calls skip straight to the finish check.
            if (loadingComplete == false) {
                LevelInfo.resetLevelData();
                if (CustomBulletManager.instance != null) CustomBulletManager.instance.reset();
                GameManager.instance.setTimer(0);
                Debug.print("Creating Atlas");
                PlatformService.createAtlas();

                // Stored bitmaps are cleared before the atlas-backed loads that follow.
                if (Bitmap.hasStoredBitmaps()) {
                    Bitmap.clearStoredBitmaps();
                }
                FoodItem.reloadRequired = true;
                BulletTrailPool.init();
                lightningBoltPool.init();
                // The packing mode is switched before each group of loads: HUD for the controller
                // and the HUD, DEFAULT for configs, pools and data, and NONE for the gameplay
                // screens and the tail of the pass.
                Bitmap.setPacking(Bitmap.Packing.HUD);
                // Progress milestones in order are 0, 10, 15, 20, 23, 25, 30, 80, 95, 100 and 105.
                // updateLoadingProgress ignores any value below the shown percentage.
                updateLoadingProgress(0);
                Debug.print("Init Controller");
                ControllerManager.init(true);

                Bitmap.setPacking(Bitmap.Packing.DEFAULT);
                // Load Config files First
                Debug.print("Loading loadConfigFiles");
                PlayerSupplies.loadConfig();
                ViewGameplay.setColor(1.0f, 1.0f, 0);
                ViewGameplay.loadGameplayConfig();
                updateLoadingProgress(10);


                Debug.print("Loading loadGeneralBitmaps");
                // load  general bitmaps for level
                BitmapCacher.loadGeneralBitmaps();


                // load Game play screens
                Debug.print("Loading loadViewGamePlayScreens");
                // initGameplayScreens constructs seven gameplay screens while packing is NONE.
                Bitmap.setPacking(Bitmap.Packing.NONE);
                initGameplayScreens();
                updateLoadingProgress(15);

                Bitmap.setPacking(Bitmap.Packing.DEFAULT);
                Debug.print("Loading initObjectPools");

                Debug.print("Loading initVFXPool");
                // load VFX
                VFX.initPool();
                updateLoadingProgress(20);
                Debug.print("Loading initAdditiveVFXPool");
                AdditiveVFX.initPool();
                Debug.print("Loading initFireVFXPool");

                Debug.print("loading Sounds");
                SoundManager.loadSounds();
                updateLoadingProgress(23);
                SoundManager.loadMusic();
                SoundManager.loadSfx();
                SoundManager.loadVoices();
                SoundManager.loadAmbience();
                updateLoadingProgress(25);

                BurstingConfettiGenerator.getInstance().setActive(false);

                Debug.print("Loading initializePolygonMap");
                PlayerInventory.load();
                PlayerProfile.load();
                updateLoadingProgress(30);

                Bitmap.setPacking(Bitmap.Packing.HUD);
                HUDManager.loadHud();

                // A tiny step set just before the target jumps from 30% to 80% makes the bar crawl
                // across that gap while the remaining data loads.
                progressStep = 0.001f;
                updateLoadingProgress(80);

                Bitmap.setPacking(Bitmap.Packing.DEFAULT);

                ScoreManager.loadScores();
                CookingJsonInfo.load();

                ViewGameplay.initLevel();
                LevelInfo.loadStory();
                ScoreManager.initLevelScore();
                QuickBooster.loadEventIds();
                QuickBooster.initialize();

                updateLoadingProgress(95);
                // Restores the normal easing before the last milestones.
                progressStep = 0.01f;
                // Every player receives the loaded supplies and inventory before
                // ViewGameplay.onLoadComplete runs.
                Iterator<Player> playersIterator = ViewGameplay.playerManager.getPlayers().iterator();
                while (playersIterator.hasNext()) {
                    Player p = playersIterator.next();
                    PlayerSupplies.applyToPlayer(p);
                    PlayerInventory.applyToPlayer(p);
                }

                ViewGameplay.onLoadComplete();
                updateLoadingProgress(100);
                // Camera bounds are enabled only when gameplay defined cameraBounds.
                CameraController.setBoundsEnabled(ViewGameplay.cameraBounds != null);
                // Requires an active player, and binds the controller to that player's
                // controllerId.
                ControllerManager.setPlayer(ViewGameplay.playerManager.getActivePlayer(), ViewGameplay.playerManager.getActivePlayer().controllerId);

                Debug.print("Loading ScoreManager");

                Bitmap.setPacking(Bitmap.Packing.NONE);

                InputToGameMapper.setEnabled(false);
                // Passing 105 sets loadProgress to 1.05 × barWidth (420 for 400). update clamps it
                // back to barWidth.
                updateLoadingProgress(105);

                ParticleEffect.initPool();

                // Speeds up the final fill. If the shown bar is already within 5 pixels of the
                // target, a step of 1 snaps it there on the next draw.
                progressStep = 0.1f;

                // Jump straight to the end when the bar has nearly caught up
                if(Math.abs(displayProgress - ScreenLoading.loadProgress) < 5){
                    progressStep = 1;
                }

                // Marks the pass done so later calls only run the finish check below.
                loadingComplete = true;
                if (GameGDX.isKeyboardMode) ControllerManager.showControls();

                // Ends the loading thread at the end of a successful pass.
                PlatformService.endLoadingThread(); // End Loading Thread
            }
        } catch (Exception e) {
            System.out.println("Exit Loading Thread exception..." + Thread.currentThread().getName());

            // The loading thread is ended only when this is that thread or none is recorded. The
            // return skips the finish check, and because loadingComplete stays false the next call
            // runs the whole pass again.
            Thread loadingThread = GameGDX.instance.loadingThread;
            if (loadingThread != null) {
                if (loadingThread.getId() == Thread.currentThread().getId())
                    PlatformService.endLoadingThread(); // End Loading Thread
            } else PlatformService.endLoadingThread();
            if (Debug.enabled) e.printStackTrace();
            return;
        }

        // The finish triggers once the eased bar is within 2 pixels of the end: with barWidth 400,
        // displayProgress must exceed 398. It then sends level-start analytics and sets the
        // gameplay current screen to null.
        if (displayProgress > barWidth - 2) {
            Bitmap.setPacking(Bitmap.Packing.NONE);
            sendLevelStartAnalytics();
            ViewGameplay.setCurrentScreen(null);
        }
    }

    /**
     * The constructor calls this to choose the title animation. With no current level, or an
     * enabled live event running, it returns the egg animation. Otherwise levels is the level
     * number plus one, and tiers are tested from highest down, so the first match wins: number 74
     * gives 75, which falls in the >= 71 burger tier, and number 500 gives 501 and salad. Below 91
     * the low bands repeat themes every five levels.
     */
    public final String getIdleAnimation() {
        if(LevelInfo.getCurrentLevel() == null){
            return "idle_eggFood";
        }


        if(LiveEventManager.isEventRunning() && LiveEventManager.instance.currentEvent.enabled){
            return "idle_eggFood";
        }

        if(LevelInfo.getCurrentLevel() == null){
            return "idle_bakeryFood";
        }

        int levels = LevelInfo.getCurrentLevel().getNumber() + 1;

        if(levels >= 501){
            return "idle_saladFood";

        } else if(levels >= 471){
            return "idle_spaghettiFood";

        } else if(levels >= 441){
            return "idle_fruitFood";

        } else if(levels >= 411){
            return "idle_dosaFood";

        } else if(levels >= 381){
            return "idle_crabFood";

        } else if(levels >= 351){
            return "idle_hotdogFood";

        }else if(levels >= 321){
            return "idle_chineseFood";

        } else if(levels >= 291){
            return "idle_noodleFood";

        } else if(levels >= 261){
            return "idle_salmonFood";

        }else if(levels >= 231){
            return "idle_frenchRestFood";

        } else if(levels >= 221){
            return "idle_pizzaFood";

        } else if(levels >= 211){
            return "idle_pizzaFood";

        }else if(levels >= 191){
            return "idle_pastaFood";

        } else if(levels >= 171){
            return "idle_cakeFood";

        }  else if(levels >= 151){
            return "idle_icecreamFood";

        } else if(levels >= 131){
            return "idle_tacoFood";

        } else if(levels >= 111){
            return "idle_seaFood";

        } else if(levels >= 91){
            return "idle_chickenRibs";

        } else if(levels >= 81){
            return "idle_burgerFood";

        } else if(levels >= 76){
            return "idle_halloweenFood";

        } else if(levels >= 71){
            return "idle_burgerFood";

        } else if(levels >= 66){
            return "idle_halloweenFood";

        } else if(levels >= 61){
            return "idle_burgerFood";

        }else if(levels >= 56){
            return "idle_bakeryFood";

        }else if(levels >= 51){
            return "idle_halloweenFood";

        }else if(levels >= 46){
            return "idle_bakeryFood";

        }else if(levels >= 41){
            return "idle_halloweenFood";

        }else if(levels >= 36){
            return "idle_bakeryFood";

        }else if(levels >= 31){
            return "idle_eggFood";

        }else if(levels >= 26){
            return "idle_halloweenFood";

        } else if(levels >= 21){
            return "idle_bakeryFood";

        } else if(levels >= 16){
            return "idle_eggFood";

        } else if(levels >= 11){
            return "idle_halloweenFood";

        } else if(levels >= 6){
            return "idle_bakeryFood";

        } else{
            return "idle_eggFood";
        }
    }

    /**
     * Builds the Level_Start event from coins, the current level's analytics name and the last
     * unlocked level, with lives fixed to "NA". Any exception, such as from a null current level,
     * is caught and only printed, so the finish step in runLoading continues.
     */
    public final void sendLevelStartAnalytics(){
        try {
            DictionaryKeyValue params = new DictionaryKeyValue();
            params.put("lives", "NA");
            params.put("currency", "" + ScoreManager.getCoins());
            params.put("level", "" + LevelInfo.getCurrentLevel().getAnalyticsName());
            params.put("unlockedLevel", LevelInfo.getLastUnlockedLevel());
            AnalyticsManager.logEvent("Level_Start", params, false);
        } catch (Exception e) {
            Debug.print("Error While Creating Analytics View gamePlay Event");

        }
    }

    /**
     * Each call creates fresh instances with fixed ids and stores them in ViewGameplay's static
     * fields, replacing any earlier ones.
     */
    public final void initGameplayScreens() {
        ViewGameplay.screenPause = new ScreenPause(401, gameView);
        ViewGameplay.screenLevelClear = new ScreenLevelClear(404, gameView);
        ViewGameplay.screenGameOver = new ScreenGameOver(405, gameView);
        ViewGameplay.screenFadeOut = new ScreenFadeOut(410, gameView);
        ViewGameplay.screenBossFight = new ScreenBossFight(413, gameView);
        ViewGameplay.screenReset = new ScreenReset(406, gameView);
        ViewGameplay.screenTutorial = new ScreenTutorial(412, gameView);
    }

    public static void doNothing() {

    }

    @Override
    public int getCurrentSpot() {
        return 3;
    }
}
