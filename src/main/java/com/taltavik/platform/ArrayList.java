/*
 * java.util.ArrayList whose iterator is the platform Iterator, so its result can also be handed
 * straight to a for-each.
 */
package com.taltavik.platform;

public class ArrayList<T> extends java.util.ArrayList<T> {
    public ArrayList() {
    }

    public ArrayList(int capacity) {
        super(capacity);
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<>(super.iterator());
    }

    /**
     * Same as add(index, item): later items shift up by one, and an index above size() throws
     * IndexOutOfBoundsException.
     */
    public void insert(int index, T item) {
        add(index, item);
    }
}
