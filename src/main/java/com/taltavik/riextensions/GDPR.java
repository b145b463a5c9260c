/*
 * Works out whether the user has given consent before the extensions start. checkAgeConsent reads
 * the launch params and either applies an age sent from the server, asks for the age, or skips the
 * age step; applyAgeConsent turns an age into ExtensionManager.userAgeConsent and then calls
 * checkUserConsent. checkUserConsent either restores a stored decision or starts a country lookup
 * on a new thread. The lookup's callback, onCountryLookupDone, grants consent or opens the consent
 * page. The steps share the static country and countryListener, the ExtensionManager flags and the
 * stored strings "userConsent", "unknownCountry", "userAge" and "userAgeConsent".
 */
package com.taltavik.riextensions;

import android.app.Activity;

import com.taltavik.riextensions.admanager.AdManager;
import com.taltavik.riextensions.analytics.AnalyticsManager;
import com.taltavik.riextensions.permissionManager.PermissionManager;
import com.taltavik.riextensions.pushmessage.PushMessageManager;
import com.taltavik.riextensions.utilities.Debug;
import com.taltavik.riextensions.utilities.DictionaryKeyValue;
import com.taltavik.riextensions.utilities.Utility;

/**
 * Implements CountryListener so that an instance can be the lookup callback; every field is
 * static, so an instance holds no state of its own.
 */
public class GDPR implements CountryListener{

    public static CountryListener countryListener;
    /**
     * Written by the lookup thread and read on the UI thread in onCountryLookupDone; null until a
     * lookup has run.
     */
    public static String country;

    //<editor-fold desc="GDPR CODE">
    public static boolean isGDPRCountry(String country) {
        // Null gives false here; onCountryLookupDone treats a null or empty code on its own and
        // sends it to the consent page.
        if(country==null)
            return false;
        // The map is rebuilt on every call. A listed ISO code or country name gives true.
        DictionaryKeyValue<String, String> gdprCountriesList = new DictionaryKeyValue<>();
        gdprCountriesList.put("AL", "ALBANIA"); //ISO CODES
        gdprCountriesList.put("AM", "ARMENIA");  //ISO CODES
        gdprCountriesList.put("AD", "ANDORRA");
        gdprCountriesList.put("AT", "AUSTRIA");
        gdprCountriesList.put("AZ", "AZERBAIJAN");
        gdprCountriesList.put("BE", "BELGIUM");
        gdprCountriesList.put("BY", "BELARUS");
        gdprCountriesList.put("BA", "BOSNIA AND HERZEGOVINA");
        gdprCountriesList.put("BG", "BULGARIA");
        gdprCountriesList.put("CY", "CYPRUS");
        gdprCountriesList.put("CZ", "CZECH REPUBLIC");
        gdprCountriesList.put("DK", "DENMARK");
        gdprCountriesList.put("EE", "ESTONIA");
        gdprCountriesList.put("FI", "FINLAND");
        gdprCountriesList.put("FR", "FRANCE");
        gdprCountriesList.put("GE", "GEORGIA");
        gdprCountriesList.put("GR", "GREECE");
        gdprCountriesList.put("DE", "GERMANY");
        gdprCountriesList.put("HR", "CROATIA");
        gdprCountriesList.put("HU", "HUNGARY");
        gdprCountriesList.put("IS", "ICELAND");
        gdprCountriesList.put("IE", "IRELAND");
        gdprCountriesList.put("IT", "ITALY");
        gdprCountriesList.put("KZ", "KAZAKASTAN");
        gdprCountriesList.put("LV", "LATVIA");
        gdprCountriesList.put("LI", "LIECHTENSTEIN");
        gdprCountriesList.put("LT", "LITHUANIA");
        gdprCountriesList.put("LU", "LUXEMBOURG");
        gdprCountriesList.put("MK", "MACEDONIA");
        gdprCountriesList.put("MT", "MALTA");
        gdprCountriesList.put("MD", "MOLDOVA");
        gdprCountriesList.put("MC", "MONACO");
        gdprCountriesList.put("NL", "NETHERLANDS");
        gdprCountriesList.put("PL", "POLAND");
        gdprCountriesList.put("PT", "PORTUGAL");
        gdprCountriesList.put("RO", "ROMANIA");
        gdprCountriesList.put("RU", "RUSSIAN FEDERATION");
        gdprCountriesList.put("SM", "SAN MARINO");
        gdprCountriesList.put("SK", "SLOVAKIA");
        gdprCountriesList.put("SI", "SLOVENIA");
        gdprCountriesList.put("ES", "SPAIN");
        gdprCountriesList.put("SE", "SWEDEN");
        gdprCountriesList.put("CH", "SWITZERLAND");
        gdprCountriesList.put("TR", "TURKEY");
        gdprCountriesList.put("UA", "UKRAINE");
        gdprCountriesList.put("GB", "UNITED KINGDOM");
        gdprCountriesList.put("RS", "SERBIA");
        gdprCountriesList.put("VA", "HOLY SEE (VATICAN CITY STATE)");
        // The key is tried first, then the value, so "FR" and "FRANCE" both give true, while "US"
        // gives false.
        if(gdprCountriesList.containsKey(country))
            return true;
        if(gdprCountriesList.map.containsValue(country))
            return true;
        return false;
    }

    public static CountryListener getCountryListener(){
        return countryListener;
    }

