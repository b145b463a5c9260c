/*
 * Plays one-shot skeleton effects from a shared resource set. initPool loads the resources,
 * createVFX builds a new effect, and start places, scales and registers it on the current map.
 * When its animation finishes, the effect marks itself for removal and calls back its listener.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

/**
 * An effect on the map: its skeleton plays one animation once, then it tells its listener
 * (onVfxComplete) and leaves the map.
 */
public class VFX extends GameObject {
    public static final int TYPE = 9001;
    /**
     * Animation ids derived from names, in the same way as Constants.CONTAINER_FULL.
     */
    public static final int xAlignedSpawnWarning = PlatformService.stringToId("xAlignedSpawnWarning");
    public static final int yAlignedSpawnWarning = PlatformService.stringToId("yAlignedSpawnWarning");
    public static SkeletonResources resources;
    public Entity listener;

    /**
     * Must run before createVFX, which hands these shared resources to every new effect.
     */
    public static void initPool() {
        if (resources == null)
            resources = new SkeletonResources("Images/VFX", 1f);
    }

    public VFX(SkeletonResources resources) {
        super(TYPE);
        animation = new SkeletonAnimation(this, new SpineSkeleton(this, resources));
    }

    /** Plays animationId once at x, y, drawn at depth and scaled, on the current map. */
    public static VFX createVFX(int animationId, float x, float y, int depth, float scale, Entity listener) {
        return new VFX(resources).start(animationId, x, y, depth, scale, listener);
    }

    public VFX start(int animationId, float x, float y, int depth, float scale, Entity listener) {
        this.listener = listener;
        this.depth = depth;
        position.set(x, y);
        setScale(scale);
        animation.spineSkeleton.skeleton.k().b(scale);
        animation.play(animationId, true, 1);
        // Clears any earlier removal mark, so an effect started again after finishing stays on the
        // map.
        setRemove(false);
        // addToList activates the effect, because it is not a wave, and skips adding it if it is
        // already listed.
        EntityCreatorAlphaGuns2.addToList(PolygonMap.getCurrentMap(), this, "vfx", null);
        return this;
    }

    @Override
    public void onAnimationStateComplete(int id) {
        // The removal mark is set before the listener is called, so the listener sees an effect
        // that is already leaving the map.
        setRemove(true);
        if (listener != null)
            listener.onVfxComplete(this, id);
    }
}
