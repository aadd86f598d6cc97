/*
 * Holds app-wide constants plus the device language and country, which are read once when the
 * class loads. The static block reads the resources and telephony service of the application
 * singleton. The class must therefore first be touched after
 * SuperBoostApplication.attachBaseContext has set that instance; before then getInstance() returns
 * null and initialisation fails. The nested interfaces group directory names, a size unit and time
 * units.
 */
package com.google.uid.shared.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.uid.shared.application.SuperBoostApplication;

import java.io.File;
import java.util.Locale;

public class AppGlobals {
    public static final String APP_NAME = "superboost";

    /**
     * Language code of the configuration locale; each null or empty step falls back to "en".
     */
    public static String language;
    /**
     * Upper-case SIM country, or the default locale's country when the SIM reports none; stays
     * null if no telephony service is returned.
     */
    public static String countryCode;

    static {
        initLanguage();
        initCountry();
    }

    private static void initLanguage(){
        Resources resources = SuperBoostApplication.getInstance().getResources();
        if(resources == null){
            language = "en";
        } else {
            Configuration configuration = resources.getConfiguration();
            if(configuration == null){
                language = "en";
            } else {
                Locale locale = configuration.locale;
                if(locale == null){
                    language = "en";
                } else {
                    language = locale.getLanguage();
                    // For example, a locale whose language code is empty gives "en".
                    if(TextUtils.isEmpty(language)) language = "en";
                }
            }
        }
    }

    private static void initCountry(){
        TelephonyManager manager = (TelephonyManager) SuperBoostApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        if(manager != null){
            countryCode =  manager.getSimCountryIso().toUpperCase();
            // Example: no SIM gives "" from getSimCountryIso, so with a default locale of en_US
            // the value becomes "US".
            countryCode = TextUtils.isEmpty(countryCode) ? Locale.getDefault().getCountry().toUpperCase() : countryCode;
        }
    }

    public interface DirNames{
        public static final String APP_DIR = APP_NAME;
        /**
         * Relative paths such as "superboost/log" on Android, where the separator is "/"; the base
         * directory they hang from is chosen by the caller.
         */
        public static final String LOG_DIR = APP_DIR + File.separator + "log";
        public static final String CRASH_DIR = APP_DIR + File.separator + "crash";
        public static final String APK_DIR = APP_DIR + File.separator + "apk";

    }

    public interface SizeConst{
        /**
         * 1,048,576 bytes.
         */
        public static final long MB = 1024 * 1024;
    }

    public interface TimeConst{
        public static final long SECOND = 1000;
        public static final long MINUTE = 60 * SECOND;
        public static final long HOUR = 60 * MINUTE;
        /**
         * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
         */
        public static final long DAY = 24 * HOUR;
    }

    public static boolean debug = false;
}
