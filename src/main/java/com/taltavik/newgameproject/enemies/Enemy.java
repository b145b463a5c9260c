/*
 * A walker enemy built from map properties. Each frame it asks EnemyUtils for its ground state; on
 * the ground it stops falling, drops any parachute and lets EnemyUtils decide whether to turn.
 * Then the base update moves it, and once health is at or below zero it spawns its debris and
 * flags itself for removal. It can also ride along with a parent entity through followParent,
 * which must be called every frame to track the parent's movement.
 */
package com.taltavik.newgameproject.enemies;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.debrisEngine.DebrisManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.SpineSkeleton;

/**
 * A walker the map places: it falls to the floor under its feet, walks, and turns at walls and
 * ledges. When its health is gone its parts break off as debris and it leaves the map. Map
 * properties: skeleton (folder), speed (per frame), health, direction (1 or -1), debris (bones
 * that break off), ignoresEdges, usesPolyDamage, reversesOnSteepSlope.
 */
public class Enemy extends GameObject {
    /**
     * Normal cap on falling speed; a parachute lowers the cap and landing restores this value.
     */
    private static final float MAX_FALL_SPEED = 15;
    public GameObject target;
    public float[] tintColor;
    public float rotationFactor = 1;
    public int movingDirection;
    public CollisionPoly lastWallPoly, lastGroundPoly;
    public boolean canMoveForward = true, usesPolyDamage, isWaveSpawned;
    public Parachute parachute;
    public DebrisManager debrisManager = new DebrisManager();
    /**
     * Comma-separated bone names, the same text both for registering the debris and for spawning
     * it.
     */
    private final String debrisParts;
    private final boolean ignoresEdges, reversesOnSteepSlope;
    private final float speed;
    /**
     * Parent position at the last followParent call; null means the next call only records it.
     */
    private Point parentAt;

    /** Slows the fall until the enemy lands. */
    public class Parachute {
        public void setFallSpeed(float speed) {
            maxVelocityY = speed;
        }
    }

    public Enemy(EntityMapInfo info) {
        super(EntityCreatorAlphaGuns2.ENEMY, info);
        DictionaryKeyValue<String, String> p = info.properties;
        // Uses the "skeleton" property as the resource folder; the animation is updated once
        // before the collision is built from its skeleton.
        animation = new SkeletonAnimation(this, new SpineSkeleton(this, new SkeletonResources(p.getOrDefault("skeleton", "Images/GameObjects/enemy"), 1)));
        animation.update();
        collision = new CollisionSpine(animation.spineSkeleton.skeleton);
        // Numeric properties go through parseFloat and parseInt, so a value that is not a number
        // throws here.
        speed = Float.parseFloat(p.getOrDefault("speed", "2"));
        maxHP = currentHP = Float.parseFloat(p.getOrDefault("health", "100"));
        movingDirection = facingDirection = Integer.parseInt(p.getOrDefault("direction", "1"));
        debrisParts = p.getOrDefault("debris", "head,body,leg");
        // parseBoolean gives false for a missing property, so all three flags default to off.
        ignoresEdges = Boolean.parseBoolean(p.get("ignoresEdges"));
        usesPolyDamage = Boolean.parseBoolean(p.get("usesPolyDamage"));
        reversesOnSteepSlope = Boolean.parseBoolean(p.get("reversesOnSteepSlope"));
        // The parts are registered at construction, and the same list is spawned as debris on
        // death.
        debrisManager.registerDebris(debrisParts, animation);
        // With no parent the enemy is its own parent, so followParent sees a zero shift.
        parentEntity = this;
        enemy = this;
        gravity = 0.5f;
        maxVelocityY = MAX_FALL_SPEED;
        // Velocity, rotation, ground flags and contact polys are set by the same routine a wave
        // respawn uses.
        resetForSpawn();
    }

    /** A wave places it again: it starts falling, walking at its speed; a parachute stays on. */
    public void resetForSpawn() {
        velocity.set(speed, 0);
        rotation = 0;
        isOnGround = false;
        canMoveForward = true;
        // Forgets the polys touched before the respawn so they don't carry over to the new
        // placement.
        lastWallPoly = lastGroundPoly = null;
    }

    @Override
    public void load() {
        // The target is whichever player is active at load time; it is not updated afterwards.
        target = ViewGameplay.playerManager.getActivePlayer();
    }

    @Override
    public void attachParachute() {
        parachute = new Parachute();
    }

    @Override
    public void updateObject() {
        // The ground state has to be known before the landing check below.
        EnemyUtils.updateGroundState(this, true);
        if (isOnGround) {
            // Landing cancels any vertical speed left over from the fall.
            velocity.y = 0;
            if (parachute != null) {
                parachute = null;
                maxVelocityY = MAX_FALL_SPEED;
            }
            EnemyUtils.turnAround(this);
        }
        super.updateObject();
        // Checked after the base update, so damage taken during this frame removes the enemy in
        // the same frame.
        if (currentHP <= 0) {
            // Debris comes from the animation's current pose before the enemy is flagged for
            // removal.
            debrisManager.spawnDebris(debrisParts, animation);
            setRemove(true);
            onEntityEvent(607, this);
        }
    }

    @Override
    public void paint(e_2 batch, Point cameraPoint) {
        EnemyUtils.drawEnemy(this, batch, cameraPoint);
    }

    public void takeDamage(Entity source, float damage) {
        currentHP -= damage;
    }

    public void takeDamageFromPoly(CollisionPoly poly, float damage) {
        // The poly is not passed on; the damage counts as damage with no source entity.
        takeDamage(null, damage);
    }

    public boolean ignoresEdges() {
        return ignoresEdges;
    }

    public boolean reversesOnSteepSlope() {
        return reversesOnSteepSlope;
    }

    /** Moves by as much as the parent moved since the last call. */
    public void followParent() {
        if (parentAt == null) parentAt = new Point();
        else position.set(position.x + parentEntity.position.x - parentAt.x, position.y + parentEntity.position.y - parentAt.y);
        // Records the parent's position for the next call to measure from.
        parentAt.copyFrom(parentEntity.position);
    }

    public void detachFromParent() {
        if (parentEntity.children != null) parentEntity.children.remove(this);
        parentEntity = this;
        // Cleared so that following a new parent starts from that parent's current position.
        parentAt = null;
    }
}
