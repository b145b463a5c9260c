/*
 * Drives the in-game booster panel: a Spine skeleton whose touch boxes open and close the panel
 * and buy one of four boosters, plus a separate looping VFX skeleton. init must run first, because
 * initialize builds the Booster list and sets animations from the ids that loadEventIds resolves.
 * Touches go through onTouch, which starts one-shot animations. The listener from
 * createAnimationListener reacts when they finish, chaining the open, idle, press and close states
 * and keeping boosterActive in step. update and drawBoosters advance and render both skeletons
 * each frame, and purchaseBooster spends stock before coins.
 */
package com.taltavik.newgameproject.cooking;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;

public class QuickBooster {
    /**
     * These stay 0 until loadEventIds fills them from PlatformService.stringToId. The four booster
     * ids identify Booster entries, and the others name skeleton animations passed to setAnimation
     * or compared in the listener.
     */
    public static int noBurnEventId;
    public static int instantCookEventId;
    public static int doubleWaitTimeEventId;
    public static int doubleCoinsEventId;
    public static int boosterEventId;
    public static int boosterOutEventId;
    public static int boosterInEventId;
    public static int openIdleEventId;
    public static int doubleCoinPressEventId, doubleWaitTimePressEventId, instantCookPressEventId, noBurnPressEventId;
    public static ArrayList<Booster> boosters;
    public static SpineSkeleton skeleton;
    public static CollisionSpine collisionSpine;
    public static SpineSkeleton vfxSkeleton;
    /**
     * True only when initialize runs on level 4; the first booster_box touch clears it until
     * initialize runs again.
     */
    public static boolean showVfx;

    /**
     * Set by initialize from level 4 upward; while false, update, drawBoosters and onTouch return
     * at once.
     */
    public static boolean boostersEnabled;

    public static SpineSkeleton getSkeleton() {
        return skeleton;
    }

    /**
     * True from the touch that starts booster_out until booster_in finishes, so it covers the
     * opening and closing animations too; it gates the booster boxes in onTouch and the overlay in
     * drawBoosters.
     */
    public static boolean boosterActive;

    public static AnimationEventListener createAnimationListener()
    {
        return new AnimationEventListener()
        {
            @Override
            public void animationStateComplete(int id)
            {
                // One-shot transitions end here: booster_out settles into the open idle loop,
                // booster_in returns to the closed booster loop and clears boosterActive, and any
                // press animation is followed by booster_in, so buying a booster closes the panel.
                if (id == boosterOutEventId)
                {
                    // Ticks appear only on boosters already active when the panel finishes
                    // opening.
                    playTickEffects();
                    getSkeleton().setAnimation(openIdleEventId, -1);
                }
                else if (id == boosterInEventId)
                {
                    // Clears the ticks that playTickEffects set, before the panel returns to its
                    // closed loop.
                    stopTickEffects();
                    getSkeleton().setAnimation(boosterEventId, -1);
                    setActive(false);
                }
                else if (id == doubleCoinPressEventId || id == doubleWaitTimePressEventId || id == instantCookPressEventId || id == noBurnPressEventId)
                {
                    getSkeleton().setAnimation(boosterInEventId, 1);
                }
            }
            @Override
            public void animationLoopComplete(int id, int i)
            {

            }
            @Override
            public void animationEvent(int i, float f, String s)
            {

            }
        };
    }
    /**
     * Must run before initialize and before any listener callback, since every comparison and
     * setAnimation call uses these ids. Names are matched as written, including the capital P in
     * instantCook_Press.
     */
    public static void loadEventIds()
    {
        noBurnEventId= PlatformService.stringToId("noBurn");
        instantCookEventId= PlatformService.stringToId("instantCook");
        doubleWaitTimeEventId= PlatformService.stringToId("doubleWaitTime");
        doubleCoinsEventId= PlatformService.stringToId("doubleCoins");
        boosterEventId= PlatformService.stringToId("booster");
        boosterOutEventId= PlatformService.stringToId("booster_out");
        boosterInEventId= PlatformService.stringToId("booster_in");
        openIdleEventId= PlatformService.stringToId("openIdle");
        doubleCoinPressEventId= PlatformService.stringToId("doubleCoin_press");
        doubleWaitTimePressEventId= PlatformService.stringToId("doubleWaitTime_press");
        instantCookPressEventId= PlatformService.stringToId("instantCook_Press");
        noBurnPressEventId= PlatformService.stringToId("noBurn_press");
    }

    /**
     * Linear search by id; returns -1 when no booster has that id, including after deallocate
     * empties the list.
     */
    public static int getBoosterCost(int id)
    {
        for (int i = 0; i < boosters.size(); i++)
        {
            Booster b = boosters.get(i);
            if (id == b.id)
            {
                return b.cost;
            }
        }
        return -1;
    }



