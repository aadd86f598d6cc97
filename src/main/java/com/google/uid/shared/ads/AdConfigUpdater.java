/*
 * Sends a request for a named config module with empty parameters and, on an accepted reply,
 * writes its settings into AppPrefs. For each promotion type present in the reply, handleResponse
 * stores the type's JSON and a local image path, then starts the image preload. Each scalar
 * setting is copied only when its key is present.
 */
package com.google.uid.shared.ads;

import com.system.framework.utils.AppContext;

import org.json.JSONObject;

import java.io.File;

import app.boost.AppPrefs;
import app.boost.ConfigResponseHandler;
import app.boost.HttpClient;

/**
 * Fetches the ad config module from the config server and stores it in AppPrefs, where the ad
 * code reads it. Settings the reply leaves out keep their stored values or defaults.
 */
public class AdConfigUpdater {

    public static final String CONFIG_NAME = "getGuojiAdConfig";

    public static void fetchAdConfigs() {
        HttpClient.getInstance().requestModule(new AdConfigCallback());
    }

    static class AdConfigCallback implements ConfigResponseHandler {

        @Override
        public String getConfigName() {
            return CONFIG_NAME;
        }

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        @Override
        public boolean handleResponse(boolean ok, JSONObject json) {
            // ok is checked first, so json is not read on a failed request. A missing errno reads
            // as -1 and counts as failure, as does a missing data object.
            JSONObject data = ok && json.optInt("errno", -1) == 0 ? json.optJSONObject("data") : null;
            if (data == null) {
                // A rejected reply stores nothing, so every earlier value stays.
                return false;
            }
            // The promotions: each type's JSON as AdConfigHelper reads it, and its image, fetched to
            // a file named after its url so that a new image replaces the old one.
            for (String type : new String[]{AdConfigHelper.shortcutType, AdConfigHelper.bannerType}) {
                JSONObject promo = data.optJSONObject(type);
                if (promo != null) {
                    String imgUrl = promo.optString(AdConfigHelper.ConfigKeys.KEY_IMG_URL);
                    // The file name follows the url's hash. For example, if type X has a url whose
                    // hash is 255, the file is rcmd_X_ff. A negative hash gives eight hex digits.
                    File img = new File(AppContext.getContext().getFilesDir(),
                            "rcmd_" + type + "_" + Integer.toHexString(imgUrl.hashCode()));
                    AppPrefs.setRcmdCustomJsonData(type, promo.toString());
                    AppPrefs.setRcmdCustomImgPath(type, img.getPath());
                    AdConfigHelper.preloadImage(type, imgUrl);
                }
            }
            // Each has() guard matters because optBoolean and optInt would return false or 0 for
            // an absent key and overwrite the stored value.
            if (data.has("appwall_banner_enable")) {
                AppPrefs.setAppwallBannerEnabled(data.optBoolean("appwall_banner_enable"));
            }
            if (data.has("main_banner_enable")) {
                AppPrefs.setMainBannerEnabled(data.optBoolean("main_banner_enable"));
            }
            if (data.has("main_banner_source")) {
                AppPrefs.setMainBannerSource(data.optInt("main_banner_source"));
            }
            if (data.has("new_user_ad_avoid_time")) {
                AppPrefs.setNewUserAdAvoidTime(data.optInt("new_user_ad_avoid_time"));
            }
            if (data.has("insert_ad_interval")) {
                AppPrefs.setInsertAdInterval(data.optInt("insert_ad_interval"));
            }
            if (data.has("back_insert_max_version")) {
                AppPrefs.setBackInsertMaxVersion(data.optInt("back_insert_max_version"));
            }
            if (data.has("shortcut_insert_max_version")) {
                AppPrefs.setShortcutInsertMaxVersion(data.optInt("shortcut_insert_max_version"));
            }
            if (data.has("http_req_cache_time")) {
                AppPrefs.setHttpReqCacheTime(data.optInt("http_req_cache_time"));
            }
            return true;
        }
    }
}
