// Stand-in for the billing service: nothing is ever bought here, so every purchase check answers unpaid.
package com.taltavik.platform;

public class IAPManager {
    public static void init() {
    }

    /** Only Game.removeAds, after a purchase, stores REMOVE_ADS. */
    public static boolean isAdsRemoved() {
        return Boolean.parseBoolean(Storage.getValue("REMOVE_ADS", "false"));
    }
}
