/*
 * Turns a map entry into a game entity and puts it in play. getGameObject picks the class from
 * typeID. addToList then files the result into the player manager, the wave and path tables and
 * the map's entity list, and activates anything that is not a wave. The type ids must match the
 * typeID values read from map data.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PathWay;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.cooking.CustomContainer;
import com.taltavik.newgameproject.cooking.Customer;
import com.taltavik.newgameproject.enemies.Enemy;
import com.taltavik.newgameproject.player.Player;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.DictionaryKeyValue;

/** Makes a map's entities by type and puts them where the game keeps them. */
public class EntityCreatorAlphaGuns2 {
    public static final int PLAYER = 1;
    public static final int CUSTOM_CONTAINER = 363;
    public static final int CUSTOMER = 365;
    public static final int WAVE = 366, WAVE_MANAGER = 367, SPAWN_POINT = 368, SWITCH = 369, PATH_WAY = 370;
    public static final int ENEMY = 371;

    /** The entity for this map data, or null for an unknown type. */
    public Entity getGameObject(PolygonMap map, EntityMapInfo info) {
        switch (info.typeID) {
            case PLAYER:
                return new Player(info);
            case CUSTOM_CONTAINER:
                // Each container gets its own SkeletonResources, loaded from a folder named by its
                // itemID property, rather than a shared set from BitmapCacher.
                return new CustomContainer(new SkeletonResources("Images/GameObjects/containers/" + info.properties.get("itemID"), 1f), info);
            case CUSTOMER:
                return new Customer(info);
            case WAVE:
                return new Wave(info);
            case WAVE_MANAGER:
                return new WaveManager(info);
            case SPAWN_POINT:
                return new WaveManagerSpawnPoint(info);
            case SWITCH:
                return new Switch_v2(info);
            case PATH_WAY:
                return new PathWay(info);
            case ENEMY:
                return new Enemy(info);
            default:
                return null;
        }
    }

    /**
     * Puts an entity in play: a player joins the players, a wave the map's waves, anything else
     * the map's list once (a wave's entity already there is activated again); a path is also kept
     * in the map's pathWays. A wave is not activated here: it waits for its manager's start.
     */
    public static void addToList(PolygonMap map, Entity e, String id, DictionaryKeyValue<String, String> properties) {
        // Players return early: this method never puts them in the map's entity list or activates
        // them, and the contains check keeps a repeat call from adding one twice.
        if (e instanceof Player) {
            if (!ViewGameplay.playerManager.getPlayers().contains(e))
                ViewGameplay.playerManager.addPlayer((Player) e);
            return;
        }
        // Waves go into a static table keyed by id, which is where WaveManager.load finds them by
        // name.
        if (e instanceof Wave)
            PolygonMap.waves.put(id, (Wave) e);
        if (e instanceof PathWay)
            map.pathWays.put(id, (PathWay) e);
        // The contains check lets an entity pass through here again, as a VFX does when start runs
        // on it again, without appearing twice in the list.
        if (!map.entities.contains(e))
            map.entities.add(e);
        // Activation comes last, so an entity is already in its lists when it activates.
        if (!(e instanceof Wave))
            e.activate();
    }
}
