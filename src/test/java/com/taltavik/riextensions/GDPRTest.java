/*
 * Robolectric tests of the consent flow: the GDPR country and age checks, the consent page and age
 * dialogs, and how stored answers carry over to the next launch. setUp resets the static state
 * each test relies on and sets the network country to India. It also gives AdManager one
 * interstitial network. Background steps post to the main looper, and runPostedWork and answer
 * drain it before the asserts.
 */
package com.taltavik.riextensions;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.taltavik.riextensions.admanager.Ad;
import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.admanager.AdServerProperties;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.pushmessage.PushMessageManager;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GDPRTest {
    static final String CONSENT_PAGE = "https://consent.example/PrivacyPolicyGDPR/permission.php";
    Activity activity;
    DictionaryKeyValue<String, Object> params = new DictionaryKeyValue<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExtensionManager.context = activity;
        ExtensionManager.params = null;
        // launchCount 1 makes each test a first launch unless the test sets more, as
        // laterLaunchReadsTheStoredConsent does.
        ExtensionManager.launchCount = 1;
        ExtensionManager.userConsent = false;
        AnalyticsManager.setUserConsent(false);
        AdManager.executor = null;
        AdManager.interstitialProperties = new AdServerProperties[]{new AdServerProperties("net", 5, 3, "unitId")};
        setCountry("in");
    }

    void setCountry(String iso) {
        // The country is read from the TelephonyManager network ISO code, which is set here
        // through its shadow.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkCountryIso(iso);
    }

    /** Runs what a background step posted to the UI thread, once it has posted. */
    void runPostedWork() throws InterruptedException {
        // Waits up to 5 seconds for the main looper to stop being idle, meaning the background
        // step has posted, then runs what was posted.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
            Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void lookUpCountry(String iso) throws InterruptedException {
        setCountry(iso);
        // On a first launch the check returns false while the country is still being looked up.
        assertFalse(GDPR.checkAgeConsent());
        runPostedWork();
    }

    /** The README's onCreate. */
    void launch() {
        ExtensionManager.start(activity, params);
        AdManager.cacheAd("start");
    }

    void awaitStartAd() throws InterruptedException {
        for (int i = 0; i < 500 && !AdManager.isAdAvailable("start"); i++)
            Thread.sleep(10);
    }

    AlertDialog consentPageShownToAFrenchDevice() throws InterruptedException {
        setCountry("fr");
        // consent_age 13 passes the age check, so only the French country leads to the consent
        // page.
        params.put("consent_age", "13");
        launch();
        runPostedWork();
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(CONSENT_PAGE, shadowOf((WebView) shadowOf(page).getView()).getLastLoadedUrl());
        return page;
    }

    void answer(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idling runs what the click handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    AlertDialog answerAge(String age) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(age);
        answer(dialog, AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    @Test
    public void serverConsentAgeOf12DeniesAnd13Grants() throws Exception {
        ExtensionManager.params = new DictionaryKeyValue<>();
        ExtensionManager.params.put("consent_age", "12");
        // consent_age 12 denies at once, while 13 grants once the country lookup has run.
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
        // An empty country code counts as unknown and leads to the consent page instead of
        // granting consent.
        lookUpCountry("");
        assertFalse(ExtensionManager.userConsent);
        assertEquals(CONSENT_PAGE, shadowOf((WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getLastLoadedUrl());
    }

    @Test
    public void gdprCountriesAreListedByCodeAndName() {
        // A country name such as FRANCE matches, while the code IN does not.
        assertTrue(GDPR.isGDPRCountry("FRANCE"));
        assertFalse(GDPR.isGDPRCountry("IN"));
    }

    @Test
    public void acceptingTheConsentPageStartsTheAdsAndCachesTheStartAd() throws Exception {
        // Lets the single net interstitial fill, so accepting can end with a cached start ad.
        Ad.fill("net");
        answer(consentPageShownToAFrenchDevice(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("true", Utility.loadString("userConsent", "NA"));
        assertTrue(AnalyticsManager.userConsent);
        awaitStartAd();
        assertTrue(AdManager.isAdAvailable("start"));
    }

    @Test
    public void decliningTheConsentPageShowsNoAdsAndIsKeptOnTheNextLaunch() throws Exception {
        answer(consentPageShownToAFrenchDevice(), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(AdManager.adsEnabled || AnalyticsManager.userConsent);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // userConsent is forced true before the relaunch. The stored refusal must set it back to
        // false without showing another dialog.
        ExtensionManager.userConsent = true;
        launch();
        assertFalse(ExtensionManager.userConsent || AdManager.adsEnabled);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theAgeDialogTakesOnlyANumberAnd12DeniesForThisAndTheNextLaunch() throws Exception {
        params.put("RequestAgeConsent", "true");
        launch();
        runPostedWork();
        // A non-number leaves the age dialog open and the age unknown.
        assertTrue(answerAge("abc").isShowing());
        assertFalse(AgeConsentPolicy.getInstance().isAgeKnown());
        assertFalse(answerAge("12").isShowing());
        assertFalse(ExtensionManager.userAgeConsent || AdManager.adsEnabled);
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Forced true before the relaunch. The earlier answer of 12 must deny again, with no new
        // dialog shown.
        ExtensionManager.userAgeConsent = true;
        launch();
        assertFalse(ExtensionManager.userAgeConsent);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theAgeDialogAnswer20GrantsAndStartsTheAds() throws Exception {
        params.put("RequestAgeConsent", "true");
        launch();
        runPostedWork();
        answerAge("20");
        // A second drain runs what the accepted age posted, before the asserts.
        runPostedWork();
        assertTrue(ExtensionManager.userAgeConsent && ExtensionManager.userConsent && AdManager.adsEnabled);
        assertEquals("20", Utility.loadString("userAge", ""));
    }

    @Test
    public void aLaunchAfterOnDestroyWalksTheWholePool() throws Exception {
        // Stored answers as if from an earlier run: unknown country, consent given, launchCount 1.
        Utility.saveString("unknownCountry", "true");
        Utility.saveString("userConsent", "true");
        Utility.saveString("launchCount", "1");
        AdManager.interstitialProperties = new AdServerProperties[]{
                new AdServerProperties("a", 5, 3, "aId"), new AdServerProperties("b", 5, 3, "bId")};
        Ad.fill("b");
        // With appExited set and only b filling, a start ad appears only if the launch tries a and
        // then moves on to b.
        ExtensionManager.appExited = true;
        launch();
        awaitStartAd();
        assertTrue(AdManager.isAdAvailable("start"));
    }

    @Test
    public void laterLaunchReadsTheStoredConsent() {
        ExtensionManager.launchCount = 2;
        Utility.saveString("unknownCountry", "true");
        Utility.saveString("userConsent", "false");
        // Forced true, so the assert shows that launchCount 2 reads the stored false back in.
        ExtensionManager.userConsent = true;
        assertTrue(GDPR.checkAgeConsent());
        assertFalse(ExtensionManager.userConsent);
    }

    @Test
    public void applyConsentToServicesReachesAdsPushAndAnalytics() {
        AdManager.setAdsEnabled(true);
        PushMessageManager.setUserConsent(true);
        AnalyticsManager.setUserConsent(true);
        // false turns off ads, push messages and analytics together.
        GDPR.applyConsentToServices(false);
        assertFalse(AdManager.adsEnabled || PushMessageManager.userConsent || AnalyticsManager.userConsent);
    }
}
