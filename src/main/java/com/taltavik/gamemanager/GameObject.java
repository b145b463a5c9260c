/*
 * Adds a body to Entity: an optional animation and collision, bounds copied from the collision,
 * and public physics fields that other code works on. Each update advances the animation and
 * collision, refreshes the bounds, then calls postUpdate. Drawing goes through render with the
 * camera point. Animation callbacks from the skeleton are passed on to the on… hooks, and state
 * completions also reach onEvent.
 */
package com.taltavik.gamemanager;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.collisions.Collision;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.platform.AnimationEventListener;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;

/**
 * An entity with a body: an animation, a collision, bounds, and the physics state that
 * GameObjectUtils works on (y grows downward; velocities are per frame, times timeScale).
 * update runs updateObject then postUpdate; paint draws render.
 */
public class GameObject extends Entity implements AnimationEventListener {
    public SkeletonAnimation animation;
    public Collision collision;
    public Point velocity = new Point();
    public float gravity, maxVelocityY = 1000;
    public float rotation;
    public int facingDirection = 1;
    public boolean isOnGround;
    public CollisionPoly currentPolygon, groundPolygon;
    public float left, right, top, bottom;
    public boolean clickable;
    public boolean hidden;
    public float[] overlay;

    public GameObject(int typeID) {
        super(typeID);
    }

    /** Takes its name and place from the map. */
    public GameObject(int typeID, EntityMapInfo info) {
        super(typeID);
        // Both infos refer to the same object when the entity is built.
        entityMapInfo = originalMapInfo = info;
        name = info.name;
        // info.position needs at least two entries, x then y.
        position.set(info.position[0], info.position[1]);
    }

    @Override
    public void update() {
        updateObject();
        // Runs after the animation, collision and bounds have been refreshed, so overrides see
        // this frame's values.
        postUpdate();
    }

    public void updateObject() {
        if (animation != null)
            animation.update();
        if (collision != null)
            collision.update();
        updateBounds();
    }

    public void postUpdate() {
    }

    @Override
    public void paint(e_2 batch, Point cameraPoint) {
        render(batch, cameraPoint);
    }

    public void render(e_2 batch, Point cameraPoint) {
        if (animation != null)
            SpineSkeleton.render(batch, animation.spineSkeleton.skeleton, cameraPoint);
    }

    public void updateBounds() {
        // Without a collision the bounds keep their last values, which start at 0.
        if (collision != null) {
            left = collision.getLeft();
            right = collision.getRight();
            top = collision.getTop();
            bottom = collision.getBottom();
        }
    }

    /** The map's touch test: the collision, else the bounds. */
    public boolean contains(float x, float y) {
        if (collision != null)
            return collision.isInside(x, y);
        // min and max let the test work whichever way round the bounds are; with left 50 and right
        // 10, x from 10 to 50 hits.
        return x >= Math.min(left, right) && x <= Math.max(left, right) && y >= Math.min(top, bottom) && y <= Math.max(top, bottom);
    }

    public void setAnimation(String name) {
        // The name is turned into an id with stringToId; without an animation nothing happens.
        if (animation != null)
            animation.play(PlatformService.stringToId(name), true, -1);
    }

    /** A linked polygon's object, touched by something on it. */
    public void onContact(GameObject other) {
    }

    public void onAnimationEvent(int id, float time, String name) {
    }

    public void onAnimationStateComplete(int id) {
    }

    public void onAnimationLoopComplete(int id, int loopCount) {
    }

    @Override
    public void animationStateComplete(int id) {
        onAnimationStateComplete(id);
        // The same id then goes to onEvent, so a subclass can react to an animation's end through
        // its event hook.
        onEvent(id);
    }

    @Override
    public void animationLoopComplete(int id, int loopCount) {
        onAnimationLoopComplete(id, loopCount);
    }

    @Override
    public void animationEvent(int id, float time, String eventName) {
        onAnimationEvent(id, time, eventName);
    }

    @Override
    public void dispose() {
        if (animation != null)
            animation.dispose();
        animation = null;
        collision = null;
        // The animation is freed first, then Entity.dispose drops the links.
        super.dispose();
    }
}
