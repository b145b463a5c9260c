// Stand-in for the push-message service: it only keeps the user's consent.
package com.taltavik.riextensions.pushmessage;

public class PushMessageManager {
    public static volatile boolean userConsent = true;

    public static void setUserConsent(boolean consent) {
        userConsent = consent;
    }
}
