package com.taltavik.riextensions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.pushmessage.PushMessageManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GDPRTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ExtensionManager.context = app;
        ExtensionManager.params = null;
        ExtensionManager.launchCount = 1;
        ExtensionManager.userConsent = false;
        AnalyticsManager.setUserConsent(false);
    }

    void lookUpCountry(String iso) throws InterruptedException {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(iso);
        assertFalse(GDPR.checkAgeConsent());
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
            Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void serverConsentAgeOf12DeniesAnd13Grants() throws Exception {
        ExtensionManager.params = new DictionaryKeyValue<>();
        ExtensionManager.params.put("consent_age", "12");
        assertFalse(GDPR.checkAgeConsent());
        assertFalse(ExtensionManager.userAgeConsent);
        ExtensionManager.params.put("consent_age", "13");
        lookUpCountry("in");
        assertTrue(ExtensionManager.userAgeConsent);
    }

    @Test
    public void firstLaunchLooksTheCountryUpThenInitializesOrRequestsConsent() throws Exception {
        lookUpCountry("in");
        assertTrue(ExtensionManager.userConsent);
        assertEquals("true", Utility.loadString("userConsent", "NA"));
        assertTrue(AnalyticsManager.userConsent);

        ExtensionManager.userConsent = false;
        lookUpCountry("");
        assertFalse(ExtensionManager.userConsent);
        assertEquals("https://consent.example/PrivacyPolicyGDPR/permission.php", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterLaunchReadsTheStoredConsent() {
        ExtensionManager.launchCount = 2;
        Utility.saveString("unknownCountry", "true");
        Utility.saveString("userConsent", "false");
        ExtensionManager.userConsent = true;
        assertTrue(GDPR.checkAgeConsent());
        assertFalse(ExtensionManager.userConsent);
    }

    @Test
    public void applyConsentToServicesReachesAdsPushAndAnalytics() {
        AdManager.setAdsEnabled(true);
        PushMessageManager.setUserConsent(true);
        AnalyticsManager.setUserConsent(true);
        GDPR.applyConsentToServices(false);
        assertFalse(AdManager.adsEnabled || PushMessageManager.userConsent || AnalyticsManager.userConsent);
    }
}
