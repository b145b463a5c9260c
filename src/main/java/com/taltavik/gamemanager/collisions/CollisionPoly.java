/*
 * Stores a map polygon as flat x, y vertex pairs and caches its bounding box when built. Map
 * properties set its type, hazard flags, damage and link. The containment test and the line
 * queries walk every edge, including the closing edge from the last vertex back to the first.
 */
package com.taltavik.gamemanager.collisions;

import com.badlogic.gdx.utils.JsonValue;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.PolygonMap;

/**
 * A map polygon (y grows downward). Surface queries return pairs: the crossing, then the edge's
 * angle in degrees from -90 to 90, where 90 is a vertical edge.
 */
public class CollisionPoly {
    public static final int TYPE_SOLID = 1;
    public static final int TYPE_PLATFORM = 2;
    /**
     * The types are bit flags, so this combines solid and platform into 3.
     */
    public static final int DEFAULT_COLLISION_ID = TYPE_SOLID | TYPE_PLATFORM;

    public String name;
    public float[] vertices;
    public int type = TYPE_SOLID;
    public boolean isDeadly, isDamaging, isHazard, isBoundary, isLinked, linkActive;
    public float damage;
    public GameObject linkedObject;
    private float left, top, right, bottom;

    public CollisionPoly(String name, float[] vertices) {
        this.name = name;
        this.vertices = vertices;
        left = right = vertices[0];
        top = bottom = vertices[1];
        for (int i = 2; i < vertices.length; i += 2) {
            left = Math.min(left, vertices[i]);
            right = Math.max(right, vertices[i]);
            top = Math.min(top, vertices[i + 1]);
            bottom = Math.max(bottom, vertices[i + 1]);
        }
    }

    /**
     * The map's polygon properties, all optional: type ("solid" or "platform"), deadly, damaging,
     * hazard, boundary ("true"), damage, and linkedTo (the name of the object told of contacts).
     */
    public void setProperties(JsonValue properties) {
        if (properties == null) return;
        // Each property falls back to its default when absent, so a second call resets anything it
        // leaves out. Any type other than platform reads as solid.
        type = "platform".equals(properties.getString("type", "solid")) ? TYPE_PLATFORM : TYPE_SOLID;
        isDeadly = Boolean.parseBoolean(properties.getString("deadly", "false"));
        isDamaging = Boolean.parseBoolean(properties.getString("damaging", "false"));
        isHazard = Boolean.parseBoolean(properties.getString("hazard", "false"));
        isBoundary = Boolean.parseBoolean(properties.getString("boundary", "false"));
        damage = Float.parseFloat(properties.getString("damage", "0"));
        // The link resolves only if the named entity is already in PolygonMap.namedEntities when
        // this runs.
        linkedObject = (GameObject) PolygonMap.namedEntities.get(properties.getString("linkedTo", ""));
        isLinked = linkActive = linkedObject != null;
    }

    public boolean isInBounds(float x, float y) {
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /** Inside, or on an edge. */
    public boolean contains(float x, float y) {
        if (!isInBounds(x, y)) return false;
        boolean inside = false;
        int n = vertices.length;
        for (int i = 0, j = n - 2; i < n; j = i, i += 2) {
            float xi = vertices[i], yi = vertices[i + 1], xj = vertices[j], yj = vertices[j + 1];
            float cross = (xj - xi) * (y - yi) - (yj - yi) * (x - xi);
            // The cross product is the point's distance from the edge line times the edge length.
            // For an edge at least one unit long, this accepts points within 0.01 of it, so
            // boundary points count as inside.
            if (Math.abs(cross) < 0.01f * Math.max(1, Math.hypot(xj - xi, yj - yi))
                    && x >= Math.min(xi, xj) && x <= Math.max(xi, xj) && y >= Math.min(yi, yj) && y <= Math.max(yi, yj))
                return true;
            // This is an even-odd ray cast to the right. The half-open straddle test counts a
            // vertex at height y once and never divides by a horizontal edge's zero height. For
            // the square 0,0 10,0 10,10 0,10 and the point 5,5, only the right edge toggles,
            // giving true.
            if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi) inside = !inside;
        }
        return inside;
    }

    /** Pairs of x and angle where the edges cross the line at y. */
    public float[] intersectHorizontal(float y) {
        return intersect(y, 1);
    }

    /** Pairs of y and angle where the edges cross the line at x. */
    public float[] getSurfacePointsAt(float x) {
        return intersect(x, 0);
    }

    /** The y of each edge crossing the line at x. */
    public float[] getSurfaceAt(float x) {
        // For the square 0,0 10,0 10,10 0,10, getSurfacePointsAt(5) gives y 0 and then 10, each
        // with angle 0, in vertex order, so this returns 0 and 10.
        float[] pairs = getSurfacePointsAt(x);
        float[] ys = new float[pairs.length / 2];
        for (int i = 0; i < ys.length; i++) ys[i] = pairs[i * 2];
        return ys;
    }

    // axis 0: a vertical line at value, giving y; axis 1: a horizontal line, giving x.
    private float[] intersect(float value, int axis) {
        float[] out = new float[vertices.length * 2];
        int count = 0, n = vertices.length;
        for (int i = 0, j = n - 2; i < n; j = i, i += 2) {
            float a1 = vertices[j + axis], a2 = vertices[i + axis];
            // Edges parallel to the line are skipped, and the range is inclusive, so a line
            // through a shared vertex gets a crossing from each neighbouring edge.
            if (a1 == a2 || value < Math.min(a1, a2) || value > Math.max(a1, a2)) continue;
            float b1 = vertices[j + 1 - axis], b2 = vertices[i + 1 - axis];
            out[count++] = b1 + (value - a1) * (b2 - b1) / (a2 - a1);
            float angle = (float) Math.toDegrees(Math.atan2(vertices[i + 1] - vertices[j + 1], vertices[i] - vertices[j]));
            // Folding into (-90, 90] gives both directions of a line the same angle: an edge from
            // 10,0 to 0,0 has atan2 180 and becomes 0, and one from 10,10 to 0,0 goes from -135 to
            // 45.
            if (angle > 90) angle -= 180;
            else if (angle <= -90) angle += 180;
            out[count++] = angle;
        }
        return java.util.Arrays.copyOf(out, count);
    }
}
