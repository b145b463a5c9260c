/*
 * Callbacks for a GUIObject that is clicked or pressed; each returns a boolean to the caller.
 */
package com.taltavik.platform;

import com.taltavik.gamemanager.GUIObject;

public interface GUIObjectEventListener {
    boolean onGUIObjectClicked(GUIObject button);

    boolean onGUIObjectPressed(GUIObject button);
}
