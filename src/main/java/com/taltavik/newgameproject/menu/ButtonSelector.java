package com.taltavik.newgameproject.menu;

import com.taltavik.gamemanager.GUIObject;
import com.taltavik.platform.ArrayList;

/** The buttons of a screen that keys or a controller can move between. */
public class ButtonSelector {
    public ArrayList<GUIObject> buttons = new ArrayList<>();

    public void release() {
        buttons.clear();
    }
}
