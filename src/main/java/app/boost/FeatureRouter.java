package app.boost;

import android.content.Context;

import com.google.uid.shared.util.AppLauncher;

/**
 * Opens the app's cross-promotion targets, through util.AppLauncher.
 */
public class FeatureRouter {
    /**
     * Opens the recommended cleaner, or its store page when it is not installed, with the route as
     * the referrer source (for example "insideClean").
     */
    public static void navigate(Context context, String route) {
        AppLauncher.launchSupercleanApp(context, route);
    }

    /**
     * Opens the store page of pkg, with the market name as the referrer source.
     */
    public static void openMarket(Context context, String pkg, String market) {
        AppLauncher.openPlayStoreListing(context, pkg, market);
    }

    /**
     * Nothing restricts the cleaner recommendation in this build.
     */
    public static boolean isRestricted() {
        return false;
    }
}
