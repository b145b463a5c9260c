/*
 * Shows a non-cancelable dialog around a web view of the given page. Either button stores the
 * answer in ExtensionManager.userConsent and in storage, then calls init, so ads start after any
 * answer.
 */
package com.taltavik.riextensions.permissionManager;

import android.app.Activity;
import android.app.AlertDialog;
import android.webkit.WebView;

import com.taltavik.riextensions.ExtensionManager;
import com.taltavik.riextensions.utilities.Utility;

public class PermissionManager {
    /**
     * Shows the consent page in the activity, with an accept and a decline answer. The answer is
     * stored as userConsent, and init applies it to the services and starts the ads.
     */
    public static void requestConsent(String url, boolean fromSettings) {
        // ExtensionManager.context must be an Activity here, or the cast throws
        // ClassCastException.
        Activity activity = (Activity) ExtensionManager.context;
        WebView page = new WebView(activity);
        page.loadUrl(url);
        new AlertDialog.Builder(activity).setView(page).setCancelable(false)
                .setPositiveButton("Accept", (dialog, which) -> onConsentAnswer(true))
                .setNegativeButton("Decline", (dialog, which) -> onConsentAnswer(false)).show();
    }

    private static void onConsentAnswer(boolean userConsent) {
        ExtensionManager.userConsent = userConsent;
        // Stored as the text "true" or "false" through Storage.
        Utility.saveString("userConsent", "" + userConsent);
        ExtensionManager.init(ExtensionManager.context, ExtensionManager.params);
    }
}
