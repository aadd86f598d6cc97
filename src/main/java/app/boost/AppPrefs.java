/*
 * Static accessors over PrefStore, each pairing one key constant with a typed put and get, plus a
 * single flag held only in memory. Getters return a fixed default (0, false, "" or -1) or a
 * caller-supplied one when nothing is stored, so a fresh install reads as "never happened". A few
 * setters add logic: the five-star interval is clamped, the enter-app count is capped and also
 * marks the dual flag, and the three ad-show counters wrap to zero instead of overflowing.
 * getBooleanPref and setFlagTrue accept any key, so the public key constants can be used through
 * them from outside this class.
 */
package app.boost;

import com.google.uid.shared.util.pref.PrefStore;

import java.util.HashMap;

/**
 * 应用程序的存储
 */
public class AppPrefs {
    /**
     * Each private key is read and written only by the accessor pair here that names it; changing
     * a string means values saved under the old string are no longer read.
     */
    private static final String SHORTCUT_CLEAN_AD_SHOW_COUNT_KEY = "key_shortcut_clean_ad_show_count";
    private static final String UPDATE_WHATSAPP_VERSION_KEY = "key_update_whatsapp_version";
    /**
     * The two prefix keys are joined directly to a caller key with no separator, so key "abc" is
     * stored as "key_rcmd_custom_img_path_prefixabc".
     */
    private static final String RCMD_CUSTOM_IMG_PATH_PREFIX_KEY = "key_rcmd_custom_img_path_prefix";
    private static final String RCMD_CUSTOM_JSON_DATA_PREFIX_KEY = "key_rcmd_custom_json_data_prefix";
    private static final String SHORTCUT_INSERT_AD_SHOW_COUNT_KEY = "key_shortcut_insert_ad_show_count";
    private static final String MAIN_BANNER_AD_SHOW_COUNT_KEY = "key_main_banner_ad_show_count";
    private static final String UPDATE_DATA_KEY = "key_update_data";
    private static final String BACK_INSERT_MAX_VERSION_KEY = "key_back_insert_max_version";
    private static final String SHORTCUT_INSERT_MAX_VERSION_KEY = "key_shortcut_insert_max_version";
    /**
     * These public keys are not read by any accessor in this class; getBooleanPref and setFlagTrue
     * can take them as arguments.
     */
    public static final String MAIN_NATIVE_KEY = "key_main_native";
    public static final String NOTIFICATION_NATIVE_KEY = "key_notification_native";
    public static final String BACKGROUND_INSERT_KEY = "key_background_insert";
    public static final String SHORTCUT_INSERT_KEY = "key_shortcut_insert";
    public static final String VAPP_SPLASH_INSERT_KEY = "key_vapp_splash_insert";
    public static final String RESUME_INSERT_KEY = "key_resume_insert";
    public static final String MAIN_INSERT_KEY = "key_main_insert";
    public static final String LAST_TIME_SUFFIX = "_last_time";      // 最后时间的key后缀

    private static final String LOCAL_DEL_RECOMMEND_APPS_KEY = "local_del_recommend_apps";
    private static final String LAST_POP_UPDATE_TIME_KEY = "key_last_pop_update_time";
    private static final String LAST_SHOW_FIVE_STAR_TIME_KEY = "key_last_show_five_star_time";
    private static final String ENTER_APP_COUNT_KEY = "key_enter_app_count";
    private static final String FIRST_OPEN_SHOW_GUIDE_KEY = "key_first_open_show_guide";
    private static final String FIRST_OPEN_SHOW_ADD_FLAG_KEY = "key_first_open_show_add_flag";
    private static final String NEW_USER_AD_AVOID_TIME_KEY = "key_new_user_ad_avoid_time";
    private static final String LAST_HTTP_REQ_TIME_KEY = "key_last_http_req_time";
    private static final String HTTP_REQ_CACHE_TIME_KEY = "key_http_req_cache_time";
    private static final String EXPERIENCED_DUAL_KEY = "key_experienced_dual";
    private static final String FIVE_STAR_INTERVAL_DAY_KEY = "key_five_star_interval_day";
    private static final String FIVE_STAR_SUBMIT_KEY = "key_five_start_sumbit";
    private static final String FEEDBACK_CONTACT_KEY = "key_feedback_contact";
    private static final String APPWALL_BANNER_ENABLE_KEY = "key_appwall_banner_enable";
    private static final String MAIN_BANNER_ENABLE_KEY = "key_main_banner_enable";
    private static final String MAIN_BANNER_SOURCE_KEY = "key_main_banner_source";
    private static final String INSERT_AD_TIME_KEY = "key_insert_ad_time";
    private static final String INSERT_AD_INTERVAL_KEY = "key_insert_ad_interval";

