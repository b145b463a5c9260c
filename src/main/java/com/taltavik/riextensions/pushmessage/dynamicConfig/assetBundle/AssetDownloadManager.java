/*
 * Holds one process-wide pause flag, volatile so every thread sees the latest value.
 */
package com.taltavik.riextensions.pushmessage.dynamicConfig.assetBundle;

public class AssetDownloadManager {
    public static volatile boolean paused;

    public static void setPaused(boolean _paused) {
        paused = _paused;
    }
}
