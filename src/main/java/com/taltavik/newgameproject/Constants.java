/*
 * Holds remote config key names, an animation id derived from its name, and type checks that sort
 * map entity types by the role they play in waves and parenting.
 */
package com.taltavik.newgameproject;

public class Constants {
    // Remote config keys.
    public static final String INTERSTITIAL_THRESHOLD_KEY = "interstitialThreshold";
    public static final String ASSETS_BUNDLE_CONFIG_KEY = "assetsBundleConfig";

    // The container's shake when no slot can take its food; it ends with this animation.
    public static final int CONTAINER_FULL = com.taltavik.platform.PlatformService.stringToId("containerFull");

    // Parents an enemy stands on: it rides a moving one (a customer) and stays put on a fixed one (a container).
    public static boolean isMovingParentId(int typeID) {
        return typeID == EntityCreatorAlphaGuns2.CUSTOMER;
    }

    // What a looping wave keeps as it is instead of rebuilding it from the map: the kitchen's containers.
    public static boolean isPersistent(int typeID) {
        return typeID == EntityCreatorAlphaGuns2.CUSTOM_CONTAINER;
    }

    /**
     * The same type as isPersistent: containers are both the fixed parents and the entities a loop
     * keeps.
     */
    public static boolean isFixedParentId(int typeID) {
        return typeID == EntityCreatorAlphaGuns2.CUSTOM_CONTAINER;
    }
}
