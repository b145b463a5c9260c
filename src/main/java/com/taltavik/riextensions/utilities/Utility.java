// Holds two plain stand-ins: getCountryCode for the server's country lookup (it reads the network
// country the device reports) and reportException for the crash reporter (it prints the report).
package com.taltavik.riextensions.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.taltavik.riextensions.ExtensionManager;

import java.util.Map;

/**
 * Static helpers. getPreferences, getCountryCode, getAppInfo, getQueryParameters and
 * addDeviceParameters dereference ExtensionManager.context, so it must be set first;
 * isNetworkAvailable returns false without it.
 */
public class Utility {
    /**
     * gamePreferences picks the game's own preferences (the app's default file); otherwise the
     * library's.
     */
    public static SharedPreferences getPreferences(boolean gamePreferences) {
        Context context = ExtensionManager.context;
        // For package "a.b" the game file is "a.b_preferences"; the library file "riextensions" is
        // the one Storage uses.
        String name = gamePreferences ? context.getPackageName() + "_preferences" : "riextensions";
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String loadString(String key, String defaultValue) {
        // This goes through Storage, so before a context exists the values live only in memory.
        return Storage.getValue(key, defaultValue);
    }

    public static void saveString(String key, String value) {
        Storage.setValue(key, value);
    }

    /** Always posts, even from the UI thread. */
    public static void runOnUiThread(Runnable runnable) {
        // A fresh Handler on the main looper each call; the runnable runs later on that thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void reportException(String where, Exception e) {
        // Both the label and the stack trace go to standard error, and nothing is rethrown.
        System.err.println("RIExtensions crash report: " + where);
        e.printStackTrace();
    }

    /** The country's ISO code in upper case, or "" when the device reports none. */
    public static String getCountryCode() {
        TelephonyManager telephony = (TelephonyManager) ExtensionManager.context.getSystemService(Context.TELEPHONY_SERVICE);
        // A reported "de" comes back as "DE".
        String iso = telephony.getNetworkCountryIso();
        return iso == null ? "" : iso.toUpperCase();
    }

    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager manager = (ConnectivityManager) ExtensionManager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network, a disconnected one, or any exception, such as one from a null
            // context, gives false.
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    public static DictionaryKeyValue<String, String> getAppInfo() {
        DictionaryKeyValue<String, String> info = new DictionaryKeyValue<>();
        // Insertion order fixes the query order: packageName, then appVersion.
        info.put("packageName", ExtensionManager.context.getPackageName());
        info.put("appVersion", "" + ExtensionManager.appVersion);
        return info;
    }

    /** "&key=value" for each entry; the request encodes the values. */
    public static String toUrlParams(DictionaryKeyValue<String, String> params) {
        StringBuilder query = new StringBuilder();
        // Iterating the map directly needs the wrapper's lock, the same monitor its synchronized
        // methods use.
        synchronized (params) {
            for (Map.Entry<String, String> entry : params.map.entrySet())
                query.append('&').append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }

    public static String getQueryParameters(boolean withAppName) {
        String query = toUrlParams(getAppInfo());
        if (withAppName) {
            Context context = ExtensionManager.context;
            // loadLabel's text is appended after the app info pairs.
            query += "&appName=" + context.getApplicationInfo().loadLabel(context.getPackageManager());
        }
        return query;
    }

    public static String addDeviceParameters(String query) {
        String id = Settings.Secure.getString(ExtensionManager.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Appends the device's Settings.Secure.ANDROID_ID as deviceUID; the rest of the query is
        // unchanged.
        return query + "&deviceUID=" + id;
    }
}
