/*
 * Keeps the library's shared state in static fields and runs startup in two steps. start records
 * the context and parameters, bumps the launch count and reads the version code, then calls init
 * only if GDPR.checkAgeConsent returns true; otherwise init is left to a later caller such as the
 * consent dialog. init applies userConsent to the services before it sets up the ad caches and
 * AdManager.
 */
package com.taltavik.riextensions;

import android.content.Context;

import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Storage;

/**
 * The host's entry: start() counts the launch and runs the consent flow, which ends in init().
 * Until then context is null and the library answers as a plain JVM would (no ads).
 */
public class ExtensionManager {
    public static Context context;
    public static DictionaryKeyValue<String, Object> params;
    public static int launchCount;
    public static String country;
    public static int appVersion;
    public static boolean appExited;
    public static boolean userConsent;
    public static boolean userAgeConsent;

    public static void start(Context _context, DictionaryKeyValue<String, Object> _params) {
        context = _context;
        params = _params;
        appExited = false;
        // The context is set first, so the count goes to the host's preferences: a stored "4"
        // gives 5, and a missing key gives 1.
        launchCount = Integer.parseInt(Storage.getValue("launchCount", "0")) + 1;
        Storage.setValue("launchCount", "" + launchCount);
        try {
            // Any exception during the lookup leaves appVersion at 0.
            appVersion = (int) context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode();
        } catch (Exception e) {
            appVersion = 0;
        }
        if (GDPR.checkAgeConsent())
            init(context, params);
    }

    /** Called once consent is settled: applies it and starts the ads. */
    public static void init(Context _context, DictionaryKeyValue<String, Object> _params) {
        context = _context;
        params = _params;
        if (GDPR.country != null)
            country = GDPR.country;
        GDPR.applyConsentToServices(userConsent);
        AdManager.initCaches();
        AdManager.initialize();
    }
}