    /**
     * Kept only in memory and never written to PrefStore, so it starts as false each time the
     * class is loaded.
     */
    private static boolean sessionFlag = false;

    public static void setSessionFlag(boolean flag) {
        sessionFlag = flag;
    }

    public static boolean isSessionFlag() {
        return sessionFlag;
    }

    /**
     * Stored as given with no range check; getInsertAdInterval returns 0 when it was never set.
     */
    public static void setInsertAdInterval(int seconds) {
        PrefStore.putInt(INSERT_AD_INTERVAL_KEY, seconds);
    }

    public static int getInsertAdInterval() {
        return PrefStore.getInt(INSERT_AD_INTERVAL_KEY, 0);
    }

    public static void setInsertAdTime(long time) {
        PrefStore.putLong(INSERT_AD_TIME_KEY, time);
    }

    public static long getInsertAdTime() {
        // 0 when no time has been stored yet.
        return PrefStore.getLong(INSERT_AD_TIME_KEY, 0L);
    }

    public static void setMainBannerSource(int source) {
        PrefStore.putInt(MAIN_BANNER_SOURCE_KEY, source);
    }

    /**
     * The caller chooses the default, so different call sites can fall back to different sources.
     */
    public static int getMainBannerSource(int defaultSource) {
        return PrefStore.getInt(MAIN_BANNER_SOURCE_KEY, defaultSource);
    }

    public static void setMainBannerEnabled(boolean isMain) {
        PrefStore.putBoolean(MAIN_BANNER_ENABLE_KEY, isMain);
    }

    /**
     * Returns the caller's default until a value has been stored.
     */
    public static boolean isMainBannerEnabled(boolean defaultValue) {
        return PrefStore.getBoolean(MAIN_BANNER_ENABLE_KEY, defaultValue);
    }

    public static void setAppwallBannerEnabled(boolean isAppwall) {
        PrefStore.putBoolean(APPWALL_BANNER_ENABLE_KEY, isAppwall);
    }

    public static boolean isAppwallBannerEnabled(boolean defaultValue) {
        return PrefStore.getBoolean(APPWALL_BANNER_ENABLE_KEY, defaultValue);
    }

    public static void setFeedbackContact(String contact) {
        PrefStore.putString(FEEDBACK_CONTACT_KEY, contact);
    }

    public static String getFeedbackContact() {
        // Empty string rather than null when no contact has been saved.
        return PrefStore.getString(FEEDBACK_CONTACT_KEY, "");
    }

    public static void setFiveStarSubmitted(boolean submited) {
        PrefStore.putBoolean(FIVE_STAR_SUBMIT_KEY, submited);
    }

    public static boolean isFiveStarSubmitted() {
        return PrefStore.getBoolean(FIVE_STAR_SUBMIT_KEY, false);
    }

    public static void setFiveStarIntervalDay(int days) {
        // Non-positive input is clamped to 1, so 0 or -3 is stored as 1; positive values such as 5
        // are stored unchanged.
        PrefStore.putInt(FIVE_STAR_INTERVAL_DAY_KEY, days > 0 ? days : 1);
    }

    public static int getFiveStarIntervalDay() {
        // A week, 7, is returned until an interval has been saved.
        return PrefStore.getInt(FIVE_STAR_INTERVAL_DAY_KEY, 7);
    }

    public static void setExperiencedDual(boolean isExperienced) {
        PrefStore.putBoolean(EXPERIENCED_DUAL_KEY, isExperienced);
    }

    public static boolean isExperiencedDual() {
        return PrefStore.getBoolean(EXPERIENCED_DUAL_KEY, false);
    }

    /**
     * Read, add one, write back, capped at 10: a stored 9 becomes 10, and a stored 10 gives 11,
     * which is stored as 10. Each call also marks the dual flag as true.
     */
    public static void incrementEnterAppCount() {
        int count = getEnterAppCount() + 1;
        PrefStore.putInt(ENTER_APP_COUNT_KEY, (count <= 10) ? count : 10);
        setExperiencedDual(true);
    }

    public static int getEnterAppCount() {
        return PrefStore.getInt(ENTER_APP_COUNT_KEY, 0);
    }

    public static void markFirstOpenGuideShown() {
        // Only sets the flag to true; no method here clears it.
        PrefStore.putBoolean(FIRST_OPEN_SHOW_GUIDE_KEY, true);
    }

