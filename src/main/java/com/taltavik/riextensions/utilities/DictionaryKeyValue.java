/*
 * Wraps a LinkedHashMap in methods synchronized on the wrapper. Code that reads the public map
 * field directly, such as iteration, must hold that same lock, as Utility.toUrlParams does.
 */
package com.taltavik.riextensions.utilities;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * A key-value map that keeps insertion order; safe to share between threads through its methods.
 */
public class DictionaryKeyValue<K, V> {
    public final HashMap<K, V> map = new LinkedHashMap<>();

    public synchronized void put(K key, V value) {
        map.put(key, value);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized V remove(K key) {
        return map.remove(key);
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }
}
