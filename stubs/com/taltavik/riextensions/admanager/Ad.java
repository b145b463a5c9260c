// Stand-in for the ad network: it fills nothing unless fill(adName) was called, and shows an ad by
// reporting it shown (and, for a video, completed) and dismissed on the UI thread.
package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.utilities.Utility;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Ad {
    private static final Set<String> fills = ConcurrentHashMap.newKeySet();

    public final AdServerProperties properties;
    private volatile boolean shown;
    private volatile boolean timedOut;

    public Ad(AdServerProperties properties) {
        this.properties = properties;
    }

    /** The next request to this network fills. */
    public static void fill(String adName) {
        fills.add(adName);
    }

    public static Ad request(AdServerProperties properties) {
        return fills.remove(properties.adName) ? new Ad(properties) : null;
    }

    public void show(final boolean video) {
        Utility.runOnUiThread(() -> {
            if (timedOut)
                return;
            shown = true;
            AdManager.onAdStarted();
            if (video)
                AdManager.onAdCompleted(this);
            AdManager.onAdDismissed(this);
        });
    }

    public boolean isShown() {
        return shown;
    }

    public void onShowTimeout() {
        timedOut = true;
    }
}
