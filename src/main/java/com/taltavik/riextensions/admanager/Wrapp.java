/*
 * Volatile fields make a fetch thread's writes visible to other threads.
 */
package com.taltavik.riextensions.admanager;

/** What a fetch thread (AdManager.FetchThread) hands back. */
public class Wrapp {
    public volatile Ad ad;
    public volatile boolean isDone;
}
