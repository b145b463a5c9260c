/*
 * Holds nothing, and release has an empty body.
 */
package com.taltavik.newgameproject.screens;

/** A tip the loading screen could show; this game shows none, so there is nothing to release. */
public class TipMessage {
    public void release() {
    }
}