    /**
     * Leaves boosters as an empty list rather than null, so the lookup methods return their
     * not-found values instead of failing.
     */
    public static void deallocate()
    {
        skeleton = null;
        collisionSpine = null;
        boosters = new ArrayList<>();
        vfxSkeleton = null;
    }
    public static void init()
    {
        loadEventIds();
        initialize();
    }

    public static void initialize()
    {
        BitmapCacher.loadBoosterResources();
        LevelInfo.assignMapConfig();
        skeleton = new SpineSkeleton(createAnimationListener(), BitmapCacher.boosterResources);
        collisionSpine = new CollisionSpine(skeleton.skeleton);
        // Starts closed on the booster animation; onTouch compares currentAnimation with this id
        // to decide that a touch opens the panel.
        skeleton.setAnimation(boosterEventId, -1);
        boosterActive = false;
        boosters = new ArrayList<>();
        boosters.add(new Booster("noBurn", noBurnEventId, skeleton));
        boosters.add(new Booster("instantCook", instantCookEventId, skeleton));
        boosters.add(new Booster("doubleWaitTime", doubleWaitTimeEventId, skeleton));
        boosters.add(new Booster("doubleCoins", doubleCoinsEventId, skeleton));

        // The VFX skeleton gets its own listener, but its callbacks run the same id checks and
        // always act on the main skeleton through getSkeleton.
        vfxSkeleton = new SpineSkeleton(createAnimationListener(), BitmapCacher.boosterVfxResources);
        vfxSkeleton.setAnimation(PlatformService.stringToId("boosterVFX"), true);

        // Level 4 is the first level with boosters and the only one where the VFX starts visible.
        showVfx = LevelInfo.getCurrentLevel().getNumber() == 4;
        boostersEnabled = LevelInfo.getCurrentLevel().getNumber() >= 4;
    }

    /**
     * Returns false both when the list is missing and when no booster has the id.
     */
    public static boolean isBoosterActive(int id)
    {
        if (boosters == null) return false;

        for (int i = 0; i < boosters.size(); i++)
        {
            Booster b = boosters.get(i);
            if (id == b.id)
            {
                return b.isActive();
            }
        }
        return false;
    }

    /**
     * For each active booster, passes its slot value and "tick" to the main skeleton;
     * stopTickEffects passes null for the same slots.
     */
    public static void playTickEffects()
    {
        for (int i = 0; i < boosters.size(); i++)
        {
            Booster b = boosters.get(i);
            if (b.isActive())
            {
                skeleton.skeleton.b(b.slot.e().d(), "tick");
            }

        }
    }

