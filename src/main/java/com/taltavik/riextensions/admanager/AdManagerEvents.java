/*
 * Callbacks an ad layer reports through: display, click, close, reward and download events.
 * rewardUser forwards to onRewardCompleted by default, so implementers handle rewards in that one
 * method.
 */
package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.utilities.DictionaryKeyValue;

public interface AdManagerEvents {
    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdEvent(DictionaryKeyValue rewardInfo);

    void onRewardCompleted();

    void onVideoSkipped();

    void onAdDownloadFailed(String error);

    void onReturnFromAdEvent();

    void onAdDownloadEvent(String event);

    /** A rewarded ad was watched to the end. */
    default void rewardUser() {
        onRewardCompleted();
    }
}
