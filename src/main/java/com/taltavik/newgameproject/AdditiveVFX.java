/*
 * Each spawn builds a new effect from one shared set of skeleton resources, which initPool loads.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.PlatformService;

/** An effect drawn additively, such as the flash of collected food. */
public class AdditiveVFX extends VFX {
    /**
     * An id derived from the animation name collect, for passing to spawn.
     */
    public static final int COLLECT = PlatformService.stringToId("collect");
    public static SkeletonResources additiveResources;

    public static void initPool() {
        // The resources load only once. initPool must run before any effect is built, or the
        // constructor hands null resources to VFX.
        if (additiveResources == null)
            additiveResources = new SkeletonResources("Images/VFX/additive", 1f);
    }

    public AdditiveVFX() {
        super(additiveResources);
    }

    public static AdditiveVFX spawn(int animationId, float x, float y, float scale, Entity listener) {
        return (AdditiveVFX) new AdditiveVFX().start(animationId, x, y, 100, scale, listener);
    }
}
