/*
 * initPool has an empty body, so it can be called at any time.
 */
package com.taltavik.gamemanager.particleEngine;

/** No particle effects are spawned in this game, so the pool has nothing to create. */
public class ParticleEffect {
    public static void initPool() {
    }
}
