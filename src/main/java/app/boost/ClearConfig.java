/*
 * Stores the junk-clean settings and timestamps in PrefStore and decides when an inside or an
 * outside clean is due. Two nested handlers take config replies and pass their fields to the
 * setters. The setters replace non-positive numbers with defaults. The should* checks read those
 * values back together with the stored last-clean times. No field caches anything, so every getter
 * reads the preference store again, and a value a setter writes is seen by the next check at once.
 */
package app.boost;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import com.google.uid.shared.base.PrefKeys;
import com.google.uid.shared.util.pref.PrefStore;
import com.system.framework.utils.AppUtil;

public class ClearConfig {
    public static final String FROM_KEY = "from";
    public static final String FROM_EXIT_APP_CLICK = "from_exit_app_click";
    public static final String FROM_UNLOCK_CLICK = "from_unlock_click";
    /** 快捷方式 */
    public static final String FROM_SHORTCUT = "from_shortcut";
    public static final int FROM_DEFAULT = 1;

    /**
     * These are the stored preference key strings. Renaming one leaves any value saved under the
     * old key unread, so the getter falls back to its default.
     */
    private static final String KEY_LAST_IN_CLEAR_TIME = "last_in_clear_time";
    private static final String KEY_LAST_OUT_CLEAR_TIME = "last_out_clear_time";
    private static final String KEY_LAST_POP_OUT_CLEAR_TIME = "last_pop_out_clear_time";
    private static final String KEY_OUTSIDE_CLEAR_INTERVAL_DAYS = "outside_clear_interval_days";
    private static final String KEY_INSIDE_CLEAR_INTERVAL_DAYS = "inside_clear_interval_days";
    private static final String KEY_OUTSIDE_CLEAR_THRESHOLD = "outside_clear_threshold";
    private static final String KEY_OUTSIDE_CLEAR_CREATE_SHORTCUT = "outsize_clear_create_shortcut";
    private static final String KEY_INNER_CLEAN_RECOMMEND_SHOW = "inner_clean_recommend_show";
    private static final String KEY_OUTSIDE_CLEAN_RECOMMEND_SHOW = "outside_clean_recommend_show";

    /**
     * These fallbacks apply both when a key was never stored and when a setter gets zero or less:
     * 3 days between cleans and a threshold of 500.
     */
    private static final int DEFAULT_INTERVAL_DAYS = 3;
    private static final int DEFAULT_THRESHOLD = 500;

    /**
     * Handles the reply for the config named by CONFIG_NAME and stores the outside threshold and
     * both intervals. It sends an empty parameter object.
     */
    public static class ClearConfigCallback implements ConfigResponseHandler {

        private static final String TAG = "ClearConfigModule";

        @Override
        public String getConfigName() {
            return CONFIG_NAME;
        }

        /**
         * optInt returns 0 for a missing key. So a missing errno counts as success, and missing
         * fields reach the setters as 0. The setters turn 0 into the 3-day and 500 defaults.
         * Returns true in every case.
         */
        @Override
        public boolean handleResponse(boolean isConfigExist, JSONObject res) {

            // Nothing is stored unless the config exists, the reply is non-null, errno reads 0 and
            // data holds at least one field. A failed or empty reply therefore keeps the values
            // already saved.
            if (isConfigExist && res != null) {
                int errorNo = res.optInt("errno");
                if (errorNo == 0) {
                    try {
                        JSONObject dataObj = res.optJSONObject("data"); // 从res中解析出数据对象
                        if (dataObj != null && dataObj.length() > 0) {
                            int threshold = dataObj.optInt("waibu_qingli_fazhi"); // 外部清理阈值
                            int outsideIntervalDays = dataObj.optInt("waibu_jiange_tianshu"); // 外部清理间隔，单位天
                            int insideIntervalDays = dataObj.optInt("neibu_jiange_tianshu"); // 内部清理间隔，单位天
                            setOutsideClearThreshold(threshold);
                            setOutsideClearIntervalDays(outsideIntervalDays);
                            setInsideClearIntervalDays(insideIntervalDays);
                        }
                    } catch (Throwable e) {
                        Logger.error(CONFIG_NAME, e);
                    }
                }
            }

            return true;
        }

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        public static final String CONFIG_NAME = "getGuojiLajiqingliConfig";
    }

    /**
     * Handles the reply for its own CONFIG_NAME and stores the two recommendation switches. It
     * uses the same gate as ClearConfigCallback: the config exists, errno is 0 and data is
     * non-empty.
     */
    public static class RecommendConfigCallback implements ConfigResponseHandler {
        @Override
        public String getConfigName() {
            return CONFIG_NAME;
        }

        @Override
        public boolean handleResponse(boolean isConfigExist, JSONObject res) {
            if (isConfigExist && res != null) {
                int errorNo = res.optInt("errno");
                if (errorNo == 0) {
                    try {
                        JSONObject dataObj = res.optJSONObject("data");
                        if (dataObj != null && dataObj.length() > 0) {
                            // optBoolean gives false for a missing key, so a reply that leaves out
                            // a flag turns that recommendation off instead of keeping the old
                            // value.
                            setInnerCleanRecommendShow(dataObj.optBoolean("is_inner_open"));
                            setOutsideCleanRecommendShow(dataObj.optBoolean("is_outer_open"));
                        }
                    } catch (Throwable e) {
                        Logger.error(CONFIG_NAME, e);
                    }
                }
            }

            return true;
        }

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        public static final String CONFIG_NAME = "getGuojiLajiqingliTuijianConfig";
    }

