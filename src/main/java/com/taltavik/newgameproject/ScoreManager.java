/*
 * Holds score state in static fields. loadScores reads the stored coins, initLevelScore clears a
 * level's counts and the combo, update runs the clock down once per play frame, and onDishServed
 * adds each served order. Coin changes go to storage through setCoins, and the track methods send
 * analytics events whose values are all strings.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.Entity;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.Timer;
import com.taltavik.gamemanager.levels.Level;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.platform.Storage;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

/**
 * The player's coins (stored under "coins") and the current level's counts: money earned, dishes
 * served, customers served of the map's total, the score and the time left.
 */
public class ScoreManager {
    public static int coins;
    public static int earnedMoney;
    public static int dishesServed;
    public static int servedCustomers;
    public static int totalCustomers;
    public static int score;
    public static float remainingTime;

    public static void loadScores() {
        // A missing key reads as 0; a stored value that is not a whole number makes parseInt
        // throw.
        coins = Integer.parseInt(Storage.getValue("coins", "0"));
    }

    /** Clears the level's counts; the total is the map's customers, the time the level's. */
    public static void initLevelScore() {
        earnedMoney = dishesServed = servedCustomers = score = 0;
        totalCustomers = 0;
        // Run this after the map's named entities are registered, since only entities in
        // namedEntities with the customer type count toward the total.
        for (Entity e : PolygonMap.namedEntities.values())
            if (e.typeID == EntityCreatorAlphaGuns2.CUSTOMER)
                totalCustomers++;
        remainingTime = LevelInfo.getCurrentLevel().getLevelTime();
        ComboManager.reset();
    }

    /** One play frame: the time left runs down. */
    public static void update() {
        // Clamped at 0, so the time never goes negative and checkLevelEnd sees exactly 0 once it
        // runs out.
        if (remainingTime > 0)
            remainingTime = Math.max(0, remainingTime - Timer.FRAME_TIME);
    }

    /** A served order pays its price, counts a dish and a customer, and scores by the combo. */
    public static void onDishServed(int price) {
        // The combo advances first, so this serve's own count is the multiplier: a price 20 order
        // served third in a combo adds 20 to the money and 60 to the score.
        ComboManager.onServe();
        earnedMoney += price;
        dishesServed++;
        servedCustomers++;
        score += price * ComboManager.getComboCount();
    }

    /** Meets the level goal at once. */
    public static void completeLevelGoal() {
        Level level = LevelInfo.getCurrentLevel();
        // Raises the counts to the goal without ever lowering them; the int casts drop any
        // fraction of the goal.
        earnedMoney = Math.max(earnedMoney, (int) level.priceGoal);
        dishesServed = Math.max(dishesServed, (int) level.dishesToServe);
    }

    public static int getCoins() {
        return coins;
    }

    public static void setCoins(int value) {
        coins = value;
        // Every set writes through to storage, so the stored coins always follow the last value
        // set.
        Storage.saveValue("coins", "" + coins);
    }

    public static void trackCoinsSpent(String item, int cost, String level) {
        DictionaryKeyValue params = new DictionaryKeyValue();
        params.put("item", item);
        params.put("cost", "" + cost);
        params.put("level", level);
        AnalyticsManager.logEvent("coins_spent", params, false);
    }

    public static void trackCoinsEarned(String source, int amount, String level) {
        DictionaryKeyValue params = new DictionaryKeyValue();
        params.put("source", source);
        params.put("amount", "" + amount);
        params.put("level", level);
        AnalyticsManager.logEvent("coins_earned", params, false);
    }

    public static void setEarnedMoney(int value) {
        earnedMoney = value;
    }

    public static int getEarnedMoney() {
        return earnedMoney;
    }

    public static int getDishesServed() {
        return dishesServed;
    }

    public static int getServedCustomers() {
        return servedCustomers;
    }

    public static int getTotalCustomers() {
        return totalCustomers;
    }

    public static int getScore() {
        return score;
    }

    /** The time left in milliseconds. */
    public static long getRemainingTime() {
        // Example: 2.5 seconds left gives 2500; the cast drops anything under a millisecond.
        return (long) (remainingTime * 1000);
    }
}
