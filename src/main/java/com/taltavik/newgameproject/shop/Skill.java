/*
 * A named owned flag, read from Storage.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.platform.Storage;

/** A skill the player owns or not, kept in Storage under its name. */
public class Skill {
    public String name;
    public boolean owned;

    public Skill(String name) {
        this.name = name;
    }

    public void refresh() {
        // A missing key counts as not owned, and owned stays false until the first refresh.
        owned = Boolean.parseBoolean(Storage.getValue(name, "false"));
    }
}
