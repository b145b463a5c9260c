/*
 * Keeps the focusable buttons in order and a selected index into them. Key presses step the index
 * and wrap around, pointer positions pick the button hit, and getSelectedButton turns the index
 * back into a button or null.
 */
package com.taltavik.newgameproject.menu;

import com.taltavik.gamemanager.GUIObject;
import com.taltavik.platform.ArrayList;

/** The buttons of a screen that keys or a controller can move between. */
public class ButtonSelector {
    public ArrayList<GUIObject> buttons = new ArrayList<>();
    /**
     * -1 means nothing selected.
     */
    public int selected = -1;

    public void update() {
        for (GUIObject button : buttons)
            button.update();
    }

    /** Up or left (19, 21) selects the previous button, down or right (20, 22) the next. */
    public void onKeyPressed(int keyCode) {
        int step = keyCode == 19 || keyCode == 21 ? -1 : keyCode == 20 || keyCode == 22 ? 1 : 0;
        // Adding size keeps the sum non-negative before the modulo. With three buttons, up from 0
        // gives (0 - 1 + 3) % 3 = 2, the last one. Down from -1 gives (0 + 1 + 3) % 3 = 1.
        if (step != 0 && !buttons.isEmpty())
            selected = (Math.max(selected, 0) + step + buttons.size()) % buttons.size();
    }

    /** A release keeps the selection. */
    public void onKeyReleased(int keyCode) {
    }

    /** Selects the button under the pointer, if any. */
    public void selectAt(int x, int y) {
        // The loop does not stop at the first hit, so among overlapping buttons the last one wins.
        // A miss keeps the selection.
        for (int i = 0; i < buttons.size(); i++)
            if (buttons.get(i).contains(x, y))
                selected = i;
    }

    public GUIObject getSelectedButton() {
        // Returns null for -1 or for an index left stale after release empties the list.
        return selected >= 0 && selected < buttons.size() ? buttons.get(selected) : null;
    }

    public void release() {
        buttons.clear();
    }
}
