package com.taltavik.localization;

import c.b.a.g_2;
import c.b.a.w.q;
import c.b.a.w.r;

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
        currentLocale = newLocale;
    }

    /** Loads the locale's texts and makes it current; a locale without a file keeps the texts. */
    public static void loadStrings(locale newLocale) {
        c.b.a.r.a_2 file = g_2.e.a("strings/" + newLocale + ".json");
        if (!file.d())
            return;
        Map<String, String> loaded = new HashMap<>();
        for (r.b_2 i = new q().a(file).iterator(); i.hasNext(); ) {
            r entry = i.next();
            loaded.put(entry.value.name, entry.j());
        }
        texts = loaded;
        currentLocale = newLocale;
    }

    public static String getText(String key) {
        String text = texts.get(key);
        return text == null ? key : text;
    }
}
