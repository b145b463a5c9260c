/*
 * Builds a level from its map file and then owns the per-frame work. load creates the entities,
 * reads the polygons and camera bounds, then lets every entity load, hands entities to waves and
 * links paths. update runs live entities and removes flagged ones; paint draws by depth; touches
 * and polygon queries work in map coordinates. Constructing a map resets the shared static
 * registries, and dispose clears them.
 */
package com.taltavik.gamemanager;

import c.b.a.s.s.e_2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import com.taltavik.gamemanager.camera.CameraController;
import com.taltavik.gamemanager.collisions.CollisionManager;
import com.taltavik.gamemanager.collisions.CollisionPoly;
import com.taltavik.newgameproject.AssetsBundleManager;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.Wave;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

/**
 * A level's map, read from a downloaded bundle that holds it or else from the game's files. Its
 * .map file is plain JSON:
 * {"entities":[{"type":363,"name":"unique","x":0,"y":0,"dimensions":[scaleX,scaleY],"properties":{"key":"value"}}],
 *  "polygons":[{"name":"floor","vertices":[x,y,x,y,...],"properties":{"key":"value"}}],
 *  "cameraBounds":[left,top,right,bottom]}
 * dimensions (default [1,1]), properties and cameraBounds are optional; game units, y grows downward.
 * Every entity is made by EntityCreatorAlphaGuns2 by type, kept by name and put on the list the map
 * updates and draws; once all exist, each one loads and waves take their entities.
 */
public class PolygonMap {
    /**
     * The last map constructed; dispose clears it only if it is still this map.
     */
    private static PolygonMap currentMap;
    /**
     * Static, so ChildParentManager and the waves can reach it. Each new map replaces it with an
     * empty registry.
     */
    public static DictionaryKeyValue<String, Entity> namedEntities = new DictionaryKeyValue<>();
    public static DictionaryKeyValue<String, Wave> waves = new DictionaryKeyValue<>();

    public final ArrayList<Entity> entities = new ArrayList<>();
    public final DictionaryKeyValue<String, CollisionPoly> polygons = new DictionaryKeyValue<>();
    public final DictionaryKeyValue<String, PathWay> pathWays = new DictionaryKeyValue<>();
    public final EntityCreatorAlphaGuns2 entityCreator = new EntityCreatorAlphaGuns2();
    public Rect cameraBounds;
    private final ArrayList<Entity> drawOrder = new ArrayList<>();

    public static PolygonMap getCurrentMap() {
        return currentMap;
    }

    public PolygonMap() {
        currentMap = this;
        // Collision state is reset before any entity of this map is made.
        CollisionManager.init();
        namedEntities = new DictionaryKeyValue<>();
        waves = new DictionaryKeyValue<>();
    }

    public void load(String path) {
        JsonValue root = new JsonReader().parse(AssetsBundleManager.getFileHandle(path));
        JsonValue list = root.get("entities");
        // Testing list inside the loop condition means a file without "entities" simply makes
        // none.
        for (int i = 0; list != null && i < list.size; i++) {
            EntityMapInfo info = new EntityMapInfo(list.get(i));
            Entity e = entityCreator.getGameObject(this, info);
            // A type the creator returns null for is skipped entirely, so it gets no name entry
            // and is not put on the list.
            if (e == null)
                continue;
            namedEntities.put(info.name, e);
            EntityCreatorAlphaGuns2.addToList(this, e, info.name, info.properties);
        }
        list = root.get("polygons");
        for (int i = 0; list != null && i < list.size; i++) {
            JsonValue p = list.get(i);
            CollisionPoly poly = new CollisionPoly(p.getString("name"), p.get("vertices").asFloatArray());
            poly.setProperties(p.get("properties"));
            polygons.put(poly.name, poly);
        }
        if (root.has("cameraBounds")) {
            float[] b = root.get("cameraBounds").asFloatArray();
            // The four values are read as left, top, right, bottom; fewer than four fail here.
            cameraBounds = new Rect(b[0], b[1], b[2], b[3]);
        }
        // load runs only after every entity and polygon exists, so lookups by name during load
        // find the whole map.
        for (Entity e : namedEntities.values()) {
            e.load();
            e.loadWaveEndSwitches();
        }
        // Waves take their entities after every entity has loaded, and paths are linked last.
        Wave.assignEntitiesToWaves(namedEntities);
        PathWay.assignPathWays(pathWays, entities);
    }

    /** Updates the active entities, then takes off those flagged for removal. */
    public void update() {
        for (int i = 0; i < entities.size(); i++) {
            Entity e = entities.get(i);
            // An entity flagged earlier in the frame is not updated again before it is removed.
            if (e.active && !e.remove)
                e.update();
        }
        // Walking backwards keeps indexes valid while removing. With flags at 2 and 3, index 3
        // goes first and index 2 still points at the right entity.
        for (int i = entities.size() - 1; i >= 0; i--) {
            Entity e = entities.get(i);
            if (e.remove) {
                entities.remove(i);
                // onRemove runs before release, so the entity can still use its state when told.
                e.onRemove();
                e.release();
            }
        }
    }

    /** Draws the active entities, lowest depth first. */
    public void paint(e_2 batch) {
        drawOrder.clear();
        for (Entity e : entities)
            if (e.active && !e.remove)
                drawOrder.add(e);
        // Sorted every frame from a fresh copy, so depth changes take effect on the next paint.
        drawOrder.sort((a, b) -> Float.compare(a.depth, b.depth));
        Point camera = CameraController.position;
        for (Entity e : drawOrder)
            e.paint(batch, camera);
    }

    /** A tap at a screen point goes to each clickable object under it. */
    public void onTouch(float x, float y) {
        // Screen to map coordinates: a tap at 100,50 with the camera at 300,0 becomes 400,50.
        x += CameraController.position.x;
        y += CameraController.position.y;
        for (int i = 0; i < entities.size(); i++) {
            Entity e = entities.get(i);
            // Every clickable object under the point gets the touch, not only the topmost one.
            if (e.active && e instanceof GameObject && ((GameObject) e).clickable && ((GameObject) e).contains(x, y))
                e.onTouch(x, y);
        }
    }

    /** The polygon of one of the mask's types holding the point (the hint is tried first), or null. */
    public CollisionPoly findCollidingPolygon(float x, float y, int typeMask, CollisionPoly hint) {
        // A bitmask test: type 0b0100 matches mask 0b0101. The hint saves a full scan when the
        // object is still inside the same polygon.
        if (hint != null && (hint.type & typeMask) != 0 && hint.contains(x, y))
            return hint;
        // The first match in the map's iteration order wins when polygons overlap.
        for (CollisionPoly poly : polygons.values())
            if ((poly.type & typeMask) != 0 && poly.contains(x, y))
                return poly;
        return null;
    }

    /** The polygons whose bounds hold the point, by name. */
    public DictionaryKeyValue<String, CollisionPoly> getPolysAt(float x, float y) {
        DictionaryKeyValue<String, CollisionPoly> found = new DictionaryKeyValue<>();
        for (CollisionPoly poly : polygons.values())
            if (poly.isInBounds(x, y))
                found.put(poly.name, poly);
        return found;
    }

    public void dispose() {
        // Named entities are disposed, then every listed entity is released, before the
        // collections are cleared.
        for (Entity e : namedEntities.values())
            e.dispose();
        for (int i = 0; i < entities.size(); i++)
            entities.get(i).release();
        entities.clear();
        polygons.clear();
        namedEntities.clear();
        waves.clear();
        // Disposing an older map after a newer one was built leaves the newer one current.
        if (currentMap == this)
            currentMap = null;
    }
}
