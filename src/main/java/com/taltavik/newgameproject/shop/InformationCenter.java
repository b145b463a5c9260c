/*
 * Static holder for the shop JSON. loadItems takes it from Game.getShopConfig when that is not
 * null, and each title getter reads a named table from it using the power as a string key.
 */
package com.taltavik.newgameproject.shop;

import com.badlogic.gdx.utils.JsonValue;

import com.taltavik.newgameproject.Game;

/**
 * The shop config, from remote config's "shopJSON". Weapon titles are looked up in it by power:
 * {"pistolTitles": {"2": "..."}, "rifleTitles": ..., "rifleSubtitles": ..., "meleeTitles": ...};
 * a missing title is null, so the level keeps its own.
 */
public class InformationCenter {
    public static JsonValue shopConfig;

    public static void init() {
        // Cleared here, so every getter returns null until a config is loaded.
        shopConfig = null;
    }

    public static void loadItems() {
        if (Game.getShopConfig() != null)
            loadShopConfig(Game.getShopConfig(), false);
    }

    public static void loadShopConfig(JsonValue config, boolean fromRemote) {
        shopConfig = config;
    }

    private static String title(String table, int power) {
        JsonValue titles = shopConfig == null ? null : shopConfig.get(table);
        // Power 3 looks up key "3". A missing config, table or key gives null.
        return titles == null ? null : titles.getString("" + power, null);
    }

    public static String getPistolTitle(int power) {
        return title("pistolTitles", power);
    }

    public static String getRifleTitle(int power) {
        return title("rifleTitles", power);
    }

    public static String getRifleSubtitle(int power) {
        return title("rifleSubtitles", power);
    }

    public static String getMeleeTitle(int power) {
        return title("meleeTitles", power);
    }
}
