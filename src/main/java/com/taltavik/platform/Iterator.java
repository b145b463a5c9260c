/*
 * Wraps a java.util.Iterator and forwards hasNext, next and remove to it. iterator returns this
 * same object rather than a fresh one, so one for-each uses it up and a second for-each over it
 * finds nothing left.
 */
package com.taltavik.platform;

/**
 * Walks a collection of the platform layer. It is also Iterable, so a for-each can take it.
 */
public class Iterator<T> implements java.util.Iterator<T>, Iterable<T> {
    private final java.util.Iterator<T> source;

    public Iterator(java.util.Iterator<T> source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public T next() {
        return source.next();
    }

    @Override
    public void remove() {
        // Removes from the underlying collection, under the source iterator's rules for when that
        // is allowed.
        source.remove();
    }

    @Override
    public java.util.Iterator<T> iterator() {
        return this;
    }
}