    /**
     * Returns true when consent is settled now and the caller may initialize. Returns false when a
     * country lookup was started, and initialization then comes from onCountryLookupDone or from
     * the lookup's error path.
     */
    public static boolean checkUserConsent(){
        // Without age consent, consent is forced to false and stored. The method still returns
        // true, so initialization goes ahead with consent off.
        if(ExtensionManager.userAgeConsent == false){
            ExtensionManager.userConsent = false;
            //Default Set to false if age consent is not given.
            Utility.saveString("userConsent", "false");
            return true;
        } else {
            // Must be set before the thread starts, because the thread reaches the callback
            // through getCountryListener.
            countryListener = new GDPR();
            //this storage is to lookup for country even after userConsent is set
            //if it's set to NA it explicitly means lookup is pending
            if(Utility.loadString("unknownCountry", "NA").equalsIgnoreCase("NA")){
                Utility.saveString("userConsent", "NA");
            }
            if((ExtensionManager.launchCount == 1) ||
                     Utility.loadString("unknownCountry", "NA").equalsIgnoreCase("NA") ||
                     Utility.loadString("userConsent", "NA").equalsIgnoreCase("NA")){
                /*Should be requested in following cases
                1. New installation
                2. UnKnownCountry State pending
                3. When Consent State is not set
                */
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Runs on its own thread, so the caller returns false at once instead
                            // of waiting for the lookup.
                            country = Utility.getCountryCode();
                            // A null or empty code stores "NA", which keeps the lookup pending and
                            // makes the next launch try again.
                            if(country != null && !country.isEmpty()){
                                Utility.saveString("unknownCountry", "true");
                            }else{
                                Utility.saveString("unknownCountry", "NA");
                            }
                            // Called even when no code was found; the callback then opens the
                            // consent page.
                            getCountryListener().onCountryLookupDone();
                        } catch (Exception e){
                            e.printStackTrace();
                            // On any failure the extensions are initialized anyway; userConsent is
                            // not changed on this path.
                            ExtensionManager.init(ExtensionManager.context, ExtensionManager.params);
                        }

                    }
                }).start();
            } else {
                //When non-first time launch and ConsentState is computed.
                ExtensionManager.userConsent = Boolean.parseBoolean(Utility.loadString("userConsent", "true"));
                //Best use case, already asked for permission!
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false when the age is applied or the dialog is shown, because applyAgeConsent, or
     * the dialog's answer, carries the flow on. Otherwise it returns checkUserConsent's result.
     */
    public static boolean checkAgeConsent(){

        if(ExtensionManager.params!=null && ExtensionManager.params.containsKey("consent_age")){
            // An age from the server wins over RequestAgeConsent; a value that is not numeric
            // throws NumberFormatException.
            Integer age = Integer.parseInt(ExtensionManager.params.get("consent_age").toString());
            AgeConsentPolicy.getInstance().dismiss();
            applyAgeConsent(age,true);
            return false;
        }

        if(ExtensionManager.params!=null && ExtensionManager.params.containsKey("RequestAgeConsent")){
            Boolean showConsent = Boolean.parseBoolean(ExtensionManager.params.get("RequestAgeConsent").toString());
            if (showConsent){
                // An age already known is applied with false, so it is not stored again.
                if(!AgeConsentPolicy.getInstance().isAgeKnown())
                    showConsentDialog();
                else
                    applyAgeConsent(AgeConsentPolicy.getInstance().getAge(),false);
                return false;
            }else {
                ExtensionManager.userAgeConsent = true; //age consent not requested
                AgeConsentPolicy.getInstance().dismiss();
                Debug.log("AGE CONSENT WINDOW NOT TO BE SHOWN FOR THIS PARTICULAR BUILD");
            }
        } else {
            ExtensionManager.userAgeConsent = true;
            AgeConsentPolicy.getInstance().dismiss();
        }

        return checkUserConsent();
    }

    /** The age dialog, shown on the activity's UI thread; its answer goes to applyAgeConsent. */
    public static void showConsentDialog(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                AgeConsentPolicy.getInstance().show((Activity) ExtensionManager.context);
            }
        }).start();
    }

    /**
     * Runs on the UI thread. A non-empty code outside the list grants consent, stores it and
     * initializes. A null, empty or listed code opens the consent page instead.
     */
    @Override
    public void onCountryLookupDone() {
        Utility.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, "US" grants consent and initializes, while "FR", null or "" opens
                // the consent page.
                if (country != null && !country.isEmpty() && !isGDPRCountry(country)) {
                    Debug.log("Country was not null or country is India");
                    ExtensionManager.userConsent = true;
                    Utility.saveString("userConsent", "true");
                    ExtensionManager.init(ExtensionManager.context, ExtensionManager.params);
                } else {
                    String url = "https://consent.example/PrivacyPolicyGDPR/permission.php";
                    PermissionManager.requestConsent(url, false);
                }
            }
        });
    }

    /**
     * Passes one decision on to ads, push messages and analytics alike.
     */
    public static void applyConsentToServices(boolean userConsent) {
        AdManager.setAdsEnabled(userConsent);
        PushMessageManager.setUserConsent(userConsent);
        AnalyticsManager.setUserConsent(userConsent);
    }

    public static void applyAgeConsent(int userAge, boolean isAgeConsentFromServer){
        // For example, age 12 gives false and age 13 gives true; zero or a negative age also gives
        // false.
        if (userAge < 13){
            //Apply GDPR Restrictions
            ExtensionManager.userAgeConsent = false;
        } else {
            //Old enough to give consent
            ExtensionManager.userAgeConsent = true;
        }

        if(isAgeConsentFromServer) {
            // A non-positive age is not stored, but the consent flag derived from it still is.
            if (userAge > 0) {
                Utility.saveString("userAge", "" + userAge);
            }
            Utility.saveString("userAgeConsent", "" + ExtensionManager.userAgeConsent);
        }

        // Initializes only when consent was settled at once; a pending lookup initializes later,
        // from its callback.
        if(checkUserConsent()){
            ExtensionManager.init(ExtensionManager.context, ExtensionManager.params);
        }
    }


    //</editor-fold>
}
