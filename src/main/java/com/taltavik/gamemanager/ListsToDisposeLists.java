/*
 * Registered lists are cleared, not unregistered, by disposeAll, and only while active is true.
 * They stay registered afterwards.
 */
package com.taltavik.gamemanager;

import com.taltavik.platform.ArrayList;

/**
 * Lists of a view's objects that are emptied when the view changes. While active, the lists
 * registered here are cleared by disposeAll.
 */
public class ListsToDisposeLists {
    public static boolean active = false;
    public static ArrayList<java.util.List<?>> lists = new ArrayList<>();

    public static void disposeAll() {
        if (!active)
            return;
        for (java.util.List<?> list : lists)
            list.clear();
    }
}
