/*
 * Builds its points from the "points" property when constructed. assignPathWays later links
 * entities to a path by the name in their "pathWay" property.
 */
package com.taltavik.gamemanager;

import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

/**
 * A path of points ("points" property: x1,y1,x2,y2,...) that entities naming it in their "pathWay"
 * property walk along.
 */
public class PathWay extends GameObject {
    public Point[] points;

    public PathWay(EntityMapInfo info) {
        // Type id -1 marks it apart from the entity types the creator knows.
        super(-1, info);
        String[] xy = Utility.splitString(info.properties.getOrDefault("points", ""), ",");
        // Pairs are taken in order and an odd last value is dropped; "0,0,10,5,7" gives two
        // points.
        points = new Point[xy.length / 2];
        for (int i = 0; i < points.length; i++)
            points[i] = new Point(Float.parseFloat(xy[2 * i].trim()), Float.parseFloat(xy[2 * i + 1].trim()));
    }

    /** Puts the entity on this path at the given point; a negative index means the first point. */
    public void attach(Entity e, int index) {
        e.pathWay = this;
        // Clamped at 0; a negative index always starts the entity at the first point.
        e.pathIndex = Math.max(index, 0);
    }

    public static void assignPathWays(DictionaryKeyValue<String, PathWay> pathWays, ArrayList<Entity> entities) {
        for (int i = 0; i < entities.size(); i++) {
            Entity e = entities.get(i);
            // Every listed entity needs entityMapInfo, which is read here.
            if (e != null && e.entityMapInfo.properties.containsKey("pathWay"))
                e.pathWay = pathWays.get(e.entityMapInfo.properties.get("pathWay"));
        }
    }
}
