/*
 * Opens other apps from this app. When a package is installed, it is launched through its launch
 * intent; otherwise the user is sent to a Play Store listing or a configured URL. The listing path
 * and the ad path both end in openStoreOrUrl, which tries the Play Store app first and a generic
 * viewer second. Installation checks go through AppUtil, and launch intents come from the
 * application singleton's package manager rather than from the passed context.
 */
package com.google.uid.shared.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.uid.shared.ads.AdConfigHelper;
import com.google.uid.shared.application.SuperBoostApplication;
import com.system.framework.utils.AppUtil;

public class AppLauncher {
    public static final String CHANNEL_SHORTCUT = "channel_shortcut";
    public static final String CHANNEL_MAIN_BANNER = "channel_main_banner";
    public static final String CHANNEL_PUSH_NOTIFY = "channel_push_notify";
    public static final String SUPERCLEAN_PACKAGE = "com.example.superclean";
    public static final String DUALSPACE_PACKAGE = "com.example.dualspace";



    /**
     * Opens the URL in Google Play, falling back to any app that can view it.
     */
    public static void openStoreOrUrl(final Context context, final String url) {
        // Only a missing Play Store app triggers the plain ACTION_VIEW fallback. Any other
        // exception, or a fallback that no app takes, is printed, and nothing opens.
        try {
            final Uri uri = Uri.parse(url);
            Intent i2 = new Intent(Intent.ACTION_VIEW, uri);
            // Pinning the intent to the Play Store package makes it throw
            // ActivityNotFoundException when that app is absent, and that exception is what sends
            // control to the fallback below.
            i2.setPackage("com.android.vending");
            // Android requires NEW_TASK when an activity is started from a context that is not an
            // activity, so callers may pass any context here.
            i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i2);

        } catch (final ActivityNotFoundException anfe) {
            // The fallback sets no package, so any app that handles the URL, such as a browser for
            // an https link, can take it.
            final Uri uri = Uri.parse(url);
            Intent i2 = new Intent(Intent.ACTION_VIEW, uri);
            i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            try {
                context.startActivity(i2);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openPlayStoreListing(final Context context, String pkg, final String trc) {
        // The doubled %% makes the format emit a literal "%3D", the URL-encoded "=". For example,
        // pkg "a.b" and trc "x" give "...details?id=a.b&referrer=utm_source%3Dx", which decodes to
        // utm_source=x.
        openStoreOrUrl(context, String.format("https://play.google.com/store/apps/details?id=%s&referrer=utm_source%%3D%s",
                pkg, trc));
    }

    public static boolean isSupercleanInstalled() {
        return AppUtil.isApplicationInstalled(SUPERCLEAN_PACKAGE);
    }

    public static void launchSupercleanApp(Context context, String trc) {
        if (isSupercleanInstalled()) {
            Intent intent = SuperBoostApplication.getInstance().getPackageManager().getLaunchIntentForPackage(SUPERCLEAN_PACKAGE);
            // getLaunchIntentForPackage returns null when the package has no launcher activity. In
            // that case nothing opens and no store fallback is tried.
            if (intent != null) {
                context.startActivity(intent);
            }
        } else {
            // trc becomes the utm_source value in the listing's referrer parameter.
            openPlayStoreListing(context, SUPERCLEAN_PACKAGE, trc);
        }
    }


    /**
     * Launches the app configured for the ad source, or opens its jump URL when it is not installed.
     */
    public static void launchAdTargetApp(Context context, String adSource) {
        AdConfigHelper.AdConfig adConfig = AdConfigHelper.getConfig(adSource);

        // The config is used without a null check, so callers rely on getConfig returning a config
        // for every adSource they pass.
        if (AppUtil.isApplicationInstalled(adConfig.packageName)) {
            Intent intent = SuperBoostApplication.getInstance().getPackageManager().getLaunchIntentForPackage(adConfig.packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        } else {
            // A null or empty jumpUrl makes the call do nothing when the target app is missing.
            if (!TextUtils.isEmpty(adConfig.jumpUrl))
                openStoreOrUrl(context, adConfig.jumpUrl);
        }
    }
}
