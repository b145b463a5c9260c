/*
 * Loads shared gameplay images and skeletons into static fields on demand. Each group sits behind
 * a null check, so repeated calls reuse what is already loaded. Every field stays null until its
 * load method runs, so callers run that method before reading it. Food images are the exception:
 * they are rebuilt from the cooking data's food ids whenever FoodItem.reloadRequired is set.
 */
package com.taltavik.newgameproject;

import com.taltavik.gamemanager.decorations.SkeletonResources;
import com.taltavik.newgameproject.cooking.CookingJsonInfo;
import com.taltavik.newgameproject.cooking.FoodItem;
import com.taltavik.platform.Bitmap;
import com.taltavik.platform.DictionaryKeyValue;

/** Bitmaps that gameplay shares, each loaded once. */
public class BitmapCacher {
    public static Bitmap background;
    public static Bitmap coin;

    public static void loadGeneralBitmaps() {
        if (background == null)
            background = new Bitmap("Images/GUI/GamePlayView/background.png");
    }

    public static void loadGameplayBitmaps() {
        if (coin == null)
            coin = new Bitmap("Images/GUI/GamePlayView/HUD/coin.png");
    }

    // Level clear: its skeleton, the rating dialog's close button (up, pressed) and star.
    public static SkeletonResources levelClearResources;
    public static Bitmap closeButton, closeButtonPressed, ratingStar;

    public static void loadLevelClearResources() {
        // One null check guards all four loads, so closeButton, closeButtonPressed and ratingStar
        // are set exactly when levelClearResources is.
        if (levelClearResources == null) {
            levelClearResources = new SkeletonResources("Images/GUI/LevelClear", 1f);
            closeButton = new Bitmap("Images/GUI/LevelClear/close.png");
            closeButtonPressed = new Bitmap("Images/GUI/LevelClear/closePressed.png");
            ratingStar = new Bitmap("Images/GUI/LevelClear/star.png");
        }
    }

    // Cooking: the containers' shake skeleton, each food's image, the booster panel and its hint.
    public static SkeletonResources containerShakeResources, boosterResources, boosterVfxResources;
    public static DictionaryKeyValue<String, Bitmap> foodBitmaps;

    public static void loadContainerBitmaps() {
        if (containerShakeResources == null)
            containerShakeResources = new SkeletonResources("Images/GameObjects/containers/shake", 1f);
    }

    /** Loads again after the loading screen cleared the stored bitmaps (FoodItem.reloadRequired). */
    public static void loadFoodBitmaps() {
        // Returns early only when the map exists and no reload is pending; a first call or a
        // pending reload rebuilds every entry.
        if (foodBitmaps != null && !FoodItem.reloadRequired)
            return;
        // Clearing the flag before rebuilding means the next call returns early unless something
        // sets the flag again.
        FoodItem.reloadRequired = false;
        foodBitmaps = new DictionaryKeyValue<>();
        // CookingJsonInfo.foods must already be filled; a food id x maps to the image food/x.png.
        for (String id : CookingJsonInfo.foods.keySet())
            foodBitmaps.put(id, new Bitmap("Images/GameObjects/food/" + id + ".png"));
    }

    public static void loadBoosterResources() {
        // Both booster skeletons load under one check, so boosterVfxResources is set exactly when
        // boosterResources is.
        if (boosterResources == null) {
            boosterResources = new SkeletonResources("Images/GUI/GamePlayView/booster", 1f);
            boosterVfxResources = new SkeletonResources("Images/GUI/GamePlayView/boosterVFX", 1f);
        }
    }
}
