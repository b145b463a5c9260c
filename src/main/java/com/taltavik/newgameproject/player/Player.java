/*
 * A player entity drawn as a single bitmap centred on its position. The constructor reads its ids,
 * remembers where the map placed it and sizes its bounds from the bitmap. step runs the base
 * update only while the player is active and not frozen. reset puts it back at that spot at rest.
 * The hooks updateStates, lateStep, postStep and prepareRender have empty bodies.
 */
package com.taltavik.newgameproject.player;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.platform.Bitmap;

/**
 * The cook, standing at the map's player spot. Its map properties may give "playerId" (default 1)
 * and "controllerId" (default 0). A frozen or inactive player does not step.
 */
public class Player extends GameObject {
    public int playerId;
    public int controllerId;
    public boolean frozen;
    public int lastMessageId = -1;
    public Entity lastMessageSender;
    public Bitmap bitmap;
    /**
     * Where the map placed the player; reset always returns here.
     */
    private final Point spot = new Point();

    public Player(EntityMapInfo info) {
        super(EntityCreatorAlphaGuns2.PLAYER, info);
        playerId = Integer.parseInt(info.properties.getOrDefault("playerId", "1"));
        controllerId = Integer.parseInt(info.properties.getOrDefault("controllerId", "0"));
        // Copies the coordinates, so later moves don't change the spot.
        spot.set(position.x, position.y);
        bitmap = new Bitmap("Images/GameObjects/player.png");
        // The bitmap has to be loaded first, since the bounds come from its size.
        updateBounds();
    }

    public void setActive(boolean active) {
        if (active)
            activate();
        else
            deactivate();
    }

    public void setFrozen(boolean frozen) {
        this.frozen = frozen;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }

    public void step() {
        // Being inactive or frozen skips the whole update, not just movement.
        if (active && !frozen)
            update();
    }

    public void updateStates() {
    }

    public void lateStep() {
    }

    public void postStep() {
    }

    public void prepareRender() {
    }

    @Override
    public void updateBounds() {
        left = position.x - bitmap.getWidth() / 2f;
        right = position.x + bitmap.getWidth() / 2f;
        // Example: a 64x32 bitmap at (100, 200) gives left 68, right 132, top 184, bottom 216.
        top = position.y - bitmap.getHeight() / 2f;
        bottom = position.y + bitmap.getHeight() / 2f;
    }

    @Override
    public void render(e_2 batch, Point cameraPoint) {
        // Bounds are in world space, so the camera point is subtracted to get the screen position.
        Bitmap.drawBitmap(batch, bitmap, left - cameraPoint.x, top - cameraPoint.y);
    }

    public void receiveMessage(int msgID, Entity entity) {
        // Only the latest message is kept; each new one overwrites the previous id and sender.
        lastMessageId = msgID;
        lastMessageSender = entity;
    }

    /** Back to the map's spot, still. */
    @Override
    public void reset() {
        position.set(spot.x, spot.y);
        velocity.set(0, 0);
        // Reset also unfreezes, so a frozen player can step again.
        frozen = false;
    }

    @Override
    public void release() {
        bitmap.dispose();
    }
}
