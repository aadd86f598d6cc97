package com.google.uid.shared.ads;

import com.google.uid.shared.util.pref.PrefStore;

import app.boost.AppPrefs;

/**
 * Per-scene ad bookkeeping.
 */
public class AdHelper {

    /** Facebook placement that takes over the main-screen interstitial when AdMob has none. */
    public static final String FB_MAIN_INSERT_ID = "YOUR_FB_MAIN_INSERT_ID";

    /**
     * Stores when the scene last showed an ad, under its AppPrefs key plus LAST_TIME_SUFFIX, for
     * example "key_main_insert_last_time".
     */
    public static void recordShown(String adUnitId) {
        PrefStore.putLong("key_" + adUnitId + AppPrefs.LAST_TIME_SUFFIX, System.currentTimeMillis());
    }

    /** The Facebook placement mapped to the scene, or null when it has none. */
    public static String getFbAdId(String adUnitId) {
        if (AdConstants.AdSceneNames.mainInsertScene.equals(adUnitId)) {
            return FB_MAIN_INSERT_ID;
        }
        return null;
    }
}
