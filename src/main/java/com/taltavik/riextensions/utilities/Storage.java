/*
 * Picks the backing store on every call from ExtensionManager.context: a null context uses a
 * process-wide map, otherwise the library's preferences file. Values written to the map are not
 * carried over once a context is set.
 */
package com.taltavik.riextensions.utilities;

import com.taltavik.riextensions.ExtensionManager;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The library's stored strings: the host's preferences once a context is set, memory before that
 * (a plain JVM has no host).
 */
public class Storage {
    private static final ConcurrentHashMap<String, String> memory = new ConcurrentHashMap<>();

    public static String getValue(String key, String defaultValue) {
        if (ExtensionManager.context == null)
            return memory.getOrDefault(key, defaultValue);
        return Utility.getPreferences(false).getString(key, defaultValue);
    }

    public static void setValue(String key, String value) {
        if (ExtensionManager.context == null)
            memory.put(key, value);
        else
            Utility.getPreferences(false).edit().putString(key, value).commit();
    }
}
