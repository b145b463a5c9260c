/*
 * Base class for everything a map holds. It carries plain public state plus hooks that are empty
 * unless a subclass overrides them, and PolygonMap and the wave code call those hooks. Each
 * instance takes a unique id from a static counter when it is constructed. The children and
 * listener lists are created on first add, so both may be null. Entity events are forwarded up to
 * the spawning wave; the other hooks stay empty.
 */
package com.taltavik.gamemanager;

import c.b.a.s.s.e_2;

import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.VFX;
import com.taltavik.newgameproject.Wave;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.platform.ArrayList;

/**
 * Anything the map holds and updates: a type, a name, a place, its map data, a parent and children,
 * and the wave data of entities that waves spawn. Every callback does nothing unless overridden.
 */
public class Entity {
    private static int nextID;

    /**
     * nextID is private and static and is never reset here, so ids keep rising across maps: the
     * first entity built gets 1, the second 2.
     */
    public final int uniqueID = ++nextID;
    public int typeID;
    public String name;
    public EntityMapInfo entityMapInfo;
    public EntityMapInfo originalMapInfo;
    public Point position = new Point();
    public float scaleX = 1, scaleY = 1;
    public float depth;
    public float timeScale = 1;
    /**
     * PolygonMap updates and draws an entity only while active is true and remove is false.
     */
    public boolean active = true;
    /**
     * Raising this flag takes the entity off the map's list at the end of the map's next update.
     */
    public boolean remove;
    public Entity parentEntity;
    public ArrayList<Entity> children;
    public ArrayList<EntityLifecycleListener> lifecycleListeners;

    // Set for entities that waves spawn.
    public Wave parentWave;
    public Enemy enemy;
    public PathWay pathWay;
    public int pathIndex;
    public String[] spawnLocations;
    public int orderInWave;
    public float maxHP, currentHP;
    public boolean alignXWithPlayer, alignYWithPlayer, showSpawnIndicator;

    public Entity() {
    }

    public Entity(int typeID) {
        this.typeID = typeID;
    }

    public void update() {
    }

    public void paint(e_2 batch, Point cameraPoint) {
    }

    public void drawDebug(e_2 batch, Point cameraPoint) {
    }

    /** Called once every entity of the map exists. */
    public void load() {
    }

    public void loadWaveEndSwitches() {
    }

    public void onTouch(float x, float y) {
    }

    /** Passed on to the wave that spawned this entity. */
    public void onEntityEvent(int eventId, Entity entity) {
        // Comparing with this keeps an entity that is its own parentWave from calling itself
        // without end.
        if (parentWave != null && parentWave != this)
            parentWave.onEntityEvent(eventId, entity);
    }

    public void onEvent(int eventID) {
    }

    public void onSwitchEvent(Switch_v2 aSwitch, String target, String value) {
    }

    public void onSwitchValueChanged(Switch_v2 aSwitch, String property, float value) {
    }

    public void onVfxComplete(VFX vfx, int id) {
    }

    public void attachParachute() {
    }

    public boolean isInView(Rect cameraRect) {
        // Returning true means an entity counts as in view unless a subclass narrows it.
        return true;
    }

    public boolean shouldDraw(Rect drawPointsBounds) {
        return true;
    }

    public boolean canBeRemoved() {
        // The base rule is just the remove flag; subclasses may add conditions.
        return remove;
    }

    public boolean isDead() {
        return false;
    }

    public void setRemove(boolean remove) {
        this.remove = remove;
    }

    public void activate() {
        active = true;
    }

    public void deactivate() {
        active = false;
    }

    public void setScale(float scale) {
        setScale(scale, scale);
    }

    public void setScale(float x, float y) {
        scaleX = x;
        scaleY = y;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void addChild(Entity child) {
        // The list is made on the first child, so children stays null for an entity that never
        // gets one.
        if (children == null)
            children = new ArrayList<>();
        // The contains check keeps a child from being listed twice when attachChildren runs again,
        // but parentEntity is reassigned every time.
        if (!children.contains(child))
            children.add(child);
        child.parentEntity = this;
    }

    public void addEntityLifecycleListener(EntityLifecycleListener listener) {
        if (lifecycleListeners == null)
            lifecycleListeners = new ArrayList<>();
        // Unlike children, listeners are not checked for duplicates, so adding one twice keeps two
        // entries.
        lifecycleListeners.add(listener);
    }

    /** Called when the map takes the entity off its list. */
    public void onRemove() {
    }

    public void reset() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void release() {
    }

    public void deallocate() {
    }

    /**
     * Only the links are dropped; the children themselves are not disposed here.
     */
    public void dispose() {
        children = null;
        parentEntity = null;
        lifecycleListeners = null;
    }

    @Override
    public String toString() {
        // With no name this gives "null#7" for the seventh entity built.
        return name + "#" + uniqueID;
    }
}
