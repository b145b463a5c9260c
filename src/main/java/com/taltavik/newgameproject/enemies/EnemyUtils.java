/*
 * Per-frame movement helpers for an Enemy: gravity, floor snapping, wall probing and ledge checks,
 * all tested against the current PolygonMap. updateGroundState runs applyGravity and then
 * alignToGround, which calls snapToFloor with the collision height. turnAround runs
 * resolveHorizontalCollision and then either reverses the enemy or calls moveForward. The helpers
 * pass state to one another only through fields on the Enemy, such as isOnGround, canMoveForward,
 * lastWallPoly and lastGroundPoly, so the value one helper writes is what the next helper, or the
 * next frame, reads.
 */
package com.taltavik.newgameproject.enemies;

import c.c.a.e_2;

import com.taltavik.debug.GameError;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.SpineSkeleton;

public class EnemyUtils {
    public static void updateGroundState(Enemy enemy, boolean isAirEffectRequired) {
        // Gravity runs before the snap, so the isOnGround it reads is the value left by the
        // previous frame's snapToFloor. Any drop taken this frame is then corrected by the snap.
        applyGravity(enemy);
        alignToGround(enemy, isAirEffectRequired);
    }

    public static void applyGravity(Enemy enemy) {
        // An enemy whose parent typeID is 111, or a fixed-parent id, neither follows its parent
        // nor falls. Moving-parent ids and 9991 follow the parent first and still fall while
        // airborne. parentEntity is read here without a null check, so it has to be set before
        // this call.
        if (enemy.parentEntity.typeID == 111 || Constants.isFixedParentId(enemy.parentEntity.typeID)) return;
        if (Constants.isMovingParentId(enemy.parentEntity.typeID) || enemy.parentEntity.typeID == 9991) enemy.followParent();

        if (enemy.isOnGround) return;
        // With gravity 0.5, timeScale 2 and velocity.y 3, velocity.y becomes 4 and, when under the
        // cap, y changes by 8 in this call.
        enemy.velocity.y += enemy.gravity * enemy.timeScale;
        // Fall speed is capped before the position step, so one frame never drops more than
        // maxVelocityY times timeScale.
        if (enemy.velocity.y > enemy.maxVelocityY) {
            enemy.velocity.y = enemy.maxVelocityY;
        }
        enemy.position.y += enemy.velocity.y * enemy.timeScale;
    }

    public static void drawEnemy(Enemy enemy, c.b.a.s.s.e_2 spriteBatch, Point offset) {
        // The tint is applied only when tintColor is set; otherwise no tint call is made. The
        // collision shape is painted after the skeleton, so it is drawn over it.
        if (enemy.tintColor != null) {
            enemy.animation.spineSkeleton.skeleton.a(enemy.tintColor);
        }
        SpineSkeleton.render(spriteBatch, enemy.animation.spineSkeleton.skeleton, offset);
        if (enemy.collision != null) enemy.collision.paint(spriteBatch, offset);
    }

    public static void alignToGround(Enemy enemy, boolean isAirEffectRequired) {
        snapToFloor(enemy, enemy.collision.getHeight(), isAirEffectRequired);
    }

