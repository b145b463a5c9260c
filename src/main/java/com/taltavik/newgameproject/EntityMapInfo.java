package com.taltavik.newgameproject;

import c.b.a.w.r;

import com.taltavik.platform.DictionaryKeyValue;

/** One entity of a .map file: its type, name, place, dimensions and string properties. */
public class EntityMapInfo {
    public int typeID;
    public String name;
    public float[] position;
    public float[] dimensions;
    public DictionaryKeyValue<String, String> properties = new DictionaryKeyValue<>();

    public EntityMapInfo(r data) {
        typeID = data.a("type").g();
        name = data.g("name");
        position = new float[]{data.a("x").d(), data.a("y").d()};
        dimensions = data.h("dimensions") ? data.value.get("dimensions").asFloatArray() : new float[]{1, 1};
        r props = data.a("properties");
        for (int i = 0; props != null && i < props.j; i++)
            properties.put(props.get(i).e, props.get(i).j());
    }
}
