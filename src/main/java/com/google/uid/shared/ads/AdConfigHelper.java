/*
 * Decides whether the shortcut and banner promotions may be shown, and keeps their images on disk.
 * getConfig starts from per-type defaults and overrides them with a JSON object stored in
 * preferences under the type key, which loadConfig reads. shouldShowShortcut and shouldShowBanner
 * combine that config with a stored show count and with whether the image file already exists.
 * When the image is missing they start a background download through preloadImage instead of
 * answering yes, so a promotion can only be shown on a later call. isImageCached and
 * loadCachedBitmap read the same per-type path that the download writes to, and
 * isWithinLimitWindow separately compares time since install against a stored number of minutes.
 */
package com.google.uid.shared.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.system.framework.utils.AppUtil;
import com.system.framework.utils.ThreadUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import app.boost.AppPrefs;
import app.boost.DownloadItem;
import app.boost.DownloadManager;
import app.boost.StatisticsManager;
import com.google.uid.shared.base.PrefKeys;

public class AdConfigHelper {

    /**
     * Type keys used for preferences, the download task and getConfig; any other string gets zero
     * defaults in getConfig and an empty hash in preloadImage.
     */
    public static final String shortcutType = "shortcut";
    public static final String bannerType = "banner";
    //从接口获取广告默认间隔
    public static final int defaultShortcutInterval = 3;
    //从接口获取默认最大总投放次数
    public static final int defaultShortcutTotal = 20;
    //从接口获取默认最大总投放次数
    public static final int defaultBannerTotal = 20;
    //从接口获取广告默认间隔
    public static final int defaultBannerInterval = 1;

