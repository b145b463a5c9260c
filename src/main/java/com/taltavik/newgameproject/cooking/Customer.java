/*
 * Drives one customer through a fixed state machine, advanced one step per update. It walks to its
 * spot, orders and waits, walks out, then removes itself and raises entity event 607. The static
 * waiting list holds exactly the customers that have ordered and not yet left or been disposed.
 * OrderTracker and the static helpers here read that list to pair food items with orders. spot is
 * the map position, and exit stays equal to it until setSpawnPoint supplies the spawn position.
 */
package com.taltavik.newgameproject.cooking;

import c.b.a.s.s.e_2;

import com.taltavik.gamemanager.GameObject;
import com.taltavik.gamemanager.Point;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.platform.PlatformService;
import com.taltavik.newgameproject.EntityMapInfo;
import com.taltavik.newgameproject.EntityCreatorAlphaGuns2;
import com.taltavik.platform.ArrayList;
import com.taltavik.platform.Bitmap;

/**
 * A customer a wave spawns: it walks in from its spawn point (along its path, if it has one) to
 * the place the map puts it, takes an order, waits as long as its patience lasts, then walks back
 * out, served or not, and tells its wave (607) when it is gone. Map properties: "speed" (pixels a
 * second) and "patience" (seconds).
 */
public class Customer extends GameObject {
    /**
     * state starts at 0, WALKING_IN, even when setSpawnPoint is never called. GONE is reached only
     * after walking back out.
     */
    public static final int WALKING_IN = 0, WAITING = 1, LEAVING = 2, GONE = 3;
    public static ArrayList<Customer> waiting = new ArrayList<>();
    private static Bitmap image;

    public String[] order;
    public float orderPrice;
    public boolean served;
    public int state;
    public float speed;
    public Timer patience;
    public Point spot;
    public Point exit;

    public Customer(EntityMapInfo info) {
        super(EntityCreatorAlphaGuns2.CUSTOMER, info);
        spot = new Point(position.x, position.y);
        // Until setSpawnPoint runs, the customer leaves toward the spot it waits on, so walking
        // out ends on its first update.
        exit = spot;
        speed = Float.parseFloat(info.properties.getOrDefault("speed", "300"));
        patience = new Timer(Float.parseFloat(info.properties.getOrDefault("patience", "30")));
    }

    public void setSpawnPoint(GameObject spawnPoint) {
        exit = new Point(spawnPoint.position.x, spawnPoint.position.y);
        state = WALKING_IN;
    }

    @Override
    public void update() {
        if (state == WALKING_IN) {
            // Path points are reached in order, one per arrival. The final walk to spot begins
            // only once pathIndex passes the last point.
            if (pathWay != null && pathIndex < pathWay.points.length) {
                if (walkTo(pathWay.points[pathIndex]))
                    pathIndex++;
            } else if (walkTo(spot)) {
                state = WAITING;
                // The timer starts before takeOrder runs, which may then double its duration under
                // the doubleWaitTime booster.
                patience.activate();
                takeOrder();
            }
        } else if (state == WAITING) {
            // Thanks to the short-circuit, a served customer's timer is no longer advanced.
            if (served || patience.update(timeScale))
                leave();
        } else if (state == LEAVING && walkTo(exit)) {
            state = GONE;
            setRemove(true);
            // The event is raised after setRemove, within the same update that ends the walk out.
            onEntityEvent(607, this);
        }
    }

    /** Orders a dish of the level's customerSet (a comma list of dishes; "---" for any) and waits. */
    public void takeOrder() {
        String set = LevelInfo.getCurrentLevel().customerSet;
        // "---" picks from every dish id in the data. Otherwise "a,b" picks between "a" and "b",
        // one chosen at random.
        String[] dishes = set.equals("---") ? CookingJsonInfo.dishIngredients.keySet().toArray(new String[0]) : set.split(",");
        String dish = dishes[PlatformService.getRandomInt(dishes.length)];
        order = CookingJsonInfo.dishIngredients.get(dish);
        orderPrice = CookingJsonInfo.dishPrices.get(dish);
        // The doubled duration is worked out from the map's patience, so the default 30 becomes
        // 60.
        if (QuickBooster.isBoosterActive(QuickBooster.doubleWaitTimeEventId))
            patience.setDuration(2 * Float.parseFloat(entityMapInfo.properties.getOrDefault("patience", "30")));
        waiting.add(this);
    }

