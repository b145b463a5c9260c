package com.taltavik.riextensions.admanager;

/**
 * A thread carrying a name fixed at construction.
 */
final public class AdManager$2 extends Thread {
    public final String name;

    public AdManager$2(String name) {
        this.name = name;
    }

    public void run() {

    }
}
