/*
 * Builds a SpotProperties from a JSON config node. The "name" string is turned into an integer
 * code by parseSpotType, and the "position" string, written as "x,y", is split into two float
 * coordinates. fromConfig is the only code shown that fills the public fields.
 */
package com.taltavik.newgameproject.dynamicConfig;

import com.badlogic.gdx.utils.JsonValue;

public class SpotProperties {
    public int spotType;
    public float positionX;
    public float positionY;

    public static SpotProperties fromConfig(JsonValue config) {
        SpotProperties props = new SpotProperties();

        // Spot name is mapped to a numeric spot type
        String spotName = config.get("name").asString();
        props.spotType = parseSpotType(spotName);

        // Splitting "12.5,40" gives positionX 12.5 and positionY 40. A value without a comma
        // leaves posArr with one element, so reading index 1 throws.
        String[] posArr = config.get("position").asString().split(",");
        props.positionX = Float.parseFloat(posArr[0]);
        props.positionY = Float.parseFloat(posArr[1]);

        // Scale and rotation are parsed but not stored
        String[] scaleArr = config.get("scale").asString().split(",");
        float scaleX = Float.parseFloat(scaleArr[0]);
        float scaleY = Float.parseFloat(scaleArr[1]);
        float rotation = config.get("rotation").asFloat();

        return props;
    }

    // Static helper - yahi parse kare
    public static int parseSpotType(String typeName) {
        // The name is lowercased before matching, so "Menu" and "MENU" both give 0. Any name other
        // than the ten listed gives 999.
        switch (typeName.toLowerCase()) {
            case "menu":            return 0;
            case "level_select":    return 1;
            case "character_select":return 2;
            case "level_loading":   return 3;
            case "level_pause":     return 4;
            case "level_complete":  return 5;
            case "level_over":      return 6;
            case "help":            return 7;
            case "credits":         return 8;
            case "gameplay":        return 9;
            default:                return 999; // unknown
        }
    }
}