    /**
     * Sets canMoveForward for this frame. On a solid, non-boundary wall it also moves the enemy
     * back so that its leading edge sits on the wall. lastWallPoly is passed to the lookup and
     * replaced on each hit.
     */
    public static void resolveHorizontalCollision(Enemy enemy) {

        // The probe point is half a width plus this frame's step ahead in the moving direction.
        // For example, x 100, width 40, speed 5, timeScale 1, direction -1 gives 75.
        CollisionPoly poly = PolygonMap.getCurrentMap().findCollidingPolygon(enemy.position.x + (enemy.collision.getWidth() / 2.0f + enemy.velocity.x * enemy.timeScale) * enemy.movingDirection, enemy.position.y, CollisionPoly.TYPE_SOLID, enemy.lastWallPoly);
        if (poly == null) {
            // With no wall ahead, movement is allowed when the enemy is airborne, has HP at or
            // below 0, ignores edges, or has floor ahead. A grounded, living enemy at a ledge gets
            // false, which makes turnAround reverse it.
            enemy.canMoveForward = !enemy.isOnGround || enemy.currentHP <= 0 || enemy.ignoresEdges() || hasGroundAhead(enemy);
            return;
        }

        enemy.lastWallPoly = poly;
        // A deadly wall points facingDirection toward the wall's first vertex x and deals 999
        // damage. The code then still goes on to the boundary or snap branch below.
        if (poly.isDeadly) {
            enemy.facingDirection = poly.vertices[0] > enemy.position.x ? 1 : -1;
            enemy.takeDamage((Entity) null, 999);
        }
        // Boundary walls never block; they only deal their own damage.
        if (poly.isBoundary) {
            enemy.canMoveForward = true;
            enemy.takeDamage((Entity) null, poly.damage);
        } else {
            //snap exactly to outside of the polygon
            float[] dPoly = poly.intersectHorizontal(enemy.position.y);
            int nextIto = 0;

            for (int i = 2; i < dPoly.length; i += 2) {

                if (Math.abs(enemy.position.x + enemy.movingDirection * enemy.collision.getWidth() / 2 + enemy.movingDirection * enemy.velocity.x * enemy.timeScale - dPoly[nextIto]) >
                        Math.abs(enemy.position.x + enemy.movingDirection * enemy.collision.getWidth() / 2 + enemy.movingDirection * enemy.velocity.x * enemy.timeScale - dPoly[i])) {
                    nextIto = i;
                }
            }
            float slope = dPoly[nextIto + 1] * enemy.movingDirection;
            // The slope is first multiplied by the moving direction. A result between -60 and 0
            // stops the enemy and zeroes velocity.x without pushing it back. For example, 30 while
            // moving left gives -30, which stops the enemy.
            if (slope < 0 && slope > -60) {
                enemy.canMoveForward = false;
                enemy.velocity.x = 0;
                return;
            }
            // The centre is placed half a width behind the crossing point. A crossing at 70, width
            // 40, moving right gives x 50.
            enemy.position.x = dPoly[nextIto] + (-enemy.movingDirection * enemy.collision.getWidth() / 2);
            enemy.canMoveForward = false;
        }
    }

    public static boolean hasGroundAhead(Enemy enemy) {
        // The map is probed at the leading edge, half a width ahead, at half the height below the
        // centre. Deeper probes at 0.60 and 0.75 of the height follow; a hit at any depth counts
        // as ground.
        CollisionPoly groundPoly = PolygonMap.getCurrentMap().findCollidingPolygon(
                enemy.position.x + enemy.movingDirection * enemy.collision.getWidth() * 0.5f,
                enemy.position.y + enemy.collision.getHeight() / 2,
                CollisionPoly.TYPE_SOLID | CollisionPoly.TYPE_PLATFORM, null);

        // On a moving or fixed parent that has a collision shape, only that shape decides the
        // result, and the map probe above is ignored.
        if (Constants.isMovingParentId(enemy.parentEntity.typeID) || Constants.isFixedParentId(enemy.parentEntity.typeID)) {
            if (((GameObject) enemy.parentEntity).collision != null) {
                return ((GameObject) enemy.parentEntity).collision.isInside(
                        enemy.position.x + enemy.movingDirection * enemy.collision.getWidth() * 0.5f,
                        enemy.position.y + enemy.collision.getHeight() / 2
                );
            }
        }

        return groundPoly != null
                || PolygonMap.getCurrentMap().findCollidingPolygon(
                        enemy.position.x + enemy.movingDirection * enemy.collision.getWidth() * 0.5f,
                        enemy.position.y + enemy.collision.getHeight() * 0.60f,
                        CollisionPoly.TYPE_SOLID | CollisionPoly.TYPE_PLATFORM, null) != null
                || PolygonMap.getCurrentMap().findCollidingPolygon(
                        enemy.position.x + enemy.movingDirection * enemy.collision.getWidth() * 0.5f,
                        enemy.position.y + enemy.collision.getHeight() * 0.75f,
                        CollisionPoly.TYPE_SOLID | CollisionPoly.TYPE_PLATFORM, null) != null;
    }

