package com.taltavik.riextensions.permissionManager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.taltavik.riextensions.ExtensionManager;

public class PermissionManager {
    /** Opens the consent page; outside an activity it opens in a new task. */
    public static void requestConsent(String url, boolean fromSettings) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(ExtensionManager.context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ExtensionManager.context.startActivity(intent);
    }
}
