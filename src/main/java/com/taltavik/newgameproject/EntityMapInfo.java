/*
 * Copies one JSON entity into plain fields. Type, name, x and y are read directly, dimensions
 * default to 1 by 1 when absent, and each child of properties becomes a string value keyed by the
 * child's name.
 */
package com.taltavik.newgameproject;

import com.badlogic.gdx.utils.JsonValue;

import com.taltavik.platform.DictionaryKeyValue;

/** One entity of a .map file: its type, name, place, dimensions and string properties. */
public class EntityMapInfo {
    public int typeID;
    public String name;
    public float[] position;
    public float[] dimensions;
    public DictionaryKeyValue<String, String> properties = new DictionaryKeyValue<>();

    public EntityMapInfo(JsonValue data) {
        typeID = data.get("type").asInt();
        name = data.getString("name");
        position = new float[]{data.get("x").asFloat(), data.get("y").asFloat()};
        dimensions = data.has("dimensions") ? data.get("dimensions").asFloatArray() : new float[]{1, 1};
        JsonValue props = data.get("properties");
        // A missing properties node leaves the map empty, because the null test ends the loop
        // before its first pass.
        for (int i = 0; props != null && i < props.size; i++)
            properties.put(props.get(i).name, props.get(i).asString());
    }
}
