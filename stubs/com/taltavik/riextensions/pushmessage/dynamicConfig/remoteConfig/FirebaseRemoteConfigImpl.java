// Stand-in for Firebase Remote Config: serves the values of a local defaults JSON file.
package com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig;

import c.b.a.f;

import com.taltavik.riextensions.utilities.Debug;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class FirebaseRemoteConfigImpl {
    private static volatile JSONObject values = new JSONObject();
    private static volatile String fetchStatus = "NO_FETCH_YET";

    /** Reads -Dremoteconfig.defaults, else remote_config_defaults.json of the game's internal files. */
    public static boolean fetch() {
        String path = System.getProperty("remoteconfig.defaults", new f().a("remote_config_defaults.json").path());
        try {
            values = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
            fetchStatus = "SUCCESS";
            return true;
        } catch (Exception e) {
            fetchStatus = "FAILURE";
            Debug.logException("RemoteConfig fetch " + path, e);
            return false;
        }
    }

    /** A JSON value comes back as its text; a missing key as "". */
    public static String getString(String key) {
        return values.optString(key, "");
    }

    public static String getFetchStatus() {
        return fetchStatus;
    }
}