    /** The first waiting customer whose whole order the item is, or null. */
    public static Customer findCustomerFor(FoodItem item) {
        // Asks for a whole match, so an item with an extra or a missing ingredient picks nobody.
        // When several customers fit, the earliest in waiting wins.
        for (int i = 0; i < waiting.size(); i++)
            if (waiting.get(i).wants(item.ingredientNames, null, true))
                return waiting.get(i);
        return null;
    }

    /** Pays the order (twice with doubleCoins), counts the dish and the combo; the customer then leaves. */
    public void serve(FoodItem item) {
        // The cast binds to orderPrice alone: a price of 4.7 pays 4, or 8 with doubleCoins.
        ScoreManager.onDishServed((int) orderPrice * (QuickBooster.isBoosterActive(QuickBooster.doubleCoinsEventId) ? 2 : 1));
        served = true;
        // Leaving waiting at once stops any other item from matching this customer. The WAITING
        // branch then sees served on the next update and calls leave.
        waiting.remove(this);
    }

    /** True when the order holds the ingredients and extra (when not null); whole asks for nothing more. */
    public boolean wants(ArrayList<String> ingredients, String extra, boolean whole) {
        // Each ingredient uses up one occurrence of the order. For the order [a, b, a], the
        // ingredients [a, a] leave [b]; that is true with extra "b", or with whole, and false for
        // [a, a, a].
        java.util.ArrayList<String> left = new java.util.ArrayList<>(java.util.Arrays.asList(order));
        for (int i = 0; i < ingredients.size(); i++)
            if (!left.remove(ingredients.get(i)))
                return false;
        return (extra == null || left.remove(extra)) && (!whole || left.isEmpty());
    }

    /** What a unique food may go onto: the ingredients before it in the waiting orders. */
    public static ArrayList<String> getUniqueIngredients(String foodID) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < waiting.size(); i++) {
            String[] o = waiting.get(i).order;
            // indexOf gives -1 when the order lacks the food, so nothing is added. For the order
            // [a, b, c] and the food c, it adds a and b.
            int at = java.util.Arrays.asList(o).indexOf(foodID);
            for (int k = 0; k < at; k++)
                list.add(o[k]);
        }
        return list;
    }

    /** What a food may join: the other ingredients of the waiting orders that hold it. */
    public static ArrayList<String> getAllowedIngredients(String foodID) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < waiting.size(); i++) {
            String[] o = waiting.get(i).order;
            // Every ingredient but the food is added, over all matching orders, so the list can
            // repeat entries.
            if (java.util.Arrays.asList(o).contains(foodID))
                for (String ing : o)
                    if (!ing.equals(foodID))
                        list.add(ing);
        }
        return list;
    }

    public void leave() {
        // Removing the customer from waiting first keeps it out of every match while it walks
        // away.
        waiting.remove(this);
        patience.deactivate();
        state = LEAVING;
    }

    @Override
    public void dispose() {
        // Keeps a disposed customer from staying matchable in the static list.
        waiting.remove(this);
        super.dispose();
    }

    /** Moves one frame toward the point; true once there. */
    private boolean walkTo(Point p) {
        float dx = p.x - position.x, dy = p.y - position.y;
        float dist = (float) Math.hypot(dx, dy), step = speed * Timer.FRAME_TIME * timeScale;
        // Snapping when within one step prevents overshoot, and a zero distance returns here
        // before the division by dist. With dist 10 and step 4, the customer moves 0.4 of dx and
        // dy.
        if (dist <= step) {
            position.set(p.x, p.y);
            return true;
        }
        position.set(position.x + dx * step / dist, position.y + dy * step / dist);
        return false;
    }

    @Override
    public void render(e_2 g, Point cameraPoint) {
        // The image is static and loaded on the first render, so all customers share one bitmap.
        if (image == null)
            image = new Bitmap("Images/GUI/GamePlayView/HUD/customer.png");
        float x = position.x - cameraPoint.x, y = position.y - cameraPoint.y;
        Bitmap.drawBitmap(g, image, x - image.getWidth() / 2f, y - image.getHeight() / 2f);
        // The order shows as its ingredients joined by "+", only while waiting.
        if (state == WAITING && order != null)
            Bitmap.drawText(g, String.join("+", order), x, y - image.getHeight());
    }
}