    /**
     * Returns the stored JSON for the type, or null when nothing is stored or the text does not
     * parse; the parse error is only printed, so getConfig falls back to its defaults.
     */
    public static JSONObject loadConfig(String type) {
        JSONObject config = null;
        String json = AppPrefs.getRcmdCustomJsonData(type);
        if (json != null) {
            try {
                config = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * Starts a background download of url into the per-type image path and returns at once for a
     * null or empty url. Each download stage sends a statistics event labelled with the url.
     */
    public static void preloadImage(final String type, final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                // The hash handed to the download task depends on the type; an unknown type leaves
                // it empty.
                String hash = "";
                if (shortcutType.equals(type)) {
                    hash = "20002";
                } else if (bannerType.equals(type)) {
                    hash = "20001";
                }

                DownloadItem item = DownloadManager.getInstance().createHashedTask(hash, url, null, AppPrefs.getRcmdCustomImgPath(type), false, new DownloadManager.DownloadCallback() {
                    @Override
                    public void onStart() {
                        StatisticsManager.getInstance().sendNormalStatistics("RCMD_IMG_DOWNLOAD",
                                "down_start", url, false);
                    }

                    @Override
                    public void onProgress(String filePath) {
                    }

                    @Override
                    public void onCached(String filePath, boolean cache) {
                        if (!cache) {
                            StatisticsManager.getInstance().sendNormalStatistics("RCMD_IMG_DOWNLOAD",
                                    "down_finish", url, false);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        StatisticsManager.getInstance().sendNormalStatistics("RCMD_IMG_DOWNLOAD",
                                "down_fail", url, false);
                    }
                });
                DownloadManager.getInstance().checkFileTask(item);
            }
        });
    }

    /**
     * Returns true only when the promoted package is not installed, the switch is open, the image
     * is already cached, and the stored count is a multiple of interval + 1: with interval 3,
     * counts 0, 4 and 8 pass while 1 to 3 fail. When the image is missing it starts the download
     * and returns false.
     */
    public static boolean shouldShowShortcut() {
        AdConfig config = getConfig(shortcutType);
        int count = AppPrefs.getShortcutInsertAdShowCount();
        boolean isCached = isImageCached(shortcutType);
        if (!AppUtil.isApplicationInstalled(config.packageName)
                && config.isOpen) {
            if (!isCached) {
                preloadImage(shortcutType, config.imgUrl);
            } else {
                if (count % (config.interval + 1) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds the config in two steps: defaults for the type (interval 3 and total 20 for shortcut,
     * 1 and 20 for banner, 0 and 0 otherwise) with isOpen true; then, if stored JSON exists and is
     * non-empty, each key overrides its field, and missing keys keep the same defaults.
     */
    public static AdConfig getConfig(String type) {
        int totalCount = 0;
        int interval = 0;
        if (TextUtils.equals(type, shortcutType)) {
            totalCount = defaultShortcutTotal;
            interval = defaultShortcutInterval;
        } else if (TextUtils.equals(type, bannerType)) {
            totalCount = defaultBannerTotal;
            interval = defaultBannerInterval;
        }
        AdConfig config = new AdConfig(true, interval, totalCount);
        JSONObject rcmd = loadConfig(type);
        if (rcmd != null && rcmd.length() > 0) {
            config.isOpen = rcmd.optBoolean(ConfigKeys.KEY_IS_OPEN, true);
            config.interval = rcmd.optInt(ConfigKeys.KEY_INTERVAL, interval);
            // A negative stored interval such as -2 becomes 2, so the show checks divide by 3
            // rather than by -1.
            config.interval = Math.abs(config.interval);
            config.totalCount = rcmd.optInt(ConfigKeys.KEY_SHOW_TOTAL_COUNT, totalCount);
            config.packageName = rcmd.optString(ConfigKeys.KEY_PACKAGE_NAME);
            config.imgUrl = rcmd.optString(ConfigKeys.KEY_IMG_URL);
            config.jumpUrl = rcmd.optString(ConfigKeys.KEY_JUMP_URL);
        }
        return config;
    }

    //需要同时满足：
    // 1. 展示次数满足条件
    // 2. 未安装介绍安装的App
    // 3. 后台开关开启
    public static boolean shouldShowBanner() {
        // Same gate as shouldShowShortcut but with the banner config, the main banner show count
        // and the banner image; with the default interval 1, every even count passes.
        AdConfig config = getConfig(bannerType);
        int count = AppPrefs.getMainBannerAdShowCount();
        boolean isCached = isImageCached(bannerType);
        if (!AppUtil.isApplicationInstalled(config.packageName)
                && config.isOpen) {
            if (!isCached) {
                preloadImage(bannerType, config.imgUrl);
            } else {
                if (count % (config.interval + 1) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 是否处于新用户广告屏蔽期内（默认1440分钟）
     */
    public static boolean isWithinLimitWindow() {
        // True while the time since install is below the stored minute limit converted to
        // milliseconds; 1440 minutes gives 86,400,000 ms, one day.
        long duration = System.currentTimeMillis() - PrefKeys.getInstallTime();
        long limit = TimeUnit.MINUTES.toMillis(AppPrefs.getNewUserAdAvoidTime(1440));
        return duration < limit;
    }

    /**
     * Checks existence only; the file's size and readability are not checked.
     */
    public static boolean isImageCached(String type) {
        String imgPath = AppPrefs.getRcmdCustomImgPath(type);
        File file = new File(imgPath);
        return file.exists();
    }

    /**
     * Returns null when the file is missing; otherwise the result of decodeFile, which is itself
     * null for a file it cannot decode.
     */
    public static Bitmap loadCachedBitmap(String type) {
        String imgPath = AppPrefs.getRcmdCustomImgPath(type);
        File file = new File(imgPath);
        if (!file.exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(imgPath);
    }

    /**
     * JSON field names that getConfig reads from the stored config object.
     */
    interface ConfigKeys {

        String KEY_IS_OPEN = "is_open";
        String KEY_INTERVAL = "interval";
        String KEY_SHOW_TOTAL_COUNT = "show_total_count";
        String KEY_PACKAGE_NAME = "package_name";
        String KEY_IMG_URL = "img_url";
        String KEY_JUMP_URL = "jump_url";
    }

    /**
     * Mutable holder filled by getConfig, whose callers read the fields directly.
     */
    public static class AdConfig {

        /**
         * 开关
         */
        public boolean isOpen;
        /**
         * 展现间隔
         */
        public int interval;
        /**
         * 总展现次数
         */
        public int totalCount;
        public String packageName;
        public String imgUrl;
        public String jumpUrl;

        /**
         * The strings start non-null, so reads such as isApplicationInstalled(packageName) need no
         * null check even without stored JSON.
         */
        AdConfig(boolean isOpen, int interval, int totalCount) {
            this.isOpen = isOpen;
            this.interval = interval;
            this.totalCount = totalCount;
            packageName = "";
            imgUrl = "";
            jumpUrl = "";
        }
    }
}
