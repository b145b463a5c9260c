/*
 * Steps a PolygonMap loaded from a test map frame by frame, records when each active Customer
 * appeared, where it first stood and when it was removed, and then checks wave order, spacing,
 * spawn caps and looping against those records. loadMap fills four parallel lists in spawn order
 * (spawned, spawnFrames, goneFrames, spawnPlaces), so index i in each refers to the same customer.
 * The tests count time in frames at 60 a second, so 1 s is 60 frames and a 3 s delay is 180.
 */
package com.taltavik.newgameproject;

import static org.junit.Assert.*;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.levels.Level;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.cooking.CookingJsonInfo;
import com.taltavik.newgameproject.cooking.Customer;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * waves.map: wave w1 (in order, 1-2 s apart) of a0 at "left", a1 at "right", a2 at "left"; its end
 * fires a switch capping w2 at one customer; w2 (random order, 3 s start delay) of b0-b2; the
 * manager loops. Customers walk in, wait out their 1 s patience and walk back out.
 */
public class WaveTest {
    private PolygonMap map;
    private final List<Entity> spawned = new ArrayList<>();
    /**
     * goneFrames stays -1 until the customer at the same index is seen with its remove flag set
     * after an update.
     */
    private final List<Integer> spawnFrames = new ArrayList<>(), goneFrames = new ArrayList<>();
    private final List<float[]> spawnPlaces = new ArrayList<>();
    /**
     * pathWalker is the last spawned customer that had a pathWay. pathPointFrame is the last frame
     * that customer stood exactly on (600,400), or -1 if it never did.
     */
    private Entity pathWalker;
    private int pathPointFrame = -1;

    private void loadMap(String file) {
        // These steps run in this order so that level 1, with customerSet burger, is current
        // before map.load builds the map.
        CookingJsonInfo.load();
        Level level = new Level(1);
        level.customerSet = "burger";
        LevelInfo.setCurrentLevel(level);
        map = new PolygonMap();
        map.load("../src/test/resources/" + file);
        // Frame by frame: who came on (and where), and when each one left the map.
        for (int frame = 0; frame < 3000 && spawned.size() < 7; frame++) {
            // This is checked before the update, with exact float equality, so the walker has to
            // land on the point rather than pass over it.
            if (pathWalker != null && pathWalker.position.x == 600 && pathWalker.position.y == 400)
                pathPointFrame = frame;
            // The snapshot is taken before update so that entities dropped from map.entities
            // during the update can still be found with their remove flag set.
            List<Entity> before = new ArrayList<>(map.entities);
            map.update();
            for (Entity e : before)
                if (e.remove && spawned.contains(e))
                    goneFrames.set(spawned.indexOf(e), frame);
            for (Entity e : map.entities)
                if (e instanceof Customer && e.active && !spawned.contains(e)) {
                    spawned.add(e);
                    spawnFrames.add(frame);
                    goneFrames.add(-1);
                    // The position is read after the update that made the customer active, so it
                    // is already one step from its spawn point; that is why the first test allows
                    // a tolerance of 100.
                    spawnPlaces.add(new float[]{e.position.x, e.position.y});
                    if (e.pathWay != null)
                        pathWalker = e;
                }
        }
    }

    @Test
    public void aWaveSpawnsInOrderOneAtATimeAtItsNamedPointsWithinItsInterval() {
        loadMap("waves.map");
        assertEquals(List.of("a0", "a1", "a2"), List.of(spawned.get(0).name, spawned.get(1).name, spawned.get(2).name));
        // a0 and a2 spawn at "left" (x 0) and a1 at "right" (x 1000).
        float[] xs = {0, 1000, 0};
        for (int i = 0; i < 3; i++) {
            assertEquals(xs[i], spawnPlaces.get(i)[0], 100); // one step toward its spot, from its spawn point
            assertEquals(100, spawnPlaces.get(i)[1], 100);
        }
        for (int i = 1; i < 3; i++) {
            // The 1-2 s interval is 60-120 frames, with one frame of slack on each side.
            int gap = spawnFrames.get(i) - spawnFrames.get(i - 1);
            assertTrue("gap " + gap, gap >= 59 && gap <= 121);
        }
        assertTrue(goneFrames.get(0) > spawnFrames.get(0) + 60); // it waited out its patience
    }

    @Test
    public void theEndSwitchCapsARandomDelayedWaveThenTheManagerLoops() {
        loadMap("waves.map");
        Wave w2 = PolygonMap.waves.get("w2");
        assertTrue(w2.hasLimit);
        assertEquals(1, w2.spawnLimit);
        // a2 is the last of w1's three customers, so the frame it left marks the end of w1. w2's
        // first spawn must come 180 frames after that, give or take 2.
        int w1End = goneFrames.get(2);
        assertEquals(w1End + 180, spawnFrames.get(3), 2); // startDelay 3 s
        HashSet<String> names = new HashSet<>();
        // With w2 capped at one customer, each b spawns only after the previous customer has left.
        for (int i = 3; i < 6; i++) {
            names.add(spawned.get(i).name);
            assertTrue(spawnFrames.get(i) > goneFrames.get(i - 1)); // the cap holds the next one
        }
        assertEquals(new HashSet<>(List.of("b0", "b1", "b2")), names);
        // Index 6 is the loop back to w1: a0 again, as a new object, arriving within 2 frames of
        // the last b leaving.
        assertEquals("a0", spawned.get(6).name);
        assertNotSame(spawned.get(0), spawned.get(6)); // rebuilt from the map
        assertEquals(goneFrames.get(5), spawnFrames.get(6), 2);
    }

    /** oneCustomerWaves.map: w1 (1 s start delay) of c0, who walks in by the path point (600,400); then w2 of c1. */
    @Test
    public void oneCustomerWavesWaitForTheManagerSpawnInTurnAndFollowTheirPathFirstTime() {
        loadMap("oneCustomerWaves.map");
        assertEquals(List.of("c0", "c1"), List.of(spawned.get(0).name, spawned.get(1).name));
        // c0 arrives 60 frames (its 1 s start delay) after the map loads.
        assertEquals(60, spawnFrames.get(0), 2);
        assertSame(spawned.get(0), pathWalker);
        assertTrue(pathPointFrame > spawnFrames.get(0) && pathPointFrame < goneFrames.get(0));
        assertEquals(goneFrames.get(0), spawnFrames.get(1), 2);
    }
}
