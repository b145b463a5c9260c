/*
 * Keeps a list of confetti pieces in a single instance. setActive fills or empties the list,
 * update moves each piece under gravity and drops those below the screen, and draw paints each one
 * as a small square.
 */
package com.taltavik.newgameproject.cooking;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameManager;
import com.taltavik.gamemanager.Timer;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.PlatformService;

/**
 * Confetti bursting from the top centre of the screen when switched on; each piece flies out,
 * falls and is dropped below the screen.
 */
public class BurstingConfettiGenerator {
    public static final int PIECES = 60;
    public static final float GRAVITY = 600;
    private static BurstingConfettiGenerator instance;
    public boolean active;
    /** The burst's direction (0, -1 is up), added to each piece's speed at BURST_SPEED. */
    public float directionX, directionY;
    public static final float BURST_SPEED = 200;
    // x, y, vx, vy
    public final ArrayList<float[]> pieces = new ArrayList<>();

    public static BurstingConfettiGenerator getInstance() {
        if (instance == null)
            instance = new BurstingConfettiGenerator();
        return instance;
    }

    /**
     * Set the direction before this, since each piece's speed is fixed when it is created;
     * switching off only empties the list.
     */
    public void setActive(boolean active) {
        this.active = active;
        pieces.clear();
        // Each piece starts at the top centre with a random sideways speed between -300 and 300
        // and a vertical speed between -200 and 100, plus the direction times 200. With direction
        // 0, -1, the vertical speed falls between -400 and -100, so every piece rises first.
        for (int i = 0; active && i < PIECES; i++)
            pieces.add(new float[]{GameManager.screenWidth / 2f, 0, PlatformService.getRandomBetween(-300, 300) + directionX * BURST_SPEED,
                    PlatformService.getRandomBetween(-200, 100) + directionY * BURST_SPEED});
    }

    public void setDirection(float x, float y) {
        directionX = x;
        directionY = y;
    }

    public void update() {
        // Walking backwards lets remove(i) drop a piece without skipping the next one.
        for (int i = pieces.size() - 1; i >= 0; i--) {
            float[] p = pieces.get(i);
            // Speed changes before position, so each frame's move already includes that frame's
            // gravity; y grows downward, as the removal test against screenHeight shows.
            p[3] += GRAVITY * Timer.FRAME_TIME;
            p[0] += p[2] * Timer.FRAME_TIME;
            p[1] += p[3] * Timer.FRAME_TIME;
            if (p[1] > GameManager.screenHeight)
                pieces.remove(i);
        }
    }

    public void draw(e_2 batch) {
        // Every piece is a 6 by 6 square of the same colour.
        for (float[] p : pieces)
            Bitmap.fillRect(batch, p[0], p[1], 6, 6, 255, 200, 0, 255);
    }
}
