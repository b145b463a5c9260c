package com.taltavik.riextensions.admanager;

import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.Utility;

final public class AdManager$6 extends Thread {
    public final Ad show;
    public final String spotNameTemp;

    public AdManager$6(Ad show, String show1) {
        this.show = show;
        spotNameTemp = show1;
    }

    public void run() {
        try {

            // Ads are refreshed before the check, whether or not the ad showed.
            AdManager.refreshAds();
            //an ad that has not been shown by now failed to show
            if (show != null && !show.isShown()) {
                Debug.log(spotNameTemp + ": AD FAILED TO SHOW (Time out) !!!!!");
                // After a timeout the ad type falls back to others and the ad state is reset.
                show.onShowTimeout();
                AdManager.setAdType(AdManager.AdType.others);
                AdManager.resetAdState();
            }
        } catch (Exception e) {
            Debug.logException("AdManager->ad.isShown:" + spotNameTemp, e);
            Utility.reportException("AdManager->ad.isShown:" + spotNameTemp, e);
        }
    }

}
