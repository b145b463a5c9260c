/*
 * Models a map object that holds food items in slots anchored to skeleton bones. It builds those
 * slots from the container info for its itemID, and reacts to taps by unlocking slots, collecting
 * finished food, moving or creating food in linked containers, and serving customers. Linked
 * containers come from the belongsTo property in load(), so the paths that search them check
 * linkedContainers for null first. Slot choice runs through findFreeSlot, findSlotFor and the two
 * matching helpers, and placeItemInSlot then attaches, tracks and possibly cooks the item. The
 * constructor must load the shared config before loadAttributes, because getAttribute falls back
 * to it.
 */
package com.taltavik.newgameproject.cooking;

import c.c.a.e_2;
import c.c.a.u;

import com.taltavik.debug.Debug;
import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.SkeletonAnimation;
import com.taltavik.gamemanager.Switch_v2;
import com.taltavik.gamemanager.Utility;
import com.taltavik.gamemanager.collisions.CollisionAABB;
import com.taltavik.gamemanager.collisions.CollisionSpine;
import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.AdditiveVFX;
import com.taltavik.newgameproject.BitmapCacher;
import com.taltavik.newgameproject.ConfigrationAttributes;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;
import com.taltavik.platform.Iterator;
import com.taltavik.platform.PlatformService;
import com.taltavik.platform.SpineSkeleton;
import com.taltavik.platform.Storage;

public class CustomContainer extends GameObject {

    /**
     * Loaded once from the CSV by loadConfig and shared by every instance; getAttribute uses it as
     * the default for any key the map properties lack.
     */
    public static ConfigrationAttributes configAttributes;
    /**
     * Built in loadAttributes with one slot per entry of allSlotBones, or empty when itemID is
     * "---"; setupLevel decides which slots are active and where they are anchored.
     */
    public ArrayList<ContainerSlot> slots;
    /**
     * Each action attribute is split on "|", and "---" yields an empty array; for "create", the
     * food id is the field after the first comma of the matched entry.
     */
    public String touchActions[];
    /**
     * Only "cook" is checked here, by placeItemInSlot, to decide whether a received item is
     * cooked.
     */
    public String receiveActions[];
    /**
     * When non-empty, updateSlots offers every active slot that is not full to autoCreateInSlot on
     * each frame.
     */
    public String[] emptySlotActions;
    /**
     * Null until load() finds a belongsTo property; it can then hold this container itself, which
     * makes create use this container's own nearest slot.
     */
    public ArrayList<CustomContainer> linkedContainers;
    public String itemID;
    /**
     * Index into the per-level arrays of ContainerInfo, persisted under "upgradeLevel_" plus
     * itemID.
     */
    public int upgradeLevel;
    /**
     * Scratch list reused by findSlotExcluding and findSlotMatching, which both clear it first, so
     * its contents hold only until the next call of either.
     */
    public ArrayList<ContainerSlot> candidateSlots = new ArrayList<>();
    /**
     * Per-level values copied by setupLevel and passed to FoodItem.cook; they keep the previous
     * level's value when the info has no such array.
     */
    public float cookValueA;
    public float cookValueB;
    /**
     * While true, updateSlots and onTouch return at once; the "lock" switch event sets it.
     */
    public boolean locked;
    /**
     * Helper skeleton built from containerShakeResources, separate from animation; while
     * waitingForEvent its bone drives the offset of the main skeleton.
     */
    public SpineSkeleton skeleton;
    public e_2 bone;
    /**
     * Set when a create tap finds no free slot, and cleared by the CONTAINER_FULL event.
     */
    public boolean waitingForEvent;
    /**
     * Forced on for any itemID containing "plate", ignoring case; when off, findSlotFor just takes
     * the first empty slot.
     */
    public boolean maintainIngredientOrder;

