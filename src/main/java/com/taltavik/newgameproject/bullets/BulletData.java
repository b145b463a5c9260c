/*
 * A plain holder whose set overwrites all seven values at once; scale starts at 1, so a holder
 * that was never set is unscaled.
 */
package com.taltavik.newgameproject.bullets;

/**
 * The launch values handed to a spawned piece: place, speed, scale and rotation.
 */
public class BulletData {
    public float x, y, velocityX, velocityY, scaleX = 1, scaleY = 1, rotation;

    public void set(float x, float y, float velocityX, float velocityY, float scaleX, float scaleY, float rotation) {
        this.x = x;
        this.y = y;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
    }
}