    public static boolean isFirstOpenGuideShown() {
        return PrefStore.getBoolean(FIRST_OPEN_SHOW_GUIDE_KEY, false);
    }

    public static void markFirstOpenAddFlagShown() {
        PrefStore.putBoolean(FIRST_OPEN_SHOW_ADD_FLAG_KEY, true);
    }

    public static boolean isFirstOpenAddFlagShown() {
        return PrefStore.getBoolean(FIRST_OPEN_SHOW_ADD_FLAG_KEY, false);
    }

    public static void setHttpReqCacheTime(int httpCacheTime) {
        PrefStore.putInt(HTTP_REQ_CACHE_TIME_KEY, httpCacheTime);
    }

    public static int getHttpReqCacheTime() {
        // 0 when no cache time has been stored.
        return PrefStore.getInt(HTTP_REQ_CACHE_TIME_KEY, 0);
    }

    public static void setLastHttpReqTime(long lastTime) {
        // Stored as given; getLastHttpReqTime returns 0 before the first call.
        PrefStore.putLong(LAST_HTTP_REQ_TIME_KEY, lastTime);
    }

    public static long getLastHttpReqTime() {
        return PrefStore.getLong(LAST_HTTP_REQ_TIME_KEY, 0L);
    }

    public static void setNewUserAdAvoidTime(int newUserAdAvoidTime) {
        PrefStore.putInt(NEW_USER_AD_AVOID_TIME_KEY, newUserAdAvoidTime);
    }

    /**
     * The caller's default applies until setNewUserAdAvoidTime has stored a value.
     */
    public static int getNewUserAdAvoidTime(int defaultAvoidTime) {
        return PrefStore.getInt(NEW_USER_AD_AVOID_TIME_KEY, defaultAvoidTime);
    }

    /**
     * Stores the current wall-clock time in milliseconds; until this runs the getter returns 0, so
     * now minus that value is very large and the never-shown case looks long past.
     */
    public static void recordFiveStarShown() {
        PrefStore.putLong(LAST_SHOW_FIVE_STAR_TIME_KEY, System.currentTimeMillis());
    }

    public static long getLastFiveStarShownTime() {
        return PrefStore.getLong(LAST_SHOW_FIVE_STAR_TIME_KEY, 0L);
    }

    public static void recordPopUpdateTime() {
        // Same timestamp pattern as recordFiveStarShown, under its own key.
        PrefStore.putLong(LAST_POP_UPDATE_TIME_KEY, System.currentTimeMillis());
    }

    public static long getLastPopUpdateTime() {
        return PrefStore.getLong(LAST_POP_UPDATE_TIME_KEY, 0L);
    }

    /**
     * 保存本地删除的配置
     */
    public static void setLocalDelRecommendApps(HashMap<String, String> appsMap) {
        // The whole map is stored under one key and replaces any earlier map;
        // RecommendAppManager.saveDeletedPackages calls this from a pool thread.
        PrefStore.putMap(LOCAL_DEL_RECOMMEND_APPS_KEY, appsMap);
    }

    /**
     * 获取本地删除的配置
     */
    public static HashMap<String, String> getLocalDelRecommendApps() {
        // RecommendAppManager checks this result for null and uses an empty map in that case.
        return PrefStore.getMap(LOCAL_DEL_RECOMMEND_APPS_KEY);
    }

    /**
     * 保存运营配置的升级信息
     */
    public static void setUpdateData(String info) {
        PrefStore.putString(UPDATE_DATA_KEY, info);
    }

    /**
     * 获取运营配置的升级信息
     */
    public static String getUpdateData() {
        return PrefStore.getString(UPDATE_DATA_KEY, "");
    }

    public static long getUpdateWhatsappVersion() {
        // -1 stands for "no version stored" and is also the default of both reads below.
        long version = -1;
        try {
            // If the long read throws, the value is read again as an int, so an entry that the
            // long read rejects can still yield a number.
            version = PrefStore.getLong(UPDATE_WHATSAPP_VERSION_KEY, -1L);
        } catch (Throwable e) {
            e.printStackTrace();
            version = PrefStore.getInt(UPDATE_WHATSAPP_VERSION_KEY, -1);
        }
        return version;
    }

    public static void setUpdateWhatsappVersion(long versionCode) {
        // Always written as a long, the form the getter tries first.
        PrefStore.putLong(UPDATE_WHATSAPP_VERSION_KEY, versionCode);
    }

    /**
     * 回退插屏广告最大版本号
     */
    public static int getBackInsertMaxVersion() {
        // 0 when no maximum version has been stored.
        return PrefStore.getInt(BACK_INSERT_MAX_VERSION_KEY, 0);
    }

