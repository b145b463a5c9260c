/*
 * A callback that receives the asset id of a bundle whose preload has completed.
 */
package com.taltavik.newgameproject;

public interface BundleDownloadListener {
    void onPreloadBundleComplete(String assetID);
}
