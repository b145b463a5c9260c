/*
 * Runs FirebaseRemoteConfigImpl.fetch and tells the current listener only when it returns true.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.remoteConfig;

public class RemoteConfig {
    public interface RemoteConfigListener {
        void onRemoteConfigFetchSuccess();
    }

    private static volatile RemoteConfigListener listener;

    public static void setListener(RemoteConfigListener _listener) {
        listener = _listener;
    }

    /** Fetches the values; on success the listener is told. */
    public static void fetch() {
        // The listener is read once, before fetching, so one set during the fetch is not told, and
        // one cleared mid-fetch is still told.
        RemoteConfigListener l = listener;
        if (FirebaseRemoteConfigImpl.fetch() && l != null)
            l.onRemoteConfigFetchSuccess();
    }
}