    /**
     * Any exception is printed and swallowed, so a failing step skips the rest of that frame's
     * update but keeps the game running.
     */
    public static void update()
    {
        if (boosters == null || !boostersEnabled) return;
        try
        {
            for (int i = 0; i < boosters.size(); i++)
            {
                boosters.get(i).update();
            }
            // Both skeletons get the fixed 665 and offsetY plus 12% of screenHeight; with offsetY
            // 0 and a height of 1000 that value is 120.
            skeleton.skeleton.a(665.0F);
            skeleton.skeleton.b(GameManager.offsetY + GameManager.screenHeight * 0.12f);
            skeleton.updateFrame();
            // Runs after updateFrame so the boxes are computed from the frame just produced.
            collisionSpine.update();

            if (showVfx)
            {
                vfxSkeleton.skeleton.a(665.0F);
                vfxSkeleton.skeleton.b(GameManager.offsetY + GameManager.screenHeight * 0.12f);
                vfxSkeleton.updateFrame();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public static boolean setActive(boolean state)
    {
        // Assigns the flag and returns the new value.
        return QuickBooster.boosterActive = state;
    }

    /**
     * Refuses a booster that is already running. Stock is used before coins: with stock 0, coins
     * 500 and cost 200, coins drop to 300 and the result is true; with coins 150 it plays the
     * refusal sound and returns false.
     */
    public static boolean purchaseBooster(int id)
    {
        if (isBoosterActive(id)) return false;
        if (getBoosterStock(id) > 0)
        {
            consumeBooster(id);

            activateBooster(id);
            return true;
        }
        else {
            int cost = getBoosterCost(id);
            if (cost <= ScoreManager.getCoins())
            {

                ScoreManager.setCoins(ScoreManager.getCoins()- cost);
                SoundManager.playSound(153, false);
                consumeBooster(id);
                playTickEffects();
                // Spending is logged under "quickBooster_" plus the booster's name, with the
                // current level's analytics name.
                ScoreManager.trackCoinsSpent("quickBooster_" + PlatformService.idToString(id), cost, LevelInfo.getCurrentLevel().getAnalyticsName());
                return true;
            }
            else
            {

                SoundManager.playSound(152, false);
                return false;
            }
        }
    }

    /**
     * Draw order matters: the VFX is drawn first, then the overlay while the panel is open, then
     * the panel skeleton, and last the collision boxes and booster items.
     */
    public static void drawBoosters(e_2 g2)
    {
        if (boosters == null || !boostersEnabled) return;
        if (showVfx)
        {
            SpineSkeleton.render(g2, vfxSkeleton.skeleton, false );
        }


        if (isActive())
        {
            // The rectangle starts at (-100, -500) and is 200 wider and 1000 taller than the
            // screen, so it overhangs every edge.
            Bitmap.fillRect(g2, -100.0F, -500.0F, GameManager.screenWidth + 200, GameManager.screenHeight + 1000.0F, 0, 0, 0, 200);
        }
        SpineSkeleton.render(g2, skeleton.skeleton);

        collisionSpine.paint(g2, Point.ZERO);

        for (int i = 0;  i < boosters.size(); i++)
        {
            Booster b = boosters.get(i);
            // The test is the same for every booster: items are painted only while the panel is
            // open and not already playing booster_in.
            if (boosterActive && skeleton.currentAnimation != boosterInEventId)
            {

                b.paint(g2);
            }

        }

    }

    public static boolean isActive()
    {
        return boosterActive;
    }

    public static void stopTickEffects()
    {
        for (int i = 0; i < boosters.size(); i++)
        {
            Booster b = boosters.get(i);
            if (b.isActive())
            {
                skeleton.skeleton.b(b.slot.e().d(), null);
            }
        }
    }

    public static void activateBooster(int id)
    {
        for (int i = 0; i < boosters.size(); i++)
        {
            Booster b = boosters.get(i);
            if (id == b.id)
            {

                b.activate();
                return;
            }
        }

    }

    /**
     * The box lookup must return a non-null name. Names are matched exactly, case included, as in
     * doubleWaitTime_Box.
     */
    public static void onTouch(float x, float y)
    {
        if (!boostersEnabled) return;
        String name = collisionSpine.boxes.getBoxName(x, y);
        if (name.equals("booster_box"))
        {
            showVfx = false;
            // A booster_box touch during booster_out or a press animation matches neither state
            // and does nothing.
            if (skeleton.currentAnimation == boosterEventId)
            {
                skeleton.setAnimation(boosterOutEventId, 1);
                boosterActive = true;
            }
            else if (skeleton.currentAnimation == openIdleEventId)
            {
                skeleton.setAnimation(boosterInEventId, 1);
            }

        }
        else
        {
            // Booster boxes respond only while boosterActive. A press animation plays only when
            // purchaseBooster succeeds, and when it completes the listener closes the panel.
            if (boosterActive)
            {
                if (name.equals("noBurn_box"))
                {
                    if (purchaseBooster(noBurnEventId))
                    {
                        skeleton.setAnimation(noBurnPressEventId, 1);
                    }
                }
                else if (name.equals("doubleWaitTime_Box"))
                {
                    if (purchaseBooster(doubleWaitTimeEventId))
                    {
                        skeleton.setAnimation(doubleWaitTimePressEventId, 1);
                    }
                }
                else if (name.equals("doubleCoin_box"))
                {
                    if (purchaseBooster(doubleCoinsEventId))
                    {
                        skeleton.setAnimation(doubleCoinPressEventId, 1);
                    }
                }
                else if (name.equals("instantCook_box"))
                {
                    if (purchaseBooster(instantCookEventId))
                    {
                        skeleton.setAnimation(instantCookPressEventId, 1);
                    }
                }
            }
        }
    }

    /**
     * Returns the in-memory count of the matching Booster, or 0 for an unknown id, which sends
     * purchaseBooster down the coin path.
     */
    public static int getBoosterStock(int id)
    {
        for (int i = 0; i < boosters.size(); i++)
        {
            Booster b = boosters.get(i);
            if (id == b.id)
            {
                return b.count;
            }
        }
        return 0;
    }

    /**
     * Keeps counts in Storage under booster_<key>_count as decimal strings and ignores unknown
     * keys. With "3" stored and a count of 2, "5" is saved; a negative count lowers the total.
     */
    public static void addBoosterCount(String key, int count)
    {
        if (key.equals("noBurn") || key.equals("instantCook") || key.equals("doubleWaitTime") || key.equals("doubleCoins"))
        {
            int storedCount = Integer.parseInt(Storage.getValue("booster_" + key + "_count", "0"));
            storedCount += count;

            Storage.saveValue("booster_" + key + "_count", "" + storedCount);
        }
    }

    /**
     * Acts on the first booster with a matching id; an unknown id does nothing, as in
     * activateBooster.
     */
    public static void consumeBooster(int id)
    {
        for (int i = 0; i < boosters.size(); i++)
        {
            Booster b = boosters.get(i);
            if (id == b.id)
            {

                b.consume();
                return;
            }

        }
    }

}
