package com.google.uid.shared.ads;

/**
 * Ad types and the scene ids that name each ad unit. A scene id is also the middle of its
 * AppPrefs key: scene "main_insert" belongs to AppPrefs.MAIN_INSERT_KEY ("key_main_insert").
 */
public class AdConstants {

    public enum AdType {
        NATIVE, INSERT
    }

    public interface AdSceneNames {
        String mainInsertScene = "main_insert";
        /**
         * The interstitial shown in the background when the screen turns on. Closing it does not
         * count towards the free-trial offer.
         */
        String bgScreenOnInsertScene = "background_insert";
    }
}
