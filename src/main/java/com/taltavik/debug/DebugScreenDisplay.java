/*
 * Keeps one displayed value per owner in a shared static map; adding again for the same owner
 * replaces the earlier value.
 */
package com.taltavik.debug;

import com.taltavik.platform.DictionaryKeyValue;

/**
 * Values shown on screen in debug mode, the latest one per owner.
 */
public class DebugScreenDisplay {
    public static DictionaryKeyValue<Object, Object> values = new DictionaryKeyValue<>();

    public static void addDebugValue(Object owner, Object value) {
        values.put(owner, value);
    }
}
