package com.taltavik.newgameproject;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;

/**
 * Y grows downward: positive velocity falls, and position is the centre with the bottom at
 * +height/2.
 */
public class GameObjectUtils {
    //gravity applies on  GameObjects
    public static void applyGravity(GameObject object) {
        // Skipped while on ground or while the parent has typeID 111. With gravity 0.5 and
        // timeScale 1, fall speed grows by 0.5 per frame until it reaches maxVelocityY.
        if (!object.isOnGround && (object.parentEntity == null || object.parentEntity.typeID != 111)) {
            object.velocity.y += object.gravity * object.timeScale;
            if (object.velocity.y > object.maxVelocityY) object.velocity.y = object.maxVelocityY;
            object.position.y += object.velocity.y * object.timeScale;
        }
    }

    public static void updatePhysics(GameObject object) {
        // Gravity runs before the snap, so the snap pulls back any sinking in the same frame.
        applyGravity(object);
        snapToPolygon(object);
    }


    public static CollisionPoly snapToPolygonY(GameObject object, int collisionID) {
        float currentX = object.position.x;
        // Without a collision, height falls back to the bounds times scaleY.
        float height = (object.collision == null) ? (object.bottom - object.top) * object.getScaleY() : object.collision.getHeight();
        float currentY = object.position.y + height / 2;

        //find central colliding point and get polygon
        CollisionPoly cPoly = PolygonMap.getCurrentMap().findCollidingPolygon(currentX, currentY, collisionID, object.currentPolygon);
        if (cPoly != null) {
            // Sets groundPolygon but not currentPolygon, so the next search hint stays the same.
            object.groundPolygon = cPoly;
        } else {
            object.isOnGround = false;
            return null;
        }

        //find all colliding points
        float[] yValues = cPoly.getSurfacePointsAt(currentX);

        int minYIndex = 0;
        int length = yValues.length;
        float a0 = Math.abs(object.position.y - yValues[0]);

        // Picks the surface nearest position.y, the centre. snapToPolygon measures from the bottom
        // instead.
        for (int i = 2; i < length; i += 2) {
            float a1 = Math.abs(object.position.y - yValues[i]);

            if (a1 < a0) {
                a0 = a1;
                minYIndex = i;
            }
        }

        //snap Y to minimum
        object.position.y = (float) Math.ceil(yValues[minYIndex] - height / 2);
        object.isOnGround = true;
        return cPoly;
    }

    public static void moveHorizontally(GameObject object) {
        // velocity.x is a speed; facingDirection supplies its sign.
        object.position.x += object.facingDirection * object.velocity.x * object.timeScale;
    }

    public static CollisionPoly snapToPolygon(GameObject object) {
        float currentX = object.position.x;
        // Requires a non-null collision, unlike the Y variants.
        float currentY = object.position.y + (object.collision.getHeight() / 2);

        //find central colliding point and get polygon
        CollisionPoly cPoly = PolygonMap.getCurrentMap().findCollidingPolygon(currentX, currentY, CollisionPoly.DEFAULT_COLLISION_ID, object.currentPolygon);
        if (cPoly != null) {
            //snap Y to the polygon surface
            float yVal = Utility.nearestValue(cPoly.getSurfaceAt(currentX), currentY);
            object.position.y = (float) Math.ceil((yVal) - object.collision.getHeight() / 2);
            object.isOnGround = true;

            // set current polygon for next frame
            object.currentPolygon = cPoly;
            return cPoly;
        } else {
            object.isOnGround = false;
            return null;
        }
    }

    public static CollisionPoly alignToSlope(GameObject object, int collisionID) {
        float currentX = object.position.x;
        float height = (object.collision == null) ? (object.bottom - object.top) * object.getScaleY() : object.collision.getHeight();
        float currentY = object.position.y + height / 2;

        CollisionPoly cPoly = PolygonMap.getCurrentMap().findCollidingPolygon(currentX, currentY, collisionID, object.currentPolygon);
        if (cPoly != null) {
            object.groundPolygon = cPoly;
        } else {
            object.isOnGround = false;
            return null;
        }

        //find all colliding points
        float[] yValues = cPoly.getSurfacePointsAt(currentX);

        int minYIndex = 0;
        int length = yValues.length;
        float a0 = Math.abs(object.position.y - yValues[0]);

        for (int i = 2; i < length; i += 2) {
            float a1 = Math.abs(object.position.y - yValues[i]);

            if (a1 < a0) {
                a0 = a1;
                minYIndex = i;
            }
        }

        float targetRotation = yValues[minYIndex + 1];
        // An angle of 90 is treated as flat. Other angles are mirrored by facing direction. The
        // wrap check handles crossing 0/360 either way: rotation 10 with target 350 differs by
        // 340, so the target becomes -10; rotation 350 with target 10 makes it 370.
        if (targetRotation == 90) {
            targetRotation = 0;
        } else {
            targetRotation = targetRotation * -object.facingDirection;
        }
        if (targetRotation - object.rotation > 180) targetRotation -= 360;
        else if (object.rotation - targetRotation > 180) targetRotation += 360;

        object.rotation = Utility.lerp(object.rotation, targetRotation, 0.4f);
        //snap Y to minimum
        object.position.y = (float) Math.ceil(yValues[minYIndex] - height / 2);
        object.isOnGround = true;

        return cPoly;
    }

}
