/*
 * Static lists of collisions, keyed by layer name. Collision.setCollisionLayer fills them, and
 * update calls each registered shape's update once.
 */
package com.taltavik.gamemanager.collisions;

import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

/** Keeps the collisions of each layer and updates them together. */
public class CollisionManager {
    public static DictionaryKeyValue<String, ArrayList<Collision>> layers = new DictionaryKeyValue<>();

    public static void init() {
        layers.clear();
    }

    public static void register(Collision collision, String layer) {
        // Removing first keeps each collision in a single list, even when it registers again under
        // the same layer.
        for (ArrayList<Collision> list : layers.values())
            list.remove(collision);
        layers.computeIfAbsent(layer, k -> new ArrayList<>()).add(collision);
    }

    public static void update() {
        for (ArrayList<Collision> list : layers.values())
            for (Collision c : list)
                c.update();
    }
}
