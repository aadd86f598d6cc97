/*
 * Feeds AdConfigUpdater's callback a JSON response shaped like the server's, then reads the merged
 * result back through AdConfigHelper and AppPrefs. The first test checks which fields the response
 * replaces and which keep their defaults. The second checks that the banner waits for its image
 * file and then follows the banner view counter in AppPrefs.
 */
package com.google.uid.shared.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileOutputStream;

import app.boost.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AdConfigHelperPromoTest {

    @Test
    public void fetchedConfigOverlaysTheDefaults() throws Exception {
        AdConfigHelper.AdConfig banner = AdConfigHelper.getConfig(AdConfigHelper.bannerType);
        assertTrue(banner.isOpen);
        assertEquals(1, banner.interval);
        assertEquals(20, banner.totalCount);

        // Only is_open, interval and package_name are sent for the banner, so the checks below
        // show which fields the response replaces and which keep the defaults read above.
        new AdConfigUpdater.AdConfigCallback().handleResponse(true, new JSONObject(
                "{\"errno\":0,\"data\":{\"insert_ad_interval\":60,"
                        + "\"banner\":{\"is_open\":false,\"interval\":-2,\"package_name\":\"com.promo\"}}}"));

        banner = AdConfigHelper.getConfig(AdConfigHelper.bannerType);
        assertFalse(banner.isOpen);
        // The sent interval of -2 is read back as 2, not stored as it came.
        assertEquals(2, banner.interval);
        assertEquals(20, banner.totalCount);
        assertEquals("com.promo", banner.packageName);
        assertEquals("", banner.imgUrl);
        // The shortcut config is absent from the response and keeps its own default interval of 3.
        assertEquals(3, AdConfigHelper.getConfig(AdConfigHelper.shortcutType).interval);
        assertEquals(60, AppPrefs.getInsertAdInterval());
    }

    @Test
    public void bannerShowsOnceInEveryIntervalPlusOneCounts() throws Exception {
        // An empty banner object leaves the default interval of 1 in place.
        new AdConfigUpdater.AdConfigCallback().handleResponse(true, new JSONObject("{\"errno\":0,\"data\":{\"banner\":{}}}"));
        // The image is not downloaded yet.
        assertFalse(AdConfigHelper.shouldShowBanner());
        // Creating an empty file at the custom image path is enough for the image to count as
        // downloaded.
        new FileOutputStream(AppPrefs.getRcmdCustomImgPath(AdConfigHelper.bannerType)).close();

        // With interval 1 the banner shows at count 0, is skipped at count 1 and shows again at
        // count 2: once in every two counts.
        assertTrue(AdConfigHelper.shouldShowBanner());
        AppPrefs.incrementMainBannerAdCount();
        assertFalse(AdConfigHelper.shouldShowBanner());
        AppPrefs.incrementMainBannerAdCount();
        assertTrue(AdConfigHelper.shouldShowBanner());
    }
}
