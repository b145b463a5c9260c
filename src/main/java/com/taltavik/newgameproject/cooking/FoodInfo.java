package com.taltavik.newgameproject.cooking;

/**
 * One food of the cooking data. A unique food only goes onto the items a customer's order puts
 * before it; includeUpperLimit keeps it to items of at most one ingredient. dimensions sets the
 * drawing depth above the container.
 */
public class FoodInfo {
    public String id;
    public boolean unique;
    public boolean includeUpperLimit;
    public int dimensions;
}
