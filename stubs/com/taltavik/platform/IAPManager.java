// Stand-in for the billing service: nothing is ever bought here, so every purchase check answers unpaid
// unless a test's own call (setAdsRemoved) says otherwise.
package com.taltavik.platform;

public class IAPManager {
    public static void init() {
    }

    private static boolean adsRemoved;

    /** Only a test's own call: the purchase that removes the ads was made. */
    public static void setAdsRemoved(boolean removed) {
        adsRemoved = removed;
    }

    /** Unpaid unless a test said otherwise; the game's stored REMOVE_ADS is no purchase. */
    public static boolean isAdsRemoved() {
        return adsRemoved;
    }
}
