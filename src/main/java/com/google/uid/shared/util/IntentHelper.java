package com.google.uid.shared.util;

import android.content.Context;

public class IntentHelper {
    /**
     * Opens the store page from which pkg can be installed, the same as
     * AppLauncher.openPlayStoreListing.
     */
    public static void openInstallPage(Context context, String pkg, String referrer) {
        AppLauncher.openPlayStoreListing(context, pkg, referrer);
    }
}
