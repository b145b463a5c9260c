/*
 * Reads a CSV file as UTF-8, splits it on LF or CRLF line ends, keeps trimmed key and value pairs,
 * then copies two known keys into fields.
 */
package com.taltavik.newgameproject;

import c.b.a.g_2;

import com.taltavik.platform.DictionaryKeyValue;

/**
 * Default attributes of a kind of game object, read from a CSV of "key,value" lines. Only the
 * first comma splits, so a value may hold commas. Blank lines and lines starting with # are skipped.
 */
public class ConfigrationAttributes {
    public DictionaryKeyValue<String, String> attributes = new DictionaryKeyValue<>();
    public String intervalBetweenTwoObjects;
    public boolean isSequence;

    public ConfigrationAttributes(String path) {
        for (String line : g_2.e.a(path).readString("UTF-8").split("\r?\n")) {
            int at = line.indexOf(',');
            // at > 0 also skips lines with no comma and lines whose comma comes first, which would
            // give an empty key.
            if (at > 0 && !line.startsWith("#"))
                attributes.put(line.substring(0, at).trim(), line.substring(at + 1).trim());
        }
        intervalBetweenTwoObjects = attributes.get("intervalBetweenTwoObjects");
        // parseBoolean gives false for a missing key, so isSequence holds only when the value
        // reads true, in any case.
        isSequence = Boolean.parseBoolean(attributes.get("isSequence"));
    }

    public void dispose() {
        attributes.clear();
    }
}
