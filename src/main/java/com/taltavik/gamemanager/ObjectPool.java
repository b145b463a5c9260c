/*
 * Pools prebuilt instances by class in stacks.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

/**
 * Keeps ready-made objects by class. getObject hands one out, or null when that class has none
 * left; returnObject takes it back.
 */
public class ObjectPool {
    private final DictionaryKeyValue<Class<?>, ArrayList<Object>> free = new DictionaryKeyValue<>();

    public void addType(Class<?> type, int count) throws Exception {
        ArrayList<Object> list = new ArrayList<>();
        // Needs a no-argument constructor; any failure propagates out of addType.
        for (int i = 0; i < count; i++)
            list.add(type.getDeclaredConstructor().newInstance());
        // Calling addType again for a type replaces its list, dropping the instances still in it.
        free.put(type, list);
    }

    public Object getObject(Class<?> type) {
        ArrayList<Object> list = free.get(type);
        // Takes from the end, so the last object returned is the next one handed out.
        return list == null || list.size() == 0 ? null : list.remove(list.size() - 1);
    }

    public void returnObject(Object object) {
        // Lookup uses the exact runtime class, so a subclass instance or an unregistered class is
        // not taken back. The contains check stops the same object from being pooled twice.
        ArrayList<Object> list = free.get(object.getClass());
        if (list != null && !list.contains(object))
            list.add(object);
    }
}
