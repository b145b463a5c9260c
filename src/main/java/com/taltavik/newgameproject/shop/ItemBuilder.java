/*
 * Two static hooks, init and loadItems, both with empty bodies.
 */
package com.taltavik.newgameproject.shop;

/** Nothing any caller reads is kept here, so init has nothing to load. */
public class ItemBuilder {
    public static void init() {
    }

    public static void loadItems() {
    }
}
