/*
 * Keeps a one-to-one pairing between slot items and waiting customers in a static map, with null
 * for items that no customer fits yet. Items claim in the order updateItem is called, so an
 * earlier item keeps a customer that a later, identical item also fits. Customers leave the
 * waiting list without touching this map, which is why getCustomer filters out stale pairings.
 */
package com.taltavik.newgameproject.cooking;

import com.taltavik.platform.ArrayList;
import com.taltavik.platform.DictionaryKeyValue;

/**
 * The food items in slots and the waiting customer each one is for: an item claims the first
 * waiting customer whose whole order it is and whom no other item claims.
 */
public class OrderTracker {
    public static DictionaryKeyValue<FoodItem, Customer> items = new DictionaryKeyValue<>();

    public static void addItem(FoodItem item) {
        updateItem(item);
    }

    public static void updateItem(FoodItem item) {
        // Clearing the item's own claim first lets it reclaim the same customer, and leaves
        // containsValue seeing only the claims of other items.
        items.put(item, null);
        for (int i = 0; i < Customer.waiting.size(); i++) {
            Customer customer = Customer.waiting.get(i);
            if (!items.containsValue(customer) && customer.wants(item.ingredientNames, null, true)) {
                items.put(item, customer);
                return;
            }
        }
    }

    /** With reassign, the items left claim again, so the customer freed goes to another item. */
    public static void removeItem(FoodItem item, boolean reassign) {
        // Only removing an item that held a customer starts the pass. The keys are copied first
        // because updateItem writes to the map during the pass.
        if (items.remove(item) != null && reassign) {
            ArrayList<FoodItem> left = new ArrayList<>();
            left.addAll(items.keySet());
            for (int i = 0; i < left.size(); i++) {
                // Paired items keep their customers; only those paired with null try again.
                if (items.get(left.get(i)) == null) {
                    updateItem(left.get(i));
                }
            }
        }
    }

    /** The waiting customer this item is for, or null. */
    public static Customer getCustomer(FoodItem item) {
        Customer customer = items.get(item);
        return customer != null && Customer.waiting.contains(customer) ? customer : null;
    }

    /** A waiting customer whose order holds the item's ingredients (none for null) and the food. */
    public static Customer getCustomerWanting(FoodItem item, String foodID) {
        ArrayList<String> ingredients = new ArrayList<>();
        if (item != null) {
            ingredients.addAll(item.ingredientNames);
        }
        for (int i = 0; i < Customer.waiting.size(); i++) {
            // whole is false, so the order may hold more: the order [a, b, c] fits an item [a]
            // with the food b.
            if (Customer.waiting.get(i).wants(ingredients, foodID, false)) {
                return Customer.waiting.get(i);
            }
        }
        return null;
    }
}
