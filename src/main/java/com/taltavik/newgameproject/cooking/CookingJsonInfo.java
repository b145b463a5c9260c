package com.taltavik.newgameproject.cooking;

import c.b.a.g_2;
import c.b.a.w.q;
import c.b.a.w.r;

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
        if (containers == null) {
            initialize();
        }
        r json = new q().a(g_2.e.a("jsonFiles/cookingInfo.json"));

        r list = json.a("containers");
        for (int i = 0; i < list.j; i++) {
            r c = list.get(i);
            ContainerInfo info = new ContainerInfo();
            info.id = c.e;
            info.slotBones = strings(c.a("slotBones"));
            info.levelCount = info.slotBones.length;
            info.allSlotBones = strings(c.a("allSlotBones"));
            info.secondaryBones = c.h("secondaryBones") ? strings(c.a("secondaryBones")) : new String[info.levelCount];
            info.slotCallbacks = c.h("slotCallbacks") ? strings(c.a("slotCallbacks")) : new String[info.levelCount];
            info.activeSlotCounts = new int[info.levelCount];
            info.levelAnimations = new int[info.levelCount];
            String[] anims = strings(c.a("levelAnimations"));
            for (int l = 0; l < info.levelCount; l++) {
                info.activeSlotCounts[l] = c.a("activeSlotCounts").get(l).g();
                info.levelAnimations[l] = PlatformService.stringToId(anims[l]);
            }
            info.cookValuesA = floats(c.a("cookValuesA"));
            info.cookValuesB = floats(c.a("cookValuesB"));
            containers.put(info.id, info);
        }

        list = json.a("foods");
        for (int i = 0; i < list.j; i++) {
            r f = list.get(i);
            FoodInfo info = new FoodInfo();
            info.id = f.e;
            info.unique = Boolean.parseBoolean(f.a("unique", "false"));
            info.includeUpperLimit = Boolean.parseBoolean(f.a("includeUpperLimit", "false"));
            info.dimensions = Integer.parseInt(f.a("dimensions", "1"));
            foods.put(info.id, info);
        }

        list = json.a("dishes");
        for (int i = 0; i < list.j; i++) {
            r d = list.get(i);
            dishIngredients.put(d.e, d.g("ingredients").split(","));
            dishPrices.put(d.e, Float.parseFloat(d.a("price", "0")));
        }
    }

    public static ContainerInfo getContainerInfo(String id) {
        return containers.get(id);
    }

    public static FoodInfo getFoodInfo(String id) {
        return foods.get(id);
    }

    private static String[] strings(r array) {
        String[] values = new String[array.j];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.o(i);
        }
        return values;
    }

    private static float[] floats(r array) {
        if (array == null) {
            return null;
        }
        float[] values = new float[array.j];
        for (int i = 0; i < values.length; i++) {
            values[i] = array.get(i).d();
        }
        return values;
    }
}
