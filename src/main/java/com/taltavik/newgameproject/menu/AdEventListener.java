/*
 * Three callbacks, one for each outcome: no connection, reward earned, or no video.
 */
package com.taltavik.newgameproject.menu;

/** Told how a rewarded ad asked for by Game.showRewardedAd ended. */
public interface AdEventListener {
    void onNoInternet();

    void onRewardGranted();

    void onVideoUnavailable();
}
