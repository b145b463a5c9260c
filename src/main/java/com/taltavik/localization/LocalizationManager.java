/*
 * A static text table for the current locale: loadStrings swaps in a freshly read map, and getText
 * looks keys up in it.
 */
package com.taltavik.localization;

import c.b.a.g_2;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.util.HashMap;
import java.util.Map;

/**
 * Texts by key for the current locale, read from strings/&lt;locale&gt;.json. A key without a text
 * is shown as itself.
 */
public class LocalizationManager {
    public enum locale {
        english, spanish, portuguese, germany, french
    }

    public static locale currentLocale = locale.english;
    private static Map<String, String> texts = new HashMap<>();

    public static void setLocale(locale newLocale) {
        // This switches the locale without reading its file, so getText keeps returning the
        // previous texts.
        currentLocale = newLocale;
    }

    /** Loads the locale's texts and makes it current; a locale without a file keeps the texts. */
    public static void loadStrings(locale newLocale) {
        FileHandle file = g_2.e.a("strings/" + newLocale + ".json");
        if (!file.exists())
            return;
        // Entries are collected into a new map, which replaces the old one only after the whole
        // file is read.
        Map<String, String> loaded = new HashMap<>();
        for (JsonValue.JsonIterator i = new JsonReader().parse(file).iterator(); i.hasNext(); ) {
            JsonValue entry = i.next();
            loaded.put(entry.name, entry.asString());
        }
        texts = loaded;
        currentLocale = newLocale;
    }

    public static String getText(String key) {
        // Until a load succeeds the map is empty, so every key comes back unchanged.
        String text = texts.get(key);
        return text == null ? key : text;
    }
}
