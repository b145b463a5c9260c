/*
 * Settings for one ad network plus a cacheCount that may persist. The constructor starts the count
 * at defaultCacheCount. In persistent mode, configure builds the storage key and replaces the
 * count with the stored value, or defaultCacheCount if none is stored. In that mode the two hooks
 * write the current count back. Persistence starts only through configure, since
 * resetCacheCountOnExit is true until then.
 */
package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.utilities.Storage;

/**
 * One ad network entry of a pool: its name, unit id, fetch timeout in seconds and how many ads it
 * may cache before it is ignored. Unless resetCacheCountOnExit, the count left is stored and
 * carries over to the next launch.
 */
public class AdServerProperties {
    public final String adName;
    public final String adId;
    public final int timeout;
    public final int defaultCacheCount;
    public int cacheCount;
    public boolean isUnfilled;
    public boolean isIgnored;
    public boolean resetCacheCountOnExit = true;
    private String storageKey;

    public AdServerProperties(String adName, int timeout, int defaultCacheCount, String adId) {
        this.adName = adName;
        this.timeout = timeout;
        this.defaultCacheCount = defaultCacheCount;
        this.cacheCount = defaultCacheCount;
        this.adId = adId;
    }

    public AdServerProperties configure(String keyPrefix, boolean resetCacheCountOnExit) {
        this.resetCacheCountOnExit = resetCacheCountOnExit;
        // With keyPrefix "ads_" and adName "net", the key is "ads_net_cacheCount".
        storageKey = keyPrefix + adName + "_cacheCount";
        if (!resetCacheCountOnExit)
            cacheCount = Integer.parseInt(Storage.getValue(storageKey, "" + defaultCacheCount));
        return this;
    }

    public void onCacheCountDecreased() {
        saveCacheCount();
    }

    public void onCacheCountReset() {
        saveCacheCount();
    }

    private void saveCacheCount() {
        if (!resetCacheCountOnExit)
            Storage.setValue(storageKey, "" + cacheCount);
    }
}
