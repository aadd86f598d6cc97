/*
 * Sends Firebase Analytics events for a new install, a main-screen open, an app update, and
 * background-service start and liveness. Each event carries the same device and app parameters. A
 * lazily created singleton holds the FirebaseAnalytics handle. It gets that handle from the
 * application instance when the singleton is first built, so SuperBoostApplication must exist
 * before the first getInstance call. Every log method builds a fresh Bundle, lets addCommonParams
 * fill it, adds its own fields and passes it to logEvent under a fixed event name.
 */
package app.boost;

import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.uid.shared.application.SuperBoostApplication;
import com.google.uid.shared.base.AppGlobals;
import com.google.uid.shared.util.DeviceChecker;
import com.google.uid.shared.util.pref.PrefStore;
import com.system.framework.utils.DateUtil;

import java.util.Date;

public class AnalyticsReporter {

    private FirebaseAnalytics analytics;

    /**
     * Marked volatile so that the double-checked locking in getInstance gives other threads a
     * fully constructed instance.
     */
    private volatile static AnalyticsReporter instance = null;

    private AnalyticsReporter() {
        initAnalytics();
    }

    public static AnalyticsReporter getInstance() {
        if (instance == null) {
            synchronized (AnalyticsReporter.class) {
                if (instance == null) {
                    instance = new AnalyticsReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Fills the keys that every event shares. The app version is the fixed number 48 rather than a
     * value read from the package, and region is whatever AppGlobals.countryCode holds at call
     * time.
     */
    private void addCommonParams(Bundle bundle) {
        bundle.putString("region", AppGlobals.countryCode);
        bundle.putString("android_version", Build.VERSION.RELEASE);
        bundle.putInt("app_version", 48);
        bundle.putString("mid", DeviceChecker.getMid());
        bundle.putString("brand", Build.BRAND);
        bundle.putString("model", Build.MODEL);
    }

    private void initAnalytics() {
        analytics = FirebaseAnalytics.getInstance(SuperBoostApplication.getInstance());
    }

    public void logNewInstall() {
        Bundle bundle = new Bundle();
        addCommonParams(bundle);
        analytics.logEvent("new_install", bundle);
    }


    public void logMainOpen() {
        Bundle bundle = new Bundle();
        addCommonParams(bundle);
        analytics.logEvent("main_open", bundle);
    }

    public void logAppUpdate() {
        Bundle bundle = new Bundle();
        addCommonParams(bundle);
        // The earlier version is read from a preference in the named file, and 0 means no value
        // was stored.
        bundle.putInt("old_version", PrefStore.getInt("sp_app_update", 0, "sp_app_file"));
        analytics.logEvent("appupdate", bundle);
    }

    public void logServiceAlive() {
        Bundle bundle = new Bundle();
        addCommonParams(bundle);
        // Both service events add the current date, as formatted by DateUtil, on top of the common
        // parameters.
        String date = DateUtil.formatDate(new Date());
        bundle.putString("date", date);
        analytics.logEvent("service_alive", bundle);
    }

    public void logServiceStart() {
        Bundle bundle = new Bundle();
        addCommonParams(bundle);
        String date = DateUtil.formatDate(new Date());
        bundle.putString("date", date);
        analytics.logEvent("service_start", bundle);
    }

}
