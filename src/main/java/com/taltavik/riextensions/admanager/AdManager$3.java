package com.taltavik.riextensions.admanager;

/**
 * Unlike AdManager$2, name here can be reassigned.
 */
final public class AdManager$3 extends Thread {
    public String name;
    public void run() {
    }
}
