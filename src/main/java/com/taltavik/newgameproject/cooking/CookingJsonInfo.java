/*
 * Parses the cooking JSON into static lookup maps that the rest of the cooking code reads by id.
 * Containers and foods become ContainerInfo and FoodInfo objects; each dish becomes an ingredient
 * array and a price. Each section is a JSON object whose child names are the ids, taken from
 * JsonValue.name. The maps must exist before any lookup, and load creates them when they are still
 * null.
 */
package com.taltavik.newgameproject.cooking;

import c.b.a.g_2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.PlatformService;

/**
 * The cooking data in jsonFiles/cookingInfo.json: containers, foods, and the dishes customers
 * order (ingredients and price), each keyed by id.
 */
public class CookingJsonInfo {
    public static DictionaryKeyValue<String, ContainerInfo> containers;
    public static DictionaryKeyValue<String, FoodInfo> foods;
    public static DictionaryKeyValue<String, String[]> dishIngredients;
    public static DictionaryKeyValue<String, Float> dishPrices;

    public static void initialize() {
        containers = new DictionaryKeyValue<>();
        foods = new DictionaryKeyValue<>();
        dishIngredients = new DictionaryKeyValue<>();
        dishPrices = new DictionaryKeyValue<>();
    }

    public static void load() {
        // The maps are only created when missing, so a second load adds into the same maps rather
        // than starting from empty ones.
        if (containers == null) {
            initialize();
        }
        JsonValue json = new JsonReader().parse(g_2.e.a("jsonFiles/cookingInfo.json"));

        JsonValue list = json.get("containers");
        for (int i = 0; i < list.size; i++) {
            JsonValue c = list.get(i);
            ContainerInfo info = new ContainerInfo();
            info.id = c.name;
            info.slotBones = strings(c.get("slotBones"));
            // The number of slotBones entries sets the level count. activeSlotCounts and
            // levelAnimations must have at least that many entries, or get(l) gives null and the
            // read throws.
            info.levelCount = info.slotBones.length;
            info.allSlotBones = strings(c.get("allSlotBones"));
            // A missing optional list becomes an array of levelCount nulls, so each level still
            // finds an entry, null meaning none.
            info.secondaryBones = c.has("secondaryBones") ? strings(c.get("secondaryBones")) : new String[info.levelCount];
            info.slotCallbacks = c.has("slotCallbacks") ? strings(c.get("slotCallbacks")) : new String[info.levelCount];
            info.activeSlotCounts = new int[info.levelCount];
            info.levelAnimations = new int[info.levelCount];
            String[] anims = strings(c.get("levelAnimations"));
            for (int l = 0; l < info.levelCount; l++) {
                info.activeSlotCounts[l] = c.get("activeSlotCounts").get(l).asInt();
                info.levelAnimations[l] = PlatformService.stringToId(anims[l]);
            }
            info.cookValuesA = floats(c.get("cookValuesA"));
            info.cookValuesB = floats(c.get("cookValuesB"));
            containers.put(info.id, info);
        }

        list = json.get("foods");
        for (int i = 0; i < list.size; i++) {
            JsonValue f = list.get(i);
            FoodInfo info = new FoodInfo();
            info.id = f.name;
            // Reading the value as a string accepts both a JSON boolean and the text "true".
            // Anything else, or a missing key, gives false.
            info.unique = Boolean.parseBoolean(f.getString("unique", "false"));
            info.includeUpperLimit = Boolean.parseBoolean(f.getString("includeUpperLimit", "false"));
            info.dimensions = Integer.parseInt(f.getString("dimensions", "1"));
            foods.put(info.id, info);
        }

        list = json.get("dishes");
        for (int i = 0; i < list.size; i++) {
            JsonValue d = list.get(i);
            // The split does no trimming: "a, b" gives "a" and " b", and the second keeps its
            // leading space.
            dishIngredients.put(d.name, d.getString("ingredients").split(","));
            // A dish without a price costs 0.
            dishPrices.put(d.name, Float.parseFloat(d.getString("price", "0")));
        }
    }

    public static ContainerInfo getContainerInfo(String id) {
        return containers.get(id);
    }

    public static FoodInfo getFoodInfo(String id) {
        return foods.get(id);
    }

    /**
     * The array is required: a missing key makes get return null, and array.size then throws,
     * unlike floats, which returns null.
     */
    private static String[] strings(JsonValue array) {
        String[] values = new String[array.size];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.getString(i);
        }
        return values;
    }

    private static float[] floats(JsonValue array) {
        if (array == null) {
            return null;
        }
        float[] values = new float[array.size];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).asFloat();
        }
        return values;
    }
}
