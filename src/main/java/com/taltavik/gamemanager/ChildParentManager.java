/*
 * Scans every named entity of the current map and adds those whose "parent" property equals the
 * given entity's name, skipping the entity itself.
 */
package com.taltavik.gamemanager;

/**
 * Links entities to the parent their "parent" property names.
 */
public class ChildParentManager {
    /** Adds as children of the given entity every named entity whose "parent" property is its name. */
    public static void attachChildren(Entity parent) {
        for (Entity e : PolygonMap.namedEntities.values()) {
            if (e != parent && parent.name.equals(e.entityMapInfo.properties.get("parent")))
                parent.addChild(e);
        }
    }
}