    public static void snapToGroundSticky(Enemy enemy) {
        // Same as alignToGround, except that it always passes true, so snapToFloor always eases
        // the rotation.
        snapToFloor(enemy, enemy.collision.getHeight(), true);
    }

    public static void turnAround(Enemy enemy) {
        resolveHorizontalCollision(enemy);
        // A blocked enemy flips both its moving and facing directions and does not move this call.
        // An unblocked enemy moves one step, so a single call never both turns and moves.
        if (!enemy.canMoveForward) {
            enemy.movingDirection *= -1;
            enemy.facingDirection *= -1;
        } else {
            moveForward(enemy);
        }
    }

    public static void moveForward(Enemy enemy) {
        // velocity.x works as a speed, and movingDirection gives the sign. Direction -1, speed 3
        // and timeScale 1 move the enemy 3 to the left.
        enemy.position.x += enemy.movingDirection * enemy.velocity.x * enemy.timeScale;
    }

    public static float distanceToTarget(Enemy enemy, float x, float y) {
        Point enemyTarget = enemy.target.position;
        return Utility.distance(x, y, enemyTarget.x, enemyTarget.y);
    }

    public static float distanceToPlayer(float x, float y, Player player) {
        Point playerPosition = player.position;
        return Utility.distance(x, y, playerPosition.x, playerPosition.y);
    }

    public static float distanceFromBoneToPlayer(Enemy enemy, e_2 bone) {
        // A null bone is reported and -1 is returned as a marker. Otherwise the distance is
        // measured from the bone to enemy.target through distanceToTarget.
        if (bone == null) {
            GameError.report("Bone Not found for enemy " + enemy);
            return -1.0f;
        }
        return distanceToTarget(enemy, bone.o(), bone.p());
    }

