/*
 * Names the preference keys in use and reads back the install and update timestamps that
 * SuperBoostApplication.initInstallRecord writes to the APP_FILE_KEY file.
 */
package com.google.uid.shared.base;

import java.util.concurrent.TimeUnit;

import com.google.uid.shared.util.pref.PrefStore;

public class PrefKeys {
    public static final String REPORT_SUCC_TIME_KEY = "sp_report_daily_notify_succ_timestamp";
    public static final String REPORT_FAILED_TIME_KEY = "sp_report_daily_notify_failed_timestamp";
    /**
     * The three CACHE_ keys share this prefix, for example "sp_cache_report_prefix_app_open".
     */
    public static final String REPORT_CACHE_PREFIX = "sp_cache_report_prefix_";
    public static final String CACHE_NEW_INSTALL_KEY = REPORT_CACHE_PREFIX + "app_new_install";
    public static final String CACHE_APP_UPDATE_KEY = REPORT_CACHE_PREFIX + "app_update";
    public static final String CACHE_APP_OPEN_KEY = REPORT_CACHE_PREFIX + "app_open";
    public static final String APP_FILE_KEY = "sp_app_file";
    public static final String NEW_INSTALL_KEY = "sp_app_new_install";
    public static final String APP_UPDATE_KEY = "sp_app_update";
    public static final String INSTALL_TIME_KEY = "sp_app_install_time";
    public static final String LAST_UPDATE_TIME_KEY = "sp_app_last_update_time";
    public static final String FROM_SHORTCUT_KEY = "from_shortcut";

    public static boolean isInstalledRecently(){
        // A missing install time reads 0, so the difference is huge and the result false.
        // Installed 23 hours ago: 82,800,000 < 86,400,000, so true.
        return System.currentTimeMillis() - PrefStore.getLong(PrefKeys.INSTALL_TIME_KEY, 0, PrefKeys.APP_FILE_KEY) < TimeUnit.HOURS.toMillis(24);
    }

    public static long getInstallTime(){
        return PrefStore.getLong(PrefKeys.INSTALL_TIME_KEY, 0, PrefKeys.APP_FILE_KEY);
    }

    public static boolean hasUpdated(){
        // True only after an update has been recorded; a fresh install writes the install time but
        // not this one.
        return PrefStore.getLong(PrefKeys.LAST_UPDATE_TIME_KEY, 0, PrefKeys.APP_FILE_KEY) > 0;
    }
}