    /**
     * 设置回退插屏最大版本号
     */
    public static void setBackInsertMaxVersion(int version) {
        PrefStore.putInt(BACK_INSERT_MAX_VERSION_KEY, version);
    }

    /**
     * 获取快捷方式插屏广告最大版本号
     */
    public static int getShortcutInsertMaxVersion() {
        return PrefStore.getInt(SHORTCUT_INSERT_MAX_VERSION_KEY, 0);
    }

    /**
     * 设置快捷方式插屏最大版本号
     */
    public static void setShortcutInsertMaxVersion(int version) {
        PrefStore.putInt(SHORTCUT_INSERT_MAX_VERSION_KEY, version);
    }

    /**
     * 增加string前缀对应的自定义数据
     */
    public static void setRcmdCustomJsonData(String key, String str) {
        // Each caller key gets its own entry, e.g. key "x" maps to
        // RCMD_CUSTOM_JSON_DATA_PREFIX_KEY followed by "x".
        String prefKey = RCMD_CUSTOM_JSON_DATA_PREFIX_KEY + key;
        PrefStore.putString(prefKey, str);
    }

    /**
     * 返回string前缀对应的自定义数据
     */
    public static String getRcmdCustomJsonData(String key) {
        String prefKey = RCMD_CUSTOM_JSON_DATA_PREFIX_KEY + key;
        // "" when nothing was stored for this key.
        return PrefStore.getString(prefKey, "");
    }

    /**
     * 修改String前缀对应的图片路径
     */
    public static void setRcmdCustomImgPath(String key, String path) {
        String prefKey = RCMD_CUSTOM_IMG_PATH_PREFIX_KEY + key;
        PrefStore.putString(prefKey, path);
    }

    /**
     * 返回String前缀对应的图片路径
     */
    public static String getRcmdCustomImgPath(String key) {
        String prefKey = RCMD_CUSTOM_IMG_PATH_PREFIX_KEY + key;
        // Uses the image-path prefix, so the same caller key never collides with the JSON data
        // entry.
        return PrefStore.getString(prefKey, "");
    }

    /**
     * 获取快捷插屏广告的展示数量
     */
    public static int getShortcutInsertAdShowCount() {
        // 0 before the first increment.
        return PrefStore.getInt(SHORTCUT_INSERT_AD_SHOW_COUNT_KEY, 0);
    }

    /**
     * 递增快捷插屏广告的展示次数，达到最大值时归零
     */
    public static void incrementShortcutInsertAdCount() {
        int count = getShortcutInsertAdShowCount();
        // The test is true only when count equals Integer.MAX_VALUE; there the value resets to 0
        // instead of wrapping to a negative number. Example: 5 becomes 6, 2147483647 becomes 0.
        count = count >= Integer.MAX_VALUE ? 0 : count + 1;
        PrefStore.putInt(SHORTCUT_INSERT_AD_SHOW_COUNT_KEY, count);
    }

    /**
     * 获取主页banner广告的展示数量
     */
    public static int getMainBannerAdShowCount() {
        return PrefStore.getInt(MAIN_BANNER_AD_SHOW_COUNT_KEY, 0);
    }

    /**
     * 递增主页banner广告的展示次数，达到最大值时归零
     */
    public static void incrementMainBannerAdCount() {
        int count = getMainBannerAdShowCount();
        // Same wrap rule as the shortcut insert counter, under the main banner key.
        count = count >= Integer.MAX_VALUE ? 0 : count + 1;
        PrefStore.putInt(MAIN_BANNER_AD_SHOW_COUNT_KEY, count);
    }

    /**
     * 递增快捷清理广告的展示次数，达到最大值时归零
     */
    public static void incrementShortcutCleanAdCount() {
        int count = getShortcutCleanAdShowCount();
        // Same wrap rule again, under the shortcut clean key.
        count = count >= Integer.MAX_VALUE ? 0 : count + 1;
        PrefStore.putInt(SHORTCUT_CLEAN_AD_SHOW_COUNT_KEY, count);
    }

    public static int getShortcutCleanAdShowCount() {
        return PrefStore.getInt(SHORTCUT_CLEAN_AD_SHOW_COUNT_KEY, 0);
    }

    public static boolean getBooleanPref(String key) {
        // Any key can be passed; false when that key has never been stored.
        return PrefStore.getBoolean(key, false);
    }

    public static void setFlagTrue(String key) {
        // Can only write true; no method in this class sets such a key back to false.
        PrefStore.putBoolean(key, true);
    }
}