    /**
     * Probes at the foot point (x, y + h/2). An enemy riding a moving or fixed parent that has a
     * collision shape is marked grounded, and every map check is skipped.
     */
    public static void snapToFloor(Enemy enemy, float h, boolean isAirEffectRequired) {
        float x = enemy.position.x;
        float y = enemy.position.y + h / 2.0f;

        if ((Constants.isMovingParentId(enemy.parentEntity.typeID) || Constants.isFixedParentId(enemy.parentEntity.typeID))
                && ((GameObject) enemy.parentEntity).collision != null) {
            enemy.isOnGround = true;
            return;
        }
        DictionaryKeyValue<String, CollisionPoly> polys = PolygonMap.getCurrentMap().getPolysAt(x, y);

        // When more than one polygon covers the foot point, each boundary or hazard polygon that
        // contains it deals damage. This pass is skipped when there are zero or one polygons.
        if (polys != null && polys.size() > 1) {

            Iterator<String> itr = polys.keys();
            while (itr.hasNext()) {
                CollisionPoly poly = polys.get(itr.next());

                if (!poly.isBoundary && !poly.isHazard) continue;
                if (poly.contains(x, y)) {
                    if (enemy.usesPolyDamage) {
                        enemy.takeDamageFromPoly(poly, poly.damage);
                    } else {
                        enemy.takeDamage((Entity) null, poly.damage);
                    }
                }
            }
        }

        // find the nearest boundry underneath
        CollisionPoly poly = PolygonMap.getCurrentMap().findCollidingPolygon(x, y, CollisionPoly.TYPE_SOLID, enemy.lastGroundPoly);
        float yDist = 0;
        float[] otherPoly;
        int nextIto = 0;

        if (poly != null) {
            enemy.lastGroundPoly = poly;

            // Deadly ground turns the enemy toward the polygon's first vertex and faces it the
            // opposite way. It then deals 9999 damage and returns without touching isOnGround.
            if (poly.isDeadly) {
                enemy.movingDirection = (poly.vertices[0] > enemy.position.x ? 1 : -1);
                enemy.facingDirection = enemy.movingDirection*-1;
                enemy.takeDamage((Entity) null, 9999);
                return;
            } else if (poly.isDamaging) {
                if (enemy.usesPolyDamage) {
                    enemy.takeDamageFromPoly(poly, poly.damage);
                } else {
                    enemy.takeDamage((Entity) null, poly.damage);
                }
            } else if (poly.isHazard || poly.isBoundary) {
                if (enemy.usesPolyDamage) {
                    enemy.takeDamageFromPoly(poly, poly.damage);
                } else {
                    enemy.takeDamage((Entity) null, poly.damage);
                }
                // A boundary floor deals its damage and then leaves the enemy airborne, so
                // applyGravity keeps moving it on the next call.
                if (poly.isBoundary) {
                    enemy.isOnGround = false;
                    return;
                }
            } else if (poly.isLinked && poly.linkActive) {
                // An active link first detaches an enemy that rides a typeID 111 parent, then
                // notifies the linked object. Grounding then continues as usual.
                if (enemy.parentEntity != null && enemy.parentEntity.typeID == 111) enemy.detachFromParent();
                poly.linkedObject.onContact(enemy);
            }

            // From the surface points at x, the loop picks the height nearest the enemy's y, and
            // the value after it is used as the angle. With y 200 and heights 180 and 230, it
            // picks 180.
            otherPoly = poly.getSurfacePointsAt(x);
            yDist = Math.abs(enemy.position.y - otherPoly[0]);
            for (int i = 2; i < otherPoly.length; i += 2) {
                float tempDist = Math.abs(enemy.position.y - otherPoly[i]);
                if (tempDist < yDist) {
                    yDist = tempDist;
                    nextIto = i;
                }
            }

            float desiredAngle;
            // An angle of exactly 90 gives no tilt. Any other angle is mirrored by the moving
            // direction and scaled by rotationFactor.
            if (otherPoly[nextIto + 1] == 90) {
                desiredAngle = 0;
            } else {
                desiredAngle = -enemy.movingDirection * otherPoly[nextIto + 1];
                desiredAngle *= enemy.rotationFactor;
            }
            // CODE TO CORRECT ANGLE-----------------------------------------------------------------------------------------------------
            // CHECK FOR LARGE ANGLE CASE THAT CANNOT BE EVALUATED PROPERLY

            if (Math.abs(enemy.rotation - desiredAngle) > 180) desiredAngle -= 360;

            // check for angles that are far too steep for putting enemy on
            if (Math.abs(desiredAngle) > 70) {
                // Beyond 70 degrees after the wrap, the enemy is neither snapped nor grounded this
                // call, and isOnGround keeps its old value. Only enemies that use poly damage and
                // reverse on steep slopes flip velocity.x.
                if (enemy.usesPolyDamage && enemy.reversesOnSteepSlope()) {
                    enemy.velocity.x *= -1;
                }
                return;
            }
            // ok we have an angle and it's not too steep for us, so set it
            if (isAirEffectRequired) {
                // Rotation is eased toward the target with a factor of 0.4 rather than set
                // outright. When isAirEffectRequired is false, rotation is left as it is.
                enemy.rotation = Utility.lerp(enemy.rotation, desiredAngle, 0.4f);
            }
            // snap to the polygon ABOVE the ito
            enemy.position.y = (float) Math.ceil(otherPoly[nextIto] - h / 2.0f);
            enemy.isOnGround = true;

        } else {
            // With no solid polygon under the feet, the enemy is airborne, so applyGravity acts on
            // the next call.
            enemy.isOnGround = false;
        }
    }
}
