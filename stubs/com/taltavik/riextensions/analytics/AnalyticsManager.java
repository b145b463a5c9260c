// Stand-in for the analytics backend: prints each event it is given.
package com.taltavik.riextensions.analytics;

import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public class AnalyticsManager {
    public static volatile boolean userConsent = true;

    public static void logEvent(String event, DictionaryKeyValue<String, ?> params, boolean timed) {
        System.out.println("Analytics event " + event + " " + (params == null ? "{}" : params.map) + (userConsent ? "" : " (no consent)"));
    }

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
