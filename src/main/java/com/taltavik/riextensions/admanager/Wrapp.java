package com.taltavik.riextensions.admanager;

/** What a fetch thread (AdManager$7) hands back. */
public class Wrapp {
    public volatile Ad ad;
    public volatile boolean isDone;
}