    /**
     * Order matters: loadConfig precedes loadAttributes so getAttribute has defaults,
     * createAnimation precedes the collision so a spine collision can be built, and initSkeleton
     * runs before any update. When animation is still null, an axis-aligned box collision is used
     * instead. loadAttributes with an itemID other than "---" relies on animation being present.
     */
    public CustomContainer(SkeletonResources skeletonResources, EntityMapInfo mapInfo) {
        super(EntityCreatorAlphaGuns2.CUSTOM_CONTAINER, mapInfo);
        Debug.print("CREATING CONTAINR: " + this + " ");
        loadConfig();
        BitmapCacher.loadContainerBitmaps();
        BitmapCacher.loadFoodBitmaps();

        createAnimation(skeletonResources);

        if(animation != null)
            collision = new CollisionSpine(animation.spineSkeleton.skeleton);
        else
            collision =new CollisionAABB(this);

        initSkeleton();
        loadAttributes(mapInfo.properties);
        collision.setCollisionLayer("enemyLayer");
        applySize(skeletonResources, mapInfo);
        if(animation != null)
            animation.update();
        collision.update();
    }

    /**
     * Lazy one-time load: later calls return early, so the CSV is read only for the first
     * container.
     */
    public static void loadConfig() {
        if(configAttributes != null) {
            return;
        }
        configAttributes = new ConfigrationAttributes("Configs/GameObjects/CustomContainer.csv");
    }

    /**
     * A lock stops slot updates too, not just creation. Otherwise every slot is updated, and each
     * active slot that is not full goes to autoCreateInSlot when emptySlotActions is non-empty.
     */
    public final void updateSlots() {
        if (locked) {
            return;
        }
        for (Iterator<ContainerSlot> slotIter = slots.iterator(); slotIter.hasNext(); ) {
            ContainerSlot slot = slotIter.next();
            slot.update();

            if (slot.active && !slot.isFull()) {
                if (emptySlotActions.length < 1) {
                    continue;
                }
                autoCreateInSlot(slot);
            }

        }
    }

    /**
     * Scans in list order and returns the first active slot with no item, or null; inactive slots
     * are skipped even when empty.
     */
    public final ContainerSlot findEmptySlot() {

        for (int i = 0; i < slots.size(); i++) {
            ContainerSlot slot = slots.get(i);
            if (slot.active && slot.item == null) {
                return slot;
            }
        }
        return null;
    }

    /**
     * True when this container's own uniqueID appears in linkedContainers, which makes create fill
     * this container's slots instead of searching the links.
     */
    public final boolean isSelfLinked() {
        for (int i = 0; i < linkedContainers.size(); i++) {
            if (linkedContainers.get(i).uniqueID == uniqueID) {
                return true;
            }
        }
        return false;
    }

    /**
     * Must run before update, which reads bone and drives this helper skeleton every frame.
     */
    public final void initSkeleton() {
        skeleton = new SpineSkeleton(this, BitmapCacher.containerShakeResources);
        bone = skeleton.skeleton.a("bone");
    }