    /**
     * The three last-clean times default to 0 when never stored. Before the first clean, now minus
     * 0 far exceeds any interval, so the time conditions pass.
     */
    public static long getLastInClearTime() {
        return PrefStore.getLong(KEY_LAST_IN_CLEAR_TIME, 0L);
    }

    public static void setLastInClearTime(long time) {
        PrefStore.putLong(KEY_LAST_IN_CLEAR_TIME, time);
    }

    public static long getLastOutClearTime() {
        return PrefStore.getLong(KEY_LAST_OUT_CLEAR_TIME, 0L);
    }

    public static void setLastOutClearTime(long time) {
        PrefStore.putLong(KEY_LAST_OUT_CLEAR_TIME, time);
    }

    public static long getLastPopOutClearTime() {
        return PrefStore.getLong(KEY_LAST_POP_OUT_CLEAR_TIME, 0L);
    }

    public static void setLastPopOutClearTime(long time) {
        PrefStore.putLong(KEY_LAST_POP_OUT_CLEAR_TIME, time);
    }

    /**
     * Returned as stored. Only values that went through the setter are sure to be positive.
     */
    public static int getOutsideClearIntervalDays() {
        return PrefStore.getInt(KEY_OUTSIDE_CLEAR_INTERVAL_DAYS, DEFAULT_INTERVAL_DAYS);
    }

    public static void setOutsideClearIntervalDays(int days) {
        PrefStore.putInt(KEY_OUTSIDE_CLEAR_INTERVAL_DAYS, days <= 0 ? DEFAULT_INTERVAL_DAYS : days);
    }

    public static int getInsideClearIntervalDays() {
        return PrefStore.getInt(KEY_INSIDE_CLEAR_INTERVAL_DAYS, DEFAULT_INTERVAL_DAYS);
    }

    public static void setInsideClearIntervalDays(int days) {
        PrefStore.putInt(KEY_INSIDE_CLEAR_INTERVAL_DAYS, days <= 0 ? DEFAULT_INTERVAL_DAYS : days);
    }

    /**
     * Stored as a long; the int default of 500 is widened when the key is absent.
     */
    public static long getOutsideClearThreshold() {
        return PrefStore.getLong(KEY_OUTSIDE_CLEAR_THRESHOLD, DEFAULT_THRESHOLD);
    }

    public static void setOutsideClearThreshold(long threshold) {
        PrefStore.putLong(KEY_OUTSIDE_CLEAR_THRESHOLD, threshold <= 0 ? DEFAULT_THRESHOLD : threshold);
    }

    /**
     * 标记已创建外部垃圾清理快捷方式
     */
    public static void enableOutsideClearShortcut() {
        PrefStore.putBoolean(KEY_OUTSIDE_CLEAR_CREATE_SHORTCUT, true);
    }

    /**
     * 判断是否已创建外部垃圾清理快捷方式
     */
    public static boolean isOutsideClearShortcutCreated() {
        return PrefStore.getBoolean(KEY_OUTSIDE_CLEAR_CREATE_SHORTCUT, false);
    }

    public static boolean isInnerCleanRecommendShow() {
        return PrefStore.getBoolean(KEY_INNER_CLEAN_RECOMMEND_SHOW, false);
    }

    public static void setInnerCleanRecommendShow(boolean isShow) {
        PrefStore.putBoolean(KEY_INNER_CLEAN_RECOMMEND_SHOW, isShow);
    }

    public static boolean isOutsideCleanRecommendShow() {
        return PrefStore.getBoolean(KEY_OUTSIDE_CLEAN_RECOMMEND_SHOW, false);
    }

    public static void setOutsideCleanRecommendShow(boolean isShow) {
        PrefStore.putBoolean(KEY_OUTSIDE_CLEAN_RECOMMEND_SHOW, isShow);
    }

    // 判断是否需要对外部垃圾清理
    public static boolean shouldClearOutside() {
        // All four conditions must hold: PrefKeys.isInstalledRecently() is false,
        // AppUtil.isRunningInVirtualApp() is false, a full day has passed since the last outside
        // clean, and intervalDays have passed since the last outside pop. Example with the 3-day
        // default: a clean 30 hours ago passes the one-day test, but a pop 2 days ago fails 2 < 3,
        // so the result is false.
        int intervalDays = getOutsideClearIntervalDays(); // 距离上次清理间隔天数
        long lastPopOutClearTime = getLastPopOutClearTime();
        long lastOutClearTime = getLastOutClearTime();
        long now = System.currentTimeMillis();

        boolean isInstallRecentlyOneDay = PrefKeys.isInstalledRecently();
        boolean isInApp = AppUtil.isRunningInVirtualApp();

        return !isInstallRecentlyOneDay
                && !isInApp
                && (now - lastOutClearTime >= TimeUnit.DAYS.toMillis(1))
                && (now - lastPopOutClearTime >= TimeUnit.DAYS.toMillis(intervalDays));
    }

    // 判断是否需要对内部垃圾清理
    public static boolean shouldClearInside() {
        // Only two conditions apply: not recently installed, and intervalDays since the last
        // inside clean. With an interval of 3 and a clean 72 hours ago, 72 hours meets 3 days and
        // the time test passes.
        int intervalDays = getInsideClearIntervalDays(); // 距离上次清理间隔天数
        long lastInClearTime = getLastInClearTime();
        long now = System.currentTimeMillis();

        boolean isInstallRecentlyOneDay = PrefKeys.isInstalledRecently();
        return !isInstallRecentlyOneDay
                && (now - lastInClearTime >= TimeUnit.DAYS.toMillis(intervalDays));
    }
}
