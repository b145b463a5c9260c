package com.taltavik.riextensions;

import com.taltavik.riextensions.utilities.Utility;

/**
 * The user's age as GDPR stored it ("userAge"). The age dialog is the host's: nothing here is left
 * open to dismiss.
 */
public class AgeConsentPolicy {
    private static final AgeConsentPolicy instance = new AgeConsentPolicy();

    public static AgeConsentPolicy getInstance() {
        return instance;
    }

    public void dismiss() {
    }

    public boolean isAgeKnown() {
        return !Utility.loadString("userAge", "").isEmpty();
    }

    public int getAge() {
        return Integer.parseInt(Utility.loadString("userAge", "0"));
    }
}
