/*
 * Reads a booster's cost from the current level and its stock from storage, finds its bone and
 * tick slot on the panel skeleton, and draws either the stock or the cost at that bone.
 */
package com.taltavik.newgameproject.cooking;

import c.b.a.s.s.e_2;
import c.c.a.u;

import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;

/**
 * One booster of the panel: its cost in this level, its stock ("booster_<name>_count"), the
 * panel's bone it is drawn at and its tick slot ("<name>_tick"). Once used it stays active for
 * the level.
 */
public class Booster {
    public String name;
    public int id;
    public int cost;
    public int count;
    public u slot;
    public c.c.a.e_2 bone;
    public boolean active;

    public Booster(String name, int id, SpineSkeleton skeleton) {
        this.name = name;
        this.id = id;
        cost = LevelInfo.getCurrentLevel().getBoosterValue(name);
        // The skeleton must hold a slot named name_tick and a bone named name; both are looked up
        // once, here.
        slot = skeleton.skeleton.b(name + "_tick");
        bone = skeleton.skeleton.a(name);
        update();
    }

    /** Picks up stock added meanwhile (QuickBooster.addBoosterCount). */
    public void update() {
        // A missing key reads as 0; parseInt throws on a stored value that is not a whole number.
        count = Integer.parseInt(Storage.getValue("booster_" + name + "_count", "0"));
    }

    public boolean isActive() {
        return active;
    }

    public void activate() {
        active = true;
    }

    /** Uses one from the stock when there is one, and activates the booster. */
    public void consume() {
        if (count > 0) {
            // The stock changes in storage first and is then read back, so count matches what is
            // stored.
            QuickBooster.addBoosterCount(name, -1);
            update();
        }
        // Activates even with no stock; consume itself takes no coins in that case.
        activate();
    }

    /** The stock when there is one, else the cost. */
    public void paint(e_2 g2) {
        // Example: a stock of 3 shows x3, and a stock of 0 with a cost of 50 shows 50.
        Bitmap.drawText(g2, count > 0 ? "x" + count : "" + cost, bone.o(), bone.p());
    }
}
