/*
 * Loads enemies.map fresh for every test and steps it with map.update to check that enemies fall,
 * land on and tilt with a slope, turn at walls and ledges, and die in a deadly polygon. It also
 * checks that debris lands and is removed later, that debris returns to its pool when the map is
 * disposed, and how GameObjectUtils snaps objects to surfaces. Entities are looked up by name in
 * PolygonMap.namedEntities, and leaveMap disposes the map after each test.
 */
package com.taltavik.newgameproject.enemies;

import static org.junit.Assert.*;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.newgameproject.GameObjectUtils;
import com.taltavik.newgameproject.debrisEngine.Debris;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/** A map with a floor, a wall, a slope and a deadly pool: enemies fall, walk, turn and break up. */
public class EnemyPhysicsTest {
    private PolygonMap map;

    @Before
    public void loadMap() {
        map = new PolygonMap();
        map.load("../src/test/resources/enemies.map");
    }

    @After
    public void leaveMap() {
        map.dispose();
    }

    private Enemy enemy(String name) {
        return (Enemy) PolygonMap.namedEntities.get(name);
    }

    @Test
    public void fallsLandsOnTheSlopeAndTakesItsAngle() {
        Enemy e = enemy("sloper");
        for (int i = 0; i < 80; i++) map.update();
        assertTrue(e.isOnGround);
        // The bottom of the collision box must rest at y 450, the slope's surface at x 1100. The
        // slope rises half its run, so the angle is atan(0.5), about 26.57 degrees.
        assertEquals(450, e.position.y + e.collision.getHeight() / 2, 0.01f); // slope surface at x 1100
        assertEquals(Math.toDegrees(Math.atan(0.5)), e.rotation, 0.1);
    }

    @Test
    public void walkerTurnsAtTheWallThenAtTheLedge() {
        Enemy e = enemy("walker");
        // Each loop runs until the direction flips, for at most 300 frames.
        for (int i = 0; i < 300 && e.movingDirection == 1; i++) map.update();
        assertEquals(-1, e.movingDirection);
        // At x 380 the enemy's centre sits 20 short of the wall at 400.
        assertEquals(380, e.position.x, 0.01f); // flush against the wall at 400
        assertEquals(470, e.position.y, 0.01f);
        for (int i = 0; i < 300 && e.movingDirection == -1; i++) map.update();
        assertEquals(1, e.movingDirection);
        assertTrue(e.isOnGround && e.position.x > 0 && e.position.x < 20); // floor ends at 0
    }

    @Test
    public void deadlyPolygonKillsAndDebrisLandsThenGoesFiveSecondsLater() {
        Enemy e = enemy("victim");
        Map<Debris, Integer> landedAt = new HashMap<>(), goneAt = new HashMap<>();
        for (int frame = 0; frame < 500; frame++) {
            map.update();
            // landedAt keeps the first frame each piece of debris was on the ground. goneAt keeps
            // the first frame it was missing from the entities.
            for (Entity d : map.entities) if (d instanceof Debris && ((Debris) d).isOnGround) landedAt.putIfAbsent((Debris) d, frame);
            for (Debris d : landedAt.keySet()) if (!map.entities.contains(d)) goneAt.putIfAbsent(d, frame);
        }
        assertFalse(map.entities.contains(e));
        assertEquals(3, landedAt.size()); // head, body, leg
        for (Debris d : landedAt.keySet()) {
            assertEquals(500, d.position.y + d.bitmap.getHeight() / 2, 1); // resting on the pool's surface
            assertEquals(299, goneAt.get(d) - landedAt.get(d)); // 300 frames on the ground: 5 s
        }
    }

    @Test
    public void debrisLeftOnTheFloorGoesBackToItsPoolWhenTheMapIsLeft() {
        // After 200 updates three pieces of debris lie on the floor. Disposing the map must return
        // them, so the pool then holds 100 free objects.
        for (int frame = 0; frame < 200; frame++) map.update();
        int onFloor = 0;
        for (Entity d : map.entities) if (d instanceof Debris) onFloor++;
        assertEquals(3, onFloor);
        map.dispose();
        java.util.List<Object> free = new java.util.ArrayList<>();
        // The pool is drained to count it, and everything is given back so the pool stays full for
        // other tests.
        for (Object d; (d = Debris.debrisPool.getObject(Debris.class)) != null; ) free.add(d);
        free.forEach(Debris.debrisPool::returnObject);
        assertEquals(100, free.size());
    }

    @Test
    public void objectUtilsPutAnObjectOnTheNearestSurface() {
        GameObject o = new GameObject(0);
        o.setScale(0.4f); // a 40 high box
        o.collision = new CollisionAABB(o);
        o.position.set(1100, 440);
        assertEquals(map.polygons.get("slope"), GameObjectUtils.snapToPolygon(o));
        // The box is 40 high, so a centre at 430 puts its bottom on the slope's surface at 450.
        assertEquals(430, o.position.y, 0.01f);
        o.position.y = 445;
        GameObjectUtils.snapToPolygonY(o, 1);
        assertEquals(430, o.position.y, 0.01f);
        o.position.y = 445;
        GameObjectUtils.alignToSlope(o, 1);
        assertEquals(430, o.position.y, 0.01f);
        // Each alignToSlope call turns the object 0.4 of the way to the slope's angle: from 0 to
        // 0.4 × 26.57, about 10.63. From 350 the short way up through 360 is 36.57, so the result
        // is about 364.63.
        assertEquals(0.4 * Math.toDegrees(Math.atan(0.5)), o.rotation, 0.01);
        o.rotation = 350; // the short way to the slope's angle is up through 360
        GameObjectUtils.alignToSlope(o, 1);
        assertEquals(350 + 0.4 * (Math.toDegrees(Math.atan(0.5)) + 10), o.rotation, 0.01);
    }
}
