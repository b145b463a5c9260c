package com.taltavik.riextensions.admanager;

final public class AdManager$7 extends Thread {
    public final Wrapp wrapper;
    public final String spotName;
    public final AdServerProperties adServerProperty;

    public AdManager$7(Wrapp fromLeft, String fromLeft2, AdServerProperties v) {
        wrapper = fromLeft;
        spotName = fromLeft2;
        adServerProperty = v;
    }

    public void run() {
        wrapper.ad = AdManager.fetchAd(spotName, adServerProperty, wrapper);
        // isDone is set only after fetchAd returns; if fetchAd throws, it stays false.
        wrapper.isDone = true;
    }
}
