/*
 * Ties a food item to one slot of a CustomContainer. The slot passes each frame's update on to its
 * item and marks itself highlighted once the item is finished. It also answers the ingredient
 * queries that matching code uses. Rendering draws the item first and the marker square over it. A
 * tap on an inactive but visible slot is the only path here that calls back into the container, to
 * upgrade it.
 */
package com.taltavik.newgameproject.cooking;

import c.b.a.s.s.e_2;
import c.c.a.u;

import com.taltavik.gamemanager.Point;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

/**
 * One place for a food in a container, anchored to a bone of its skeleton. An inactive slot
 * that the next level adds is visible, and a tap on it upgrades the container.
 */
public class ContainerSlot {
    public CustomContainer container;
    public int number;
    public FoodItem item;
    public c.c.a.e_2 anchor;
    public c.c.a.e_2 secondaryAnchor;
    public u callback;
    public boolean active;
    public boolean visible;
    public boolean highlighted;

    public ContainerSlot(CustomContainer container, int number) {
        this.container = container;
        this.number = number;
    }

    public CustomContainer owner() {
        return container;
    }

    public boolean isFull() {
        return item != null;
    }

    /** Keeps the item on this level's anchor. */
    public void setup(ContainerInfo info) {
        // An item bound to a skeleton slot is drawn by that skeleton and reports needsAnchor
        // false, so only unbound items follow the anchor bone.
        if (item != null && item.needsAnchor()) {
            item.parentBone = anchor;
        }
    }

    public void update() {
        if (item != null) {
            item.update();
            // Worked out again each frame while an item is present. Once the item is cleared the
            // flag keeps its last value until onCollected resets it.
            highlighted = isReadyToCollect();
        }
    }

    public void registerTap() {
        // An active slot, or one that no upgrade has revealed, ignores the tap.
        if (!active && visible) {
            container.upgrade();
        }
    }

    public boolean isReadyToCollect() {
        return item != null && item.isFinished();
    }

    public void onCollected() {
        highlighted = false;
    }

    public void clear() {
        item = null;
    }

    public boolean containsIngredient(String foodID) {
        return item != null && item.ingredientNames.contains(foodID);
    }

    /** True when every ingredient of the item is in the list. */
    public boolean matchesIngredients(ArrayList<String> ingredients) {
        return item != null && ingredients.containsAll(item.ingredientNames);
    }

    public void render(e_2 batch, Point cameraPoint) {
        if (item != null) {
            item.paint(batch, cameraPoint);
        }
        // Shown for a slot that is highlighted (its item finished) or visible (an upgrade slot).
        // It is a 20 by 20 translucent yellow square, offset by 10 each way so it centres on the
        // anchor, relative to the camera.
        if (highlighted || visible) {
            Bitmap.fillRect(batch, anchor.o() - cameraPoint.x - 10, anchor.p() - cameraPoint.y - 10, 20, 20, 255, 255, 0, 100);
        }
    }
}
