/*
 * Declares one no-argument callback, onCountryLookupDone, for a finished country lookup.
 */
package com.taltavik.riextensions;

public interface CountryListener {
    void onCountryLookupDone();
}
