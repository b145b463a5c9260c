/*
 * A static stack of view id pairs that is shared by all callers. init empties it and push adds a
 * pair on top.
 */
package com.taltavik.newgameproject.menu;

import java.util.ArrayDeque;

/** The (parent, child) view ids of the child views opened with Game.pushView, newest first. */
public class StackOfViewsEntered {
    public static ArrayDeque<int[]> stack = new ArrayDeque<>();

    public static void init() {
        stack.clear();
    }

    public static void push(int parentViewId, int childViewId) {
        // Each entry is a two-int array with the parent id first.
        stack.push(new int[]{parentViewId, childViewId});
    }
}
