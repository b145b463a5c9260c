/*
 * A screen with only a constructor, which passes its id and view to Screen with its class name as
 * the screen name.
 */
package com.taltavik.newgameproject.screens;

import com.taltavik.gamemanager.GameView;
import com.taltavik.gamemanager.Screen;

/** Made with the other gameplay screens on each load; nothing in this game makes it current. */
public class ScreenBossFight extends Screen {
    public ScreenBossFight(int id, GameView view) {
        super(id, view, "ScreenBossFight");
    }
}
