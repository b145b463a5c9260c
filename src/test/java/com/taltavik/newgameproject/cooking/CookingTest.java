/*
 * Plays the shipped levels through TestGame and checks the kitchen: making, cooking, burning,
 * moving, joining and serving food, a full box shaking, slot upgrades and boosters. The tests tap
 * fixed screen positions and find containers through PolygonMap.namedEntities under the
 * CustomContainer_ prefix. Results are read back from ScoreManager, ComboManager, QuickBooster and
 * Storage.
 */
package com.taltavik.newgameproject.cooking;

import static org.junit.Assert.*;

import com.taltavik.TestGame;
import com.taltavik.gamemanager.PolygonMap;
import com.taltavik.gamemanager.levels.LevelInfo;
import com.taltavik.newgameproject.ComboManager;
import com.taltavik.newgameproject.Constants;
import com.taltavik.newgameproject.ScoreManager;
import com.taltavik.newgameproject.SoundManager;
import com.taltavik.newgameproject.views.ViewGameplay;
import com.taltavik.platform.Storage;

import java.util.List;

import org.junit.Test;

/**
 * The shipped maps' kitchen: breadBox (100,300) and cheeseBox (100,450) fill plate1 (slots at
 * x 450/500/550, y 200); pattyBox (100,150) fills the grill (slot1 at 270,150; slot2, added by
 * level 2, at 330,150), which cooks 2 s, burns 4 s later and hands cooked food to the plate.
 */
public class CookingTest {
    private TestGame t;

    /**
     * The game runs five frames before the level starts and one frame after. The null check
     * confirms no gameplay screen is up, so the taps that follow go to the kitchen.
     */
    private void play(int levelIndex) {
        t = TestGame.start().frames(5);
        LevelInfo.startLevel(levelIndex);
        t.playCurrentLevel();
        assertNull(ViewGameplay.currentScreen);
        t.frames(1);
    }

    private static CustomContainer container(String name) {
        return (CustomContainer) PolygonMap.namedEntities.get("CustomContainer_" + name);
    }

    private static FoodItem item(String container, int slot) {
        // item is null for an empty slot; the tests rely on that to confirm food has left a slot.
        return container(container).slots.get(slot).item;
    }

    @Test
    public void foodIsMadeCookedMovedJoinedAndServedToTheCustomerWhoOrderedIt() {
        play(0);
        // The test waits up to 900 frames (15 s) for a customer. It then overwrites that
        // customer's order and price with the cheeseburger, so the plate built below matches the
        // order.
        for (int i = 0; i < 900 && Customer.waiting.isEmpty(); i++)
            t.frames(1);
        Customer customer = Customer.waiting.get(0);
        customer.order = CookingJsonInfo.dishIngredients.get("cheeseburger");
        customer.orderPrice = CookingJsonInfo.dishPrices.get("cheeseburger");

        t.tap(100, 300);
        assertEquals(List.of("bread"), item("plate1", 0).ingredientNames);
        t.tap(100, 150);
        // A patty on the grill stays locked while raw, so tapping it leaves it in place.
        FoodItem patty = item("grill", 0);
        assertTrue(patty.isLocked());
        t.tap(270, 150); // still raw: stays
        assertSame(patty, item("grill", 0));

        // 120 frames is the 2 s cook time. After it the patty is neither locked nor burnt, so a
        // tap moves it to the plate.
        t.frames(120);
        assertFalse(patty.isLocked() || patty.isFinished());
        t.tap(270, 150);
        assertNull(item("grill", 0));
        t.tap(100, 450);
        assertEquals(List.of("bread", "patty", "cheese"), item("plate1", 0).ingredientNames);
        // Slot 1 is still empty, which shows the patty and cheese joined the bread in slot 0
        // instead of filling new slots.
        assertNull(item("plate1", 1));

        // Tapping the plate serves it. One serve should give 15 money, one dish served and a combo
        // count of one.
        t.tap(450, 200);
        assertTrue(customer.served);
        assertNull(item("plate1", 0));
        assertEquals(15, ScoreManager.getEarnedMoney());
        assertEquals(1, ScoreManager.getDishesServed());
        assertEquals(1, ComboManager.getComboCount());
    }

