package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;

final public class AdManager$5 implements Runnable {
    public AdManager$5(String name, String Id) {
        networkName = name;
        spot = Id;
    }

    public final String networkName;
    public final String spot;

    public void run() {
        try {
            DictionaryKeyValue<String, Object> map = new DictionaryKeyValue<>();
            map.put("NetworkName", networkName);
            map.put("spot", spot);
            map.put("LaunchCount", ExtensionManager.launchCount);
            map.put("country", ExtensionManager.country);
            // Matching is a case-insensitive substring test, checked in order. A spot containing
            // both "video" and "banner" counts only as rewarded.
            String spotTemp = spot.toLowerCase();
            if (spotTemp.contains("video")) {
                AnalyticsManager.logEvent("ri_rewarded_impression", map, false);
            } else if (spotTemp.contains("start") || spotTemp.contains("middle") || spotTemp.contains("end")) {
                AnalyticsManager.logEvent("ri_interstital_impression", map, false);
            } else if (spotTemp.contains("native")) {
                AnalyticsManager.logEvent("ri_native_impression", map, false);
            } else if (spotTemp.contains("banner")) {
                AnalyticsManager.logEvent("ri_banner_impression", map, false);
            }
            // Logged for every spot, including ones that match no category.
            AnalyticsManager.logEvent("ri_ad_impression", map, false);
        } catch (Exception e) {
            // Failures, such as a null spot, are only logged.
            Debug.log(networkName + "AdShow event failed");
        }

    }
}
