/*
 * Keys come back in first-insertion order from keys, keyIterator and keyArray alike, and putting
 * an existing key again keeps its place.
 */
package com.taltavik.platform;

/**
 * A map that keeps its keys in insertion order.
 */
public class DictionaryKeyValue<K, V> extends java.util.LinkedHashMap<K, V> {
    public Iterator<K> keys() {
        return new Iterator<>(keySet().iterator());
    }

    public Iterator<K> keyIterator() {
        return keys();
    }

    /**
     * A new array each call, so later map changes do not alter it.
     */
    public Object[] keyArray() {
        return keySet().toArray();
    }
}
