package com.taltavik.newgameproject.bullets;

/** Nothing in this game fires bullets: no manager is made, and a level load finds none to reset. */
public class CustomBulletManager {
    public static CustomBulletManager instance;

    public void reset() {
    }
}
