/*
 * One static index shared by every caller; it holds 0, not -1, until init runs.
 */
package com.taltavik.gamemanager;

/**
 * The keyboard and controller selection over a view's buttons; it starts with nothing selected.
 */
public class Selector {
    public static int selectedIndex;

    public static void init() {
        selectedIndex = -1;
    }
}