    /** looseContainers.map: a bread box and a plate that fills its own empty slots, neither belonging to a container. */
    @Test
    public void containersThatBelongToNoneMakeNothingAndShake() {
        // The map is loaded with no level set up, and the bread box is touched directly. The box
        // shakes (waitingForEvent), and five updates put nothing on the plate.
        CookingJsonInfo.load();
        PolygonMap map = new PolygonMap();
        map.load("../src/test/resources/looseContainers.map");
        CustomContainer breadBox = (CustomContainer) PolygonMap.namedEntities.get("breadBox");
        breadBox.onTouch(100, 300);
        assertTrue(breadBox.waitingForEvent);
        for (int i = 0; i < 5; i++)
            map.update();
        assertNull(((CustomContainer) PolygonMap.namedEntities.get("plate1")).slots.get(0).item);
        map.dispose();
    }

    @Test
    public void burntFoodCannotMoveAndATapCollectsIt() {
        play(0);
        t.tap(100, 150);
        // 360 frames covers the 2 s cook and the 4 s until the food burns. isFinished is true once
        // the patty is burnt, and a tap then removes it without it reaching the plate.
        t.frames(6 * 60);
        assertTrue(item("grill", 0).isFinished());
        t.tap(270, 150);
        assertNull(item("grill", 0));
        assertNull(item("plate1", 0));
    }

    @Test
    public void aCreatorWithNoFreeSlotShakesUntilItsAnimationEnds() {
        play(0);
        // Only one grill slot is active until level 2, so the second tap finds no free slot. The
        // box then waits on the CONTAINER_FULL animation, and 31 frames outlast it.
        t.tap(100, 150);
        t.tap(100, 150);
        CustomContainer box = container("pattyBox");
        assertTrue(box.waitingForEvent);
        assertEquals(Constants.CONTAINER_FULL, box.skeleton.currentAnimation);
        t.frames(31);
        assertFalse(box.waitingForEvent);
    }

    @Test
    public void tappingTheSlotTheNextLevelAddsUpgradesAndStoresTheLevel() {
        play(0);
        CustomContainer grill = container("grill");
        assertFalse(grill.slots.get(1).active);
        // Tapping the still-inactive second slot upgrades the grill, and Storage keeps the new
        // level as "1".
        t.tap(330, 150);
        assertTrue(grill.slots.get(1).active);
        assertEquals("1", Storage.getValue("upgradeLevel_grill", "0"));
        grill.upgrade(); // the last level stays the last
        assertEquals(1, grill.upgradeLevel);
    }

    @Test
    public void boostersOpenFromLevelFourAndBuyWithStockThenCoins() {
        // Level index 3 leaves boosters off and index 4 turns them on. The empty drone count in
        // Storage shows that addBoosterCount writes nothing there.
        play(3);
        assertFalse(QuickBooster.boostersEnabled);
        play(4);
        QuickBooster.addBoosterCount("noBurn", 1);
        QuickBooster.addBoosterCount("drone", 1);
        assertEquals("none", Storage.getValue("booster_drone_count", "none"));
        ScoreManager.setCoins(500);

        // Tapping (665,126) opens the booster panel, and 30 frames let it reach its open idle
        // animation.
        t.tap(665, 126).frames(30);
        assertEquals(QuickBooster.openIdleEventId, QuickBooster.skeleton.currentAnimation);
        // A booster that is in stock is used from stock: its stored count drops to "0" and no
        // coins are spent. 40 frames later the panel has closed.
        t.tap(515, 226); // noBurn, from stock
        assertTrue(QuickBooster.isBoosterActive(QuickBooster.noBurnEventId));
        assertEquals(500, ScoreManager.getCoins());
        assertEquals("0", Storage.getValue("booster_noBurn_count", ""));
        t.frames(40);
        assertFalse(QuickBooster.isActive());

        t.tap(665, 126).frames(30);
        t.tap(615, 226); // instantCook, 120 coins at level number 4
        // 500 coins less the 120 price leaves 380.
        assertEquals(380, ScoreManager.getCoins());
        assertTrue(QuickBooster.isBoosterActive(QuickBooster.instantCookEventId));
        t.frames(40);

        // With 100 coins the doubleCoins tap only plays a sound. No coins are spent and the panel
        // stays open.
        ScoreManager.setCoins(100);
        t.tap(665, 126).frames(30);
        t.tap(815, 226); // doubleCoins: too few coins
        assertEquals(152, SoundManager.lastSound);
        assertEquals(100, ScoreManager.getCoins());
        assertFalse(QuickBooster.isBoosterActive(QuickBooster.doubleCoinsEventId));
        assertTrue(QuickBooster.isActive());
    }
}