    /**
     * Raises the level by one, clamps it to the last index of slotBones, re-anchors the slots,
     * plays that level's animation and saves it. Example: with three entries in slotBones and
     * level 2, the increment gives 3, which is clamped back to 2. loadAttributes reads the saved
     * string back.
     */
    public void upgrade() {
        ContainerInfo info = CookingJsonInfo.getContainerInfo(itemID);
        upgradeLevel++;

        if(upgradeLevel >= info.slotBones.length) {
            Debug.print("CRASH AVERTED: " + info + ", upgrade: " + upgradeLevel + ",  bones: " + info.slotBones.length);
            upgradeLevel = info.slotBones.length - 1;
        }

        setupLevel(info, upgradeLevel);
        animation.play(info.levelAnimations[upgradeLevel], false, -1);

        Storage.saveValue("upgradeLevel_" + itemID, "" + upgradeLevel);
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void load() {
        super.load();
        // belongsTo is a comma-separated list of entity names. Names missing from namedEntities or
        // not naming containers are skipped, so "a,b" with b not a container links only a. The
        // list is created even if nothing resolves, leaving linkedContainers empty but non-null.
        String belongsTo = entityMapInfo.properties.get("belongsTo");
        if(belongsTo != null) {
            if(linkedContainers == null) {
                linkedContainers = new ArrayList<>();
            }
            String[] split = belongsTo.split(",");
            for (int i = 0; i < split.length; i++) {
                String name = split[i];
                Entity e = PolygonMap.namedEntities.get(name);
                if(e instanceof  CustomContainer) {
                    linkedContainers.add((CustomContainer)e);
                }
            }
        }
    }

    /**
     * Example: level 0 bones "s1,s2" and level 1 bones "s1,s2,s3" give newSlots [s3], so only
     * slots whose anchor yields "s3" from f().c() are shown. At the last level newSlots is empty,
     * so every slot is hidden and unhighlighted.
     */
    public final void updateSlotVisibility(ContainerInfo info, int level) {
        String[] currSlots = info.slotBones[level].split(",");
        ArrayList<String> newSlots;
        if (level + 1 < info.levelCount) {
            newSlots = excludeFrom(currSlots, info.slotBones[level + 1].split(","));
        } else {
            newSlots = new ArrayList<>();
        }

        // Only slots that are added by the next level are shown
        for (int j = 0; j < slots.size(); j++) {
            ContainerSlot slot = slots.get(j);
            if (newSlots.contains(slot.anchor.f().c())) {
                slot.visible = true;
            } else {
                slot.highlighted = false;
                slot.visible = false;
            }
        }
    }

    /**
     * Values come from getAttribute, so map properties override the CSV. The three action
     * attributes must resolve to a string in one of the two sources, since they are compared with
     * "---" directly.
     */
    public final void loadAttributes(DictionaryKeyValue<String, String> attributes) {
        clickable = Boolean.parseBoolean(getAttribute("isClickable"));
        itemID = getAttribute("itemID");
        maintainIngredientOrder = Boolean.parseBoolean(getAttribute("maintainIngredientOrder"));
        if(itemID != null && itemID.toLowerCase().contains("plate")) {
            maintainIngredientOrder = true;
        }

        if (itemID != null && !itemID.equals("---")) {
            ContainerInfo info = CookingJsonInfo.getContainerInfo(itemID);

            int slotCount = info.allSlotBones.length;
            slots = new ArrayList<>(slotCount);
            for (int i = 0; i < slotCount; i++) {

                // Slot numbers passed to ContainerSlot start at 1, while list indices start at 0.
                ContainerSlot slot = new ContainerSlot(this, i + 1);
                slots.add(slot);
            }

            // A missing saved value gives level 0.
            upgradeLevel = Integer.parseInt(Storage.getValue("upgradeLevel_" + itemID, "0"));
            setupLevel(info, upgradeLevel);
            animation.play(info.levelAnimations[upgradeLevel], false, -1);

        } else {
            // Without an itemID the container has no slots and just plays the map's animToSet
            // animation.
            setAnimationFromMap(entityMapInfo);
            slots = new ArrayList<>();
        }


        String txt = getAttribute("touchActions");
        if (!txt.equals("---")) {
            touchActions = Utility.splitString(txt, "|");
        } else {
            touchActions = new String[0];
        }

        String recTxt = getAttribute("receiveActions");
        if (!recTxt.equals("---")) {
            receiveActions = Utility.splitString(recTxt, "|");
        } else {
            receiveActions = new String[0];
        }

        String slotTxt = getAttribute("emptySlotActions");
        if (!slotTxt.equals("---")) {
            emptySlotActions = (Utility.splitString(slotTxt, "|"));
        } else {
            emptySlotActions = new String[0];
        }
    }

    @Override
    public void onTouch(float x, float y) {
        // One tap runs these steps in a fixed order: inactive-slot tap, collect, relocate, create,
        // then send to customer. nearestSlot is taken before any of them changes the slots.
        if (locked) {
            return;
        }

        // HANDLE TAPPING FOR SLOT UNBLOCKING
        ContainerSlot nearestSlot = findNearestSlot(x, y);

        // A tap whose nearest slot is inactive is consumed here, so none of the later steps run.
        if (handleInactiveSlotTap(x, y))
            return;

        // HANDLE COLLECTING FINISHED FOOD
        collectFinishedFood(x, y);

        // RELOCATE
        if (linkedContainers != null && !isSelfLinked()) {
            // Runs only when linked and not self-linked, and moves the tapped slot's item into a
            // linked container.
            relocateItem(x, y);
        }

        if (Utility.contains(touchActions, "create")) {
            // The matched entry is split on commas, and its second field is the food id to create.
            int index = Utility.indexOf(touchActions, "create");
            String[] partsTxt = touchActions[index].split(",");
            String foodID = partsTxt[1];

            ContainerSlot freeSlot = null;
            // A self-linked container fills the tapped slot itself when that slot is not full.
            // Otherwise findFreeSlot searches the linked containers and returns null when none can
            // take the food.
            if (linkedContainers != null && isSelfLinked()) {
                if (nearestSlot != null && !nearestSlot.isFull()) {
                    freeSlot = nearestSlot;
                }
            } else {
                freeSlot = findFreeSlot(foodID);
            }

            if (freeSlot != null) {
                // The food is spawned at this container's position and handed to the owner of the
                // chosen slot, which may be another container.
                FoodItem foodItem = FoodItem.create(foodID, position.x, position.y);
                if (linkedContainers != null) {
                    freeSlot.owner().placeItemInSlot(foodItem, freeSlot);
                }
            }
            if(freeSlot == null) {
                // No room: the helper skeleton plays CONTAINER_FULL, and update follows its bone
                // until onEvent clears waitingForEvent.
                skeleton.setAnimation(Constants.CONTAINER_FULL, false);
                waitingForEvent = true;
            }
        }

        // SEND TO CUSTOMER
        if (Utility.contains(touchActions, "sendToCustomer") && nearestSlot != null) {
            // Only items that are not finished are served. A customer that OrderTracker already
            // links to the item is preferred, else any customer found for it. The item is detached
            // and the slot cleared only when a customer is found.
            if (nearestSlot.item != null && nearestSlot.item != null && !nearestSlot.item.isFinished()) {
                Customer customer = OrderTracker.getCustomer(nearestSlot.item);

                if (customer == null) {
                    customer = Customer.findCustomerFor(nearestSlot.item);
                }

                if (customer != null) {
                    customer.serve(nearestSlot.item);
                    nearestSlot.item.detach();
                    nearestSlot.clear();
                }
            }
        }
    }

    @Override
    public void render(c.b.a.s.s.e_2 polygonSpriteBatch, Point cameraPoint) {
        // Slots are drawn after the container skeleton and its collision. Debug mode also draws
        // each slot's anchor point and a line to each linked container.
        if (!hidden) {
            if(animation != null)
                SpineSkeleton.render(polygonSpriteBatch, this.animation.spineSkeleton.skeleton, cameraPoint);
            if(overlay != null && animation != null) {
                this.animation.spineSkeleton.skeleton.a(overlay);
            }
            collision.paint(polygonSpriteBatch, cameraPoint);

            if (Debug.enabled) {
                for (int i = 0; i < slots.size(); i++) {
                    ContainerSlot slot = slots.get(i);
                    Bitmap.drawDebugPoint(polygonSpriteBatch, slot.anchor.o(), slot.anchor.p(), cameraPoint);
                }
            }

            for (int i = 0; i < slots.size(); i++) {
                ContainerSlot slot = slots.get(i);
                slot.render(polygonSpriteBatch, cameraPoint);
            }

            if (Debug.enabled && linkedContainers != null) {
                for (int i = 0; i < linkedContainers.size(); i++) {

                    Point cand = linkedContainers.get(i).position;
                    drawLinkLine(polygonSpriteBatch, cameraPoint, cand.x, cand.y);
                }
            }
        }
    }

    /**
     * Each tap on a filled nearest slot goes to registerTap. Once isReadyToCollect holds, the item
     * is marked collected and dropped from OrderTracker. The slot is cleared last, because the
     * earlier steps still read slot.item.
     */
    public final void collectFinishedFood(float x, float y) {
        ContainerSlot slot = findNearestSlot(x, y);
        if (slot != null && slot.item != null) {
            slot.registerTap();

            if(slot.isReadyToCollect()) {
                slot.onCollected();
                AdditiveVFX.spawn(AdditiveVFX.COLLECT, slot.anchor.o(), slot.anchor.p(),  1, this);
                slot.item.setCollected(true);
                OrderTracker.removeItem(slot.item, true);
                slot.clear();
            }
        }
    }

    /**
     * Inactive slots are included, which handleInactiveSlotTap relies on. Slots 99999 or more away
     * are never returned, and an empty list gives null.
     */
    public final ContainerSlot findNearestSlot(float px, float py) {
        ContainerSlot slot = null;
        float minDist = 99999;
        for (int i = 0; i < slots.size(); i++) {
            ContainerSlot candidate = slots.get(i);
            float dist = Utility.distance(px, py, candidate.anchor.o(), candidate.anchor.p());
            if (dist < minDist) {
                slot = candidate;
                minDist = dist;
            }


        }
        return slot;
    }

    /**
     * Moves an unfinished, unlocked item from the nearest slot here to a slot chosen by
     * findFreeSlot. The old slot is cleared only after a target is found, so a failed search
     * leaves the item where it was.
     */
    public final void relocateItem(float x, float y) {
        ContainerSlot slot = findNearestSlot(x, y);
        if (slot != null && slot.item != null && !slot.item.isFinished() && !slot.item.isLocked()) {
            FoodItem item = slot.item;

            ContainerSlot freeSlot = findFreeSlot(item.info.id);
            if (freeSlot != null) {
                item.detach();
                freeSlot.owner().placeItemInSlot(item, freeSlot);
                slot.clear();
            }
        }
    }


    /**
     * Does nothing without an animation. Otherwise it plays the map's animToSet name, default
     * "default"; an IllegalArgumentException falls back to "default", and a second one is
     * swallowed.
     */
    public void setAnimationFromMap(EntityMapInfo mapInfo) {
        String animName = mapInfo.properties.getOrDefault("animToSet", "default");
        if(animation == null) {
            return;
        }
        try {
            animation.play(PlatformService.stringToId(animName), false, -1);
        } catch (IllegalArgumentException e) {
            try {
                animation.play(PlatformService.stringToId("default"), false, 1);
            } catch (IllegalArgumentException arg) {
            }
        }
    }

    /**
     * Map properties win; the CSV value is only the default.
     */
    public final String getAttribute(String key) {
        return entityMapInfo.properties.getOrDefault(key, configAttributes.attributes.get(key));
    }

    @Override
    public void onAnimationEvent(int id, float time, String name) {

    }



    @Override
    public void update() {
        updateSlots();

        skeleton.skeleton.a(position.x);
        skeleton.skeleton.b(position.y);
        skeleton.skeleton.k().c(getScaleX());

        // The bone is read before updateFrame so that its change over the frame can be applied to
        // the main skeleton.
        float x = bone.o();
        float y = bone.p();

        skeleton.updateFrame();

        // Example: if bone.o() goes from 10 to 14 during updateFrame, 4 is passed to the main
        // skeleton's e() while waiting; nothing is passed once waitingForEvent is false.
        if(waitingForEvent && animation != null) {
            // Move the container along with the helper skeleton's bone
            animation.spineSkeleton.skeleton.k().e(bone.o() - x);
            animation.spineSkeleton.skeleton.k().f(bone.p() - y);
        }

        if(animation != null) {
            animation.spineSkeleton.skeleton.k().c(getScaleX());
            animation.spineSkeleton.skeleton.k().d(getScaleY());
            animation.update();
        }
        // Collision is updated after animation.update, so it uses this frame's skeleton.
        collision.update();
    }


    @Override
    public void updateBounds() {
        // Bounds add a 20-unit margin on every side. Example: with no collision, x 50 and
        // animation width 100 give left -20 and right 120.
        if(collision != null) {
            left = collision.getLeft() - 20;
            right = collision.getRight() + 20;
            bottom = collision.getBottom() - 20;
            top = collision.getTop() + 20;
        } else if(animation != null) {
            left = position.x - animation.getWidth() / 2 - 20;
            right = position.x + animation.getWidth() / 2 + 20;
            bottom = position.y - animation.getHeight() / 2 - 20;
            top = position.y + animation.getHeight() / 2 + 20;
        }
    }



    /**
     * Mirrors the create touch action for one slot. The given slot is used only when this
     * container is self-linked and the slot is not full. Otherwise it is ignored and findFreeSlot
     * picks a slot in the linked containers. Because updateSlots calls this each frame, it runs
     * again on later frames while the slot is still not full.
     */
    public final void autoCreateInSlot(ContainerSlot slot) {
        if (Utility.contains(emptySlotActions, "create")) {

            int index = Utility.indexOf(emptySlotActions, "create");
            String[] partsTxt = emptySlotActions[index].split(",");
            String foodID = partsTxt[1];

            ContainerSlot freeSlot = slot;
            if (linkedContainers != null && isSelfLinked()) {
                if (freeSlot == null || freeSlot.isFull()) {
                    freeSlot = null;
                }
            } else {
                freeSlot = findFreeSlot(foodID);
            }

            if (freeSlot != null) {
                FoodItem foodItem = FoodItem.create(foodID, position.x, position.y);
                if (linkedContainers != null) {
                    freeSlot.owner().placeItemInSlot(foodItem, freeSlot);
                }
            }
        }
    }

    /**
     * Pass 1 prefers a slot that is already full, so the new food joins an existing item before an
     * empty slot is used. Ties go to the earlier entry in linkedContainers, and null means no
     * linked container can take the food, as with none linked.
     */
    public final ContainerSlot findFreeSlot(String foodID) {
        // Both passes ask each linked container's findSlotFor; pass 2 accepts whatever that
        // returns, including an empty slot.
        if (linkedContainers == null) {
            return null;
        }

        // PASS 1 : SEARCH FOR FULL SLOTS
        for (int i = 0; i < linkedContainers.size(); i++) {
            CustomContainer candidate = linkedContainers.get(i);
            ContainerSlot slot = candidate.findSlotFor(foodID);
            if(slot != null && slot.isFull()) {
                return slot;
            }

        }


        // PASS 2: SEARCH FOR ANY FREE SLOT
        for (int i = 0; i < linkedContainers.size(); i++) {
            CustomContainer candidate = linkedContainers.get(i);
            ContainerSlot slot = candidate.findSlotFor(foodID);
            if(slot != null) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Without ingredient order, any empty slot will do. Unique foods need a non-empty unique
     * ingredient list from Customer and a matching filled slot, else null. Other foods go to a
     * filled slot whose ingredients are all allowed when a customer wants that combination or no
     * empty slot is left. Otherwise they go to the first empty slot, which may be null.
     */
    public final ContainerSlot findSlotFor(String foodID) {
        if (!maintainIngredientOrder) {
            return findEmptySlot();
        }

        FoodInfo requestedInfo = CookingJsonInfo.getFoodInfo(foodID);
        if (requestedInfo.unique) {
            ArrayList<String> uniqueness = Customer.getUniqueIngredients(foodID);
            if (uniqueness.size() == 0) {
                return null;
            }

            return findSlotMatching(uniqueness, foodID, requestedInfo.includeUpperLimit);
        } else {

            ArrayList<String> allowed = Customer.getAllowedIngredients(foodID);

            ContainerSlot filledSlot = findSlotExcluding(foodID, allowed);
            if (filledSlot == null) {
                return findEmptySlot();
            }

            boolean isHappy = OrderTracker.getCustomerWanting(filledSlot.item, foodID) != null;
            // Example: a filled candidate no customer wants still wins when findEmptySlot returns
            // null, so the food is stacked onto it.
            if(isHappy || findEmptySlot() == null) {
                return filledSlot;
            }

            return findEmptySlot();
        }
    }


    /**
     * Returns the values of all that are not in exclude.
     */
    public final ArrayList<String> excludeFrom(String[] exclude, String[] all) {
        // Example: exclude [a,b] and all [a,b,c] give [c]; order follows all, and duplicates in
        // all are kept.
        ArrayList<String> strings = new ArrayList<>();
        for (int i = 0; i < all.length; i++) {
            String name = all[i];
            if (!Utility.contains(exclude, name)) {
                strings.add(name);
            }
        }
        return strings;
    }

    /**
     * Null resources leave animation null, which makes the constructor fall back to a box
     * collision. Any exception is printed and swallowed.
     */
    public void createAnimation(SkeletonResources resources) {
        if (resources == null) {
            return;
        }

        try {
            animation = new SkeletonAnimation(this, new SpineSkeleton(this, resources));
            this.animation.spineSkeleton.scale = resources.scale;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the nearest slot even if it is inactive, registers the tap on it, and returns true so
     * onTouch goes no further.
     */
    public final boolean handleInactiveSlotTap(float x, float y) {
        ContainerSlot slot = findNearestSlot(x, y);
        if(slot != null && !slot.active) {
            slot.registerTap();
            return true;
        }
        return false;
    }

    /**
     * Absolute values are used, so negative map dimensions still give a positive scale.
     */
    public final void applySize(SkeletonResources skeletonResources, EntityMapInfo mapInfo) {
        setScale(Math.abs(mapInfo.dimensions[0]), Math.abs(mapInfo.dimensions[1]));
    }


    public void drawLinkLine(c.b.a.s.s.e_2 polygonSpriteBatch, Point cameraPoint, float destX, float destY) {
        // Both ends are shifted by the camera point, so the line runs from this container's
        // position to the target in camera-relative coordinates.
        Bitmap.drawLine(polygonSpriteBatch, position.x - cameraPoint.x, position.y - cameraPoint.y,
                destX - cameraPoint.x, destY - cameraPoint.y,
                2, 0, 255, 0, 255);
    }

    /**
     * Slots below activeSlotCounts[level] are anchored to that level's bones, marked active and
     * given the optional secondary anchors and callbacks; the rest are anchored to their own entry
     * in allSlotBones. The per-level bone, secondary and callback lists need at least that many
     * entries. Example: four slots with an active count of 2 anchor slots 0 and 1 to levelBones,
     * and slots 2 and 3 to allSlotBones[2] and [3].
     */
    public final void setupLevel(ContainerInfo info, int level) {
        String[] levelBones = info.slotBones[level].split(",");

        String[] levelSecondaryBones = null;
        if (info.secondaryBones[level] != null) {
            levelSecondaryBones = info.secondaryBones[level].split(",");
        }

        String[] levelCallbacks = null;
        if (info.slotCallbacks[level] != null) {
            levelCallbacks = info.slotCallbacks[level].split(",");
        }

        for (int i = 0; i < slots.size(); i++) {
            ContainerSlot slot = slots.get(i);

            if (i < info.activeSlotCounts[level]) {
                slot.anchor = animation.spineSkeleton.skeleton.a(levelBones[i]);
                // The active flag is only ever set to true here, so a slot at or past the count
                // keeps whatever flag it already had.
                slot.active = true;

                if (levelSecondaryBones != null) {
                    slot.secondaryAnchor = animation.spineSkeleton.skeleton.a(levelSecondaryBones[i]);
                }

                // A "---" entry in the callback list leaves that slot's callback unchanged.
                if (levelCallbacks != null && !levelCallbacks[i].equals("---")) {
                    slot.callback = animation.spineSkeleton.skeleton.b(levelCallbacks[i]);
                }
            } else {
                String boneName = info.allSlotBones[i];
                slot.anchor = animation.spineSkeleton.skeleton.a(boneName);
            }

            // The coffee machine's second slot always uses the "mug2" slot
            if(name.equals("CustomContainer_cofeeMachine") && i == 1) {
                slot.callback = animation.spineSkeleton.skeleton.b("mug2");
            }

            slot.setup(info);
        }

        // Missing cook arrays keep the previous cook values.
        if(info.cookValuesA != null) {
            cookValueA = info.cookValuesA[level];
        }
        if(info.cookValuesB != null) {
            cookValueB = info.cookValuesB[level];
        }

        updateSlotVisibility(info, level);
    }

    /**
     * Handles three cases. An empty slot takes the item directly and registers it with
     * OrderTracker. A slot whose item is inSlot keeps that item and attaches the new one to it.
     * Otherwise the old item leaves the tracker, the new item takes the slot, and the old item is
     * attached to it. Afterwards each item and child gets this container's itemID as an id suffix
     * and a depth above the container.
     */
    public final void placeItemInSlot(FoodItem item, ContainerSlot slot) {
        item.reset();

        FoodItem oldItem = slot.item;
        if (oldItem != null) {
            if(oldItem.inSlot) {
                oldItem.attachTo(item, itemID);
                OrderTracker.updateItem(slot.item);
            } else {

                OrderTracker.removeItem(oldItem, true);
                slot.clear();


                slot.item = item;
                item.attachTo(oldItem, itemID);
                addChild(item);

                u callback = slot.callback;
                if (callback != null) {
                    bindToSlot(callback, item);
                }

                if (item.needsAnchor()) {
                    item.parentBone = slot.anchor;
                }


                OrderTracker.updateItem(slot.item);
            }
        } else {
            item.inSlot = true;
            slot.item = item;
            addChild(item);

            u callback = slot.callback;
            if (callback != null) {
                bindToSlot(callback, item);
            }

            if (item.needsAnchor()) {
                item.parentBone = slot.anchor;
            }

            OrderTracker.addItem(slot.item);
        }

        item.setId(item.info.id + "_" + itemID);
        // Example: container depth 5 and item dimensions 3 give depth 5.3; children get the same
        // formula with their own dimensions.
        item.depth = depth + item.info.dimensions / 10.0f;

        if (item.children != null) {
            for (int i = 0; i < item.children.size(); i++) {
                FoodItem child = (FoodItem) item.children.get(i);
                child.depth = depth + child.info.dimensions / 10.0f;
                child.setId(child.info.id + "_" + itemID);
            }
        }

        // Cooking only happens when receiveActions include "cook", and it uses this level's cook
        // values and the slot's secondary anchor.
        if (Utility.contains(receiveActions, "cook")) {
            item.cook(this, cookValueA, cookValueB, slot.secondaryAnchor);
        }
    }

    /** Shows the item as the attachment of the container skeleton's slot. */
    public void bindToSlot(u callback, FoodItem item) {
        animation.spineSkeleton.skeleton.b(callback.e().d(), item.info.id);
        item.boundSlot = callback;
    }

    @Override
    public void onSwitchEvent(Switch_v2 aSwitch, String target, String value) {
        // Other targets are ignored.
        if(target.equals("animToSet")){
            setAnimation(value);
        } else if(target.equals("lock")) {
            // Any value that parseBoolean does not read as true unlocks the container.
            locked = Boolean.parseBoolean(value);
        }
    }

    @Override
    public void onEvent(int eventID) {
        // Ends the offset tracking that a failed create tap started.
        if (eventID == Constants.CONTAINER_FULL) {
            waitingForEvent = false;
        }
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Returns the filled slot whose item only has ingredients from the given list,
     * preferring one that a customer wants.
     */
    public final ContainerSlot findSlotExcluding(String foodID, ArrayList<String> allowed) {
        // Example: with allowed [bread, cheese], a slot holding bread and ham is skipped and one
        // holding only bread is kept; slots already containing foodID, empty or inactive slots are
        // skipped as well.
        candidateSlots.clear();

        for (int i = 0; i < slots.size(); i++) {
            ContainerSlot slot = slots.get(i);
            if (!slot.active) {
                continue;
            }

            if (slot.isFull()) {
                if (!slot.containsIngredient(foodID)) {

                    // Skip items that have an ingredient which is not in the list
                    ArrayList<String> ings = slot.item.ingredientNames;
                    boolean hasForbidden = false;
                    for (int k = 0; k < ings.size(); k++) {
                        String ingID = ings.get(k);
                        if (!allowed.contains(ingID)) {
                            hasForbidden = true;
                            break;
                        }
                    }

                    if (!hasForbidden) {
                        candidateSlots.add(slot);
                    }
                }


            }
        }

        // PASS THROUGH candidates, FIND CUSTOMER THAT WANTS THIS SANDWICH
        for (int i = 0; i < candidateSlots.size(); i++) {
            ContainerSlot slot = candidateSlots.get(i);
            if (OrderTracker.getCustomerWanting(slot.item, foodID) != null) {
                return slot;
            }
        }

        // FALLBACK: Return first slot found
        if (candidateSlots.size() > 0) {
            return candidateSlots.get(0);
        }
        return null;
    }

    /**
     * Returns the filled slot that matches the given ingredients,
     * preferring one that a customer wants.
     */
    public final ContainerSlot findSlotMatching(ArrayList<String> uniqueness, String requestedID, boolean includeUpperLimit) {
        // Empty and inactive slots are skipped. With includeUpperLimit, items with more than one
        // ingredient are skipped too, so [bread] qualifies and [bread, ham] does not. A candidate
        // must match the unique list and not already hold requestedID.
        candidateSlots.clear();

        for (int i = 0; i < slots.size(); i++) {
            ContainerSlot slot = slots.get(i);
            if (!slot.active) {
                continue;
            }
            if(slot.item == null) {
                continue;
            }

            if (includeUpperLimit && slot.item.ingredientNames.size() > 1) {
                continue;
            }

            if (slot.matchesIngredients(uniqueness)) {
                if (!slot.containsIngredient(requestedID)) {
                    candidateSlots.add(slot);
                }
            }
        }

        // PASS THROUGH candidates, FIND CUSTOMER THAT WANTS THIS SANDWICH
        for (int i = 0; i < candidateSlots.size(); i++) {
            ContainerSlot slot = candidateSlots.get(i);
            if (OrderTracker.getCustomerWanting(slot.item, requestedID) != null) {
                return slot;
            }
        }

        // FALLBACK: Return first slot found
        if (candidateSlots.size() > 0) {
            return candidateSlots.get(0);
        }
        return null;
    }
}
