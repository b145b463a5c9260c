/*
 * Models a food built up by attaching other items as children, with ingredientNames gathering
 * their ids in attach order. Each frame it follows parentBone when set, advances the cook timer,
 * and stacks its children above itself. cook starts cooking and resets the timer; isLocked and
 * isFinished then compare the timer with cookTime and with cookTime plus burnTime. detach undoes
 * the container placement and drops the item from OrderTracker, which passes the customer it held
 * to another item.
 */
package com.taltavik.newgameproject.cooking;

import c.b.a.s.s.e_2;
import c.c.a.u;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

/**
 * A food in a container's slot: its ingredients (its own id first, then those attached to it),
 * drawn at its anchor bone, or by the container's skeleton when bound to one of its slots. On a
 * cook container it is locked until cooked and finished (burnt) once the burn time passes too.
 */
public class FoodItem extends GameObject {
    public static boolean reloadRequired;

    public FoodInfo info;
    public ArrayList<String> ingredientNames = new ArrayList<>();
    public boolean inSlot;
    public c.c.a.e_2 parentBone;
    public u boundSlot;
    public c.c.a.e_2 indicator;
    public boolean cooking;
    public boolean finished;
    public float cookTimer, cookTime, burnTime;

    public FoodItem() {
        super(-1);
    }

    public static FoodItem create(String foodID, float x, float y) {
        FoodItem item = new FoodItem();
        item.info = CookingJsonInfo.getFoodInfo(foodID);
        // The item's own id is always its first ingredient.
        item.ingredientNames.add(foodID);
        item.position.set(x, y);
        return item;
    }

    /** Joins the other item to this one: it becomes a child and its ingredients are added. */
    public void attachTo(FoodItem other, String containerID) {
        addChild(other);
        // The other item's whole list is copied, so nested attachments carry all their
        // ingredients. The child is then renamed with the container id.
        ingredientNames.addAll(other.ingredientNames);
        other.setId(other.info.id + "_" + containerID);
    }

    /** Takes the item off its container, the skeleton slot it is shown in and the tracker. */
    public void detach() {
        // The cast needs a CustomContainer parent, whose skeleton holds the bound slot; any other
        // parent skips the skeleton step.
        if (boundSlot != null && parentEntity instanceof CustomContainer) {
            ((CustomContainer) parentEntity).animation.spineSkeleton.skeleton.b(boundSlot.e().d(), null);
        }
        if (parentEntity != null && parentEntity.children != null) {
            parentEntity.children.remove(this);
        }
        parentEntity = null;
        parentBone = null;
        boundSlot = null;
        inSlot = false;
        // true lets the customer this item held be claimed by another unpaired item.
        OrderTracker.removeItem(this, true);
    }

    @Override
    public void reset() {
        // cookTime, burnTime and indicator are kept; cook overwrites them right after calling
        // this.
        cooking = false;
        finished = false;
        cookTimer = 0;
    }

    public boolean needsAnchor() {
        return boundSlot == null;
    }

    public void setId(String id) {
        name = id;
    }

    public void cook(CustomContainer container, float cookTime, float burnTime, c.c.a.e_2 indicator) {
        reset();
        cooking = true;
        this.cookTime = cookTime;
        this.burnTime = burnTime;
        this.indicator = indicator;
    }

    public boolean isLocked() {
        // With cookTime 5 and burnTime 3, the item is locked until the timer reaches 5 and
        // finished from 8. In between it is unlocked but not finished.
        return cooking && cookTimer < cookTime;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setCollected(boolean collected) {
        // false does nothing; being collected always ends in detach.
        if (collected) {
            detach();
        }
    }

    @Override
    public void update() {
        if (parentBone != null) {
            position.set(parentBone.o(), parentBone.p());
        }
        if (cooking) {
            // The timer moves by a fixed FRAME_TIME and ignores timeScale. instantCook jumps it to
            // cookTime, which unlocks the item without burning it.
            cookTimer += Timer.FRAME_TIME;
            if (QuickBooster.isBoosterActive(QuickBooster.instantCookEventId) && cookTimer < cookTime) {
                cookTimer = cookTime;
            }
            // No burn time means the food never burns.
            if (burnTime > 0 && cookTimer >= cookTime + burnTime && !QuickBooster.isBoosterActive(QuickBooster.noBurnEventId)) {
                finished = true;
            }
        }
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                // Children stack 8 pixels apart upward: the first at y minus 8, the second at y
                // minus 16.
                children.get(i).position.set(position.x, position.y - 8 * (i + 1));
                children.get(i).update();
            }
        }
    }

    @Override
    public void render(e_2 batch, Point cameraPoint) {
        // Items bound to a skeleton slot are drawn by the container's skeleton, so only unbound
        // ones draw their own bitmap.
        if (boundSlot == null) {
            Bitmap bitmap = BitmapCacher.foodBitmaps.get(info.id);
            Bitmap.drawBitmap(batch, bitmap, position.x - cameraPoint.x - bitmap.getWidth() / 2f, position.y - cameraPoint.y - bitmap.getHeight() / 2f);
        }
        if (isLocked() && indicator != null) {
            // The bar grows to 40 pixels as cookTimer nears cookTime: at 2.5 of 5 it is 20 wide.
            // Being locked means cookTimer, which starts at 0, is below cookTime, so cookTime is
            // above zero here.
            Bitmap.fillRect(batch, indicator.o() - cameraPoint.x - 20, indicator.p() - cameraPoint.y, 40 * cookTimer / cookTime, 5, 0, 255, 0, 255);
        }
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                children.get(i).paint(batch, cameraPoint);
            }
        }
    }
}
