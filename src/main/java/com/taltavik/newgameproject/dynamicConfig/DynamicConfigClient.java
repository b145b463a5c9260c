/*
 * Starts a remote config fetch through RemoteConfig; the config's listener applies the results,
 * not this class.
 */
package com.taltavik.newgameproject.dynamicConfig;

import com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig.RemoteConfig;

public class DynamicConfigClient {
    /** Fetches remote config; on success its listener (Game) applies the values. */
    public static void fetch() {
        RemoteConfig.fetch();
    }
}
