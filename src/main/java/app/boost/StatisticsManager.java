/*
 * Queues statistics requests and sends them on one background thread, retrying failed ones with a
 * growing delay. The send methods validate their inputs, wrap them in NormalStatisticsRequest and
 * enqueue them, which adds to the shared task list and calls scheduleWork. scheduleWork submits
 * run to a single-thread executor unless a run is marked in progress or the list is empty. run
 * sends the queued tasks, removes each one whose send succeeded, and posts a delayed callback that
 * calls scheduleWork again while tasks remain. The delay is short after full success and otherwise
 * grows by five minutes per failed round, up to two hours.
 */
package app.boost;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.system.framework.utils.ThreadUtils;

public class StatisticsManager implements Runnable {
    private static final String TAG = "Statistics";

    /**
     * A copy-on-write list, so runTasks can remove entries while iterating its snapshot and
     * enqueue on other threads does not disturb a running loop.
     */
    CopyOnWriteArrayList<ReportTask> tasks = new CopyOnWriteArrayList<>();
    /**
     * Set by run while it executes, and scheduleWork submits nothing while it is true.
     */
    private boolean running = false;
    private static StatisticsManager instance;
    /**
     * Retry backoff in milliseconds, advanced by nextDelay and set to zero by resetDelay.
     */
    private long lastDelay;
    /**
     * Has a single worker thread, so submitted runs execute one after another.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private StatisticsManager() {
    }

    public synchronized static StatisticsManager getInstance() {
        if (instance == null) {
            instance = new StatisticsManager();
        }
        return instance;
    }

    private void enqueue(NormalStatisticsRequest request) {
        tasks.add(request);
        scheduleWork();
    }

    /**
     * Returns false when a queued task has the same action, type and extra. Each task is cast to
     * NormalStatisticsRequest, so any other ReportTask in the list would throw ClassCastException.
     * A queued task with a null extra never matches, because extra.equals(null) is false.
     */
    private boolean isNotDuplicate(String action, String type, String extra){
        for (int index = 0; index < tasks.size(); index++){
            NormalStatisticsRequest task = (NormalStatisticsRequest) tasks.get(index);
            if (task.getAction().equals(action) && task.getType().equals(type) && extra.equals(task.getExtra())){
                return false;
            }
        }
        return true;
    }

    /**
     * Iterates a snapshot, so tasks added during the loop wait for the next pass. A task whose
     * send fails stays in the list. One failure makes the result false but does not stop the loop.
     */
    private boolean runTasks() {
        boolean allSucc = true;
        for (ReportTask task : tasks) {
            if (task.send()) {
                tasks.remove(task);
            } else {
                allSucc = false;
            }
        }
        return allSucc;
    }

    /**
     * Grows the wait by 5 minutes per call and caps the returned value at 2 hours. The sequence is
     * 5, 10, 15 minutes and so on, reaching 120 minutes after 24 consecutive failed rounds.
     * lastDelay itself keeps growing past the cap.
     */
    private long nextDelay() {
        lastDelay += DateUtils.MINUTE_IN_MILLIS * 5;
        return lastDelay < 2 * DateUtils.HOUR_IN_MILLIS ? lastDelay : 2 * DateUtils.HOUR_IN_MILLIS;
    }

    private void resetDelay() {
        lastDelay = 0;
    }

    /**
     * Requires a non-empty type, action and extra, and a call missing any of them is logged and
     * dropped. The parameter order is type then action, while the request constructor takes action
     * then type.
     */
    public void sendNormalStatistics(String type, String action, String extra, boolean recordResult) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(action) || TextUtils.isEmpty(extra)) {
            Logger.error(TAG, "sendNormalStatistics error!!, type:" + type + " action:" + action);
            return;
        }
        Logger.debug(TAG, "send type", type + " action :" + action);
        NormalStatisticsRequest request = new NormalStatisticsRequest(action, type, extra, recordResult);
        enqueue(request);
    }

    /**
     * Works like sendNormalStatistics but without an extra value, so the request has no ex1
     * parameter and is not subject to the duplicate check.
     */
    public void sendStatistics(String type, String action, boolean recordResult){
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(action)) {
            Logger.error(TAG, "sendNormalStatistics error!!, type:" + type + " action:" + action);
            return;
        }
        Logger.debug(TAG, "send type", type + " action :" + action);
        NormalStatisticsRequest request = new NormalStatisticsRequest(action, type, recordResult);
        enqueue(request);
    }

    /**
     * Called from enqueue, from sendUniqueStatistics and from the delayed callback posted by run.
     */
    void scheduleWork() {
        if (running) {
            Logger.debug(TAG, "work thread already started.", tasks.size());
            return;
        }
        if (tasks.isEmpty()) {
            Logger.debug(TAG, "type list is empty.");
            return;
        }
        executor.execute(this);
    }

    /**
     * Drops the call when any value is empty or an equal request is already queued. It still calls
     * scheduleWork, so the tasks already queued get a send attempt.
     */
    public void sendUniqueStatistics(String type, String action, String extra, boolean recordResult) {

        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(action) || TextUtils.isEmpty(extra) ||
                !isNotDuplicate(action, type, extra)) {
            Logger.error(TAG, "sendNormalStatistics error!!, type:" + type + " action:" + action);
            scheduleWork();
            return;
        }
        Logger.debug(TAG, "send type", type + " action :" + action);
        NormalStatisticsRequest request = new NormalStatisticsRequest(action, type, extra, recordResult);
        enqueue(request);
    }

    @Override
    public void run() {
        Logger.debug(TAG, "start work thread", Thread.currentThread().getId(), tasks.size());
        running = true;

        // A second pass runs only when the first fully succeeded but new tasks were added during
        // it. After any failure, the remaining tasks wait for the delayed callback.
        boolean allSucc = runTasks();
        if (allSucc && !tasks.isEmpty()) {
            allSucc = runTasks();
        }

        if (allSucc) {
            resetDelay();
        }
        // After full success the next check comes after 5, in the same unit as the backoff values.
        // Otherwise it comes after nextDelay, so the third consecutive failed round since a reset
        // waits 15 minutes.
        long delay = allSucc ? 5 : nextDelay();
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The check happens when the callback fires, so a queue that has emptied by then
                // ends the retry chain.
                if (!tasks.isEmpty()) {
                    scheduleWork();
                }
            }
        }, delay);

        // Cleared only after the callback is posted, so a scheduleWork call during the run returns
        // early and relies on that callback.
        running = false;
        Logger.debug(TAG, "end work thread", Thread.currentThread().getId(), tasks.size(), allSucc);
    }

    /**
     * These groups hold strings passed as type or action to the send methods. Values repeat across
     * groups, for example app_new_install_referrer here and in AppInfoEvents. Equal strings count
     * as the same in duplicate checks and in the per-action preference key.
     */
    public interface AppEnvEvents {
        String APP_ENV = "app_env";
        String APP_OPEN = "app_open";
        String APP_NEW_INSTALL_REFERRER = "app_new_install_referrer";
        String APP_NEW_INSTALL_CHANNEL = "app_new_install_channel";
        // 新安装用户
        String APP_NEW_INSTALL = "app_new_install";
        // APP用户更新
        String APP_UPDATE = "app_update";
    }

    public interface AppInfoEvents {
        String SUPERBOOST_APP_INFO = "superboost_app_info";
        String APP_NEW_INSTALL_REFERRER = "app_new_install_referrer";
        String APP_NEW_INSTALL_PKGNAME = "app_new_install_pkgname";
        String APP_NEW_INSTALL_SIGNATURE = "app_new_install_signature";
    }

    /**
     * 常驻服务
     * */
    public interface ServiceEvents {
        /**
         * NormalStatisticsRequest.updateRecord matches this value as the type for which it stores
         * dated success and failure stamps instead of a per-action flag.
         */
        String SERVICE_ALIVE = "service_alive";
        String SERVICE = "service";
    }


    /**
     * 虚拟应用
     * */
    public interface VappEvents {
        String INSTALL_VAPP = "install_vapp";
        String UNINSTALL_VAPP = "uninstall_vapp";
        String CREATE_SHORTCUT = "create_shortcut";
        String LAUNCH_SHORTCUT = "launch_shortcut";
    }

    public interface AppItemEvents {
        String MAIN_CLICK = "main_click";
        String APP_ITEM_CLICK = "app_item_click";
        String ADD_ITEM_CLICK = "add_item_click";
        String APP_ITEM_UPDATE = "app_item_update";
    }

    public interface UpdateDialogEvents {
        String UPDATE_DLG = "update_dlg";
        String SHOW = "show";
        String CLICK_CANCEL = "click_cancel";
        String CLICK_OK = "click_ok";
    }

    /**
     * 清理废品
     * */
    public interface ClearTrashEvents{
        String CLEAR_TRASH= "clear_trash";
        String CLEAR_BTN_CLICK= "clear_btn_click";
        String CLEAR_FINISH= "clear_finish";
        String CLEAR_RED_DOT_SHOW= "clear_red_dot_show";
        String CLEAR_JUNK_SIZE= "clear_junk_size";
        String RECOMMEND_CLEAN_SHOW = "recommend_clean_show";
        String RECOMMEND_CLEAN_CLICK = "recommend_clean_click";
    }

    public interface OutsideCleanEvents{
        String OUTSIDE_CLEAN = "outside_clean";
        String OUTSIDE_CLEAN_NOTIFY_SHOW = "outside_clean_notify_show";
        String OUTSIDE_CLEAN_CLICK_BY_EXIT_APP="outside_clean_click_by_exit_app";
        String OUTSIDE_CLEAN_CLICK_BY_UNLOCK="outside_clean_click_by_unlock";
        String OUTSIDE_CLEAN_FINISH = "outside_clean_finish";
        String OUTSIDE_CLEAN_JUNK_SIZE = "outside_clean_junk_size";
        String OUTSIDE_CLEAN_SHORTCUT_CREATE = "outside_clean_shortcut_create";
        String OUTSIDE_CLEAN_SHORTCUT_CLICK = "outside_clean_shortcut_click";
        String OUTSIDE_RECOMMEND_CLEAN_SHOW = "outside_recommend_clean_show";
        String OUTSIDE_RECOMMEND_CLEAN_CLICK = "outside_recommend_clean_click";
    }

    public interface FiveStarEvents {
        String  FIVE_STAR_PRAISE= "five_star_praise";
        String  FIVE_STAR_PRAISE_SHOW= "five_star_praise_show";
        String  FIVE_STAR_CLICK= "five_star_click";
        String  FIVE_STAR_CLOSE= "five_star_close";
        String FIVE_STAR_SUBMIT = "five_star_submit";
        String FIVE_STAR_CANCEL = "five_star_cancel";
        String FIVE_STAR_FEEDBACK = "five_star_feedback";
    }

    /**
     * 反馈
     * */
    public interface FeedbackEvents {
        String FEEDBACK = "FEEDBACK";
        String MAIN_FEEDBACK_CLICK = "main_feedback_click";
        String SELF_FEEDBACK_CLICK = "self_feedback_click";
        String FEEDBACK_BY_EMAIL = "feedback_by_email";
        String FEEDBACK_SUBMIT = "feedback_submit";
        String GZ_FEEDBACK_CLICK = "gz_feedback_click";
    }

    /**
     * 下载
     * */
    public interface DownloadEvents {
        String DOWNLOAD = "DOWNLOAD";
        String DOWN_START = "down_start";
        String DOWN_FINISH = "down_finish";
        String DOWN_FAIL = "down_fail";
    }

    public interface ServiceAliveEvents {
        String SERVICE_ALIVE_RECORD = "service_alive_record";
    }

    /**
     * Several of these values equal AdPreloadEvents values, such as admob_insert_loading, so only
     * the type separates them in a request.
     */
    public interface AdEvents{
        String AD_RESULT = "ad_result";
        String ADMOB_INSERT_LOADING = "admob_insert_loading";
        String ADMOB_INSERT_SHOW = "admob_insert_show";
        String ADMOB_INSERT_FAILED = "admob_insert_failed";
        String ADMOB_INSERT_CLICK = "admob_insert_click";
        String ADMOB_NATIVE_LOADING = "admob_native_loading";
        String ADMOB_NATIVE_SHOW = "admob_native_show";
        String ADMOB_NATIVE_FAILED = "admob_native_failed";
        String ADMOB_NATIVE_CLICK = "admob_native_click";
        String MAIN_NATIVE_AD_CLOSE = "main_native_ad_close";
        String FB_MAIN_INSERT_SHOW = "fb_main_insert_show";
        String FB_MAIN_INSERT_CLICK = "fb_main_insert_click";
    }

    public interface AdPreloadEvents{
        String AD_PRELOAD_RESULT= "ad_preload_result";
        String ADMOB_INSERT_LOADING = "admob_insert_loading";
        String ADMOB_INSERT_DONE = "admob_insert_done";
        String ADMOB_INSERT_FAILED = "admob_insert_failed";
        String ADMOB_NATIVE_LOADING = "admob_native_loading";
        String ADMOB_NATIVE_DONE = "admob_native_done";
        String ADMOB_NATIVE_FAILED = "admob_native_failed";
        String FB_MAIN_INSERT_LOADING = "fb_main_insert_loading";
        String FB_MAIN_INSERT_DONE = "fb_main_insert_done";
        String FB_MAIN_INSERT_FAILED = "fb_main_insert_failed";
    }

    /**
     * 32bit
     * */
    public interface Plugin32BitEvents{
        /**
         * Holds the same string as TAG_32BIT_PLUGIN, so the two are interchangeable in requests.
         */
        String CATEGORY_32BIT_PLUGIN = "32bit_plugin";
        String INSTALL_DIALOG_SHOW = "install_dialog_show";
        String INSTALL_DIALOG_CLOSE = "install_dialog_close";
        String INSTALL_DIALOG_CLICK_INSTALL = "install_dialog_click_install";
        String TAG_32BIT_PLUGIN = "32bit_plugin";
        String LAUNCH_SUCCESS = "launch_success";
        String LAUNCH_FAILURE = "launch_failure";
    }

    public interface LaunchEvents {
        String LAUNCH_VAPP = "launch_vapp";
        String LAUNCH_64BIT = "launch_64bit";
        String LAUNCH_32BIT = "launch_32bit";
        String LAUNCH_32BIT_PLUGIN = "launch_32bit_plugin";
    }

    public interface AppWallEvents {
        String  AD_APPWALL= "ad_appwall";
        String  APPWALL_SHOW= "appwall_show";
        String  APPWALL_CLICK= "appwall_click";
    }

    public interface RecommendCleanEvents {
        String RECOMMEND_CLEAN = "RECOMMEND_CLEAN";
        String RECOMMEND_CLEAN_SHOW_ENTER_SHORTCUT = "recommend_clean_show_enter_shortcut";
        String RECOMMEND_CLEAN_CLICK_ENTER_SHORTCUT = "recommend_clean_click_enter_shortcut";
        String RECOMMEND_CLEAN_SHOW_EXIT_SHORTCUT = "recommend_clean_show_exit_shortcut";
        String RECOMMEND_CLEAN_CLICK_EXIT_SHORTCUT = "recommend_clean_click_exit_shortcut";
        String RECOMMEND_CLEAN_BANNER_SHOW = "recommend_clean_banner_show";
        String RECOMMEND_CLEAN_BANNER_CLICK = "recommend_clean_banner_click";
    }

    /**
     * 推荐图片
     * */
    public interface RecommendImageEvents {
        String RCMD_IMG_DOWNLOAD = "RCMD_IMG_DOWNLOAD";
        String DOWN_START = "down_start";
        String DOWN_FINISH = "down_finish";
        String DOWN_FAIL = "down_fail";
    }

    /**
     * 去除广告
     * */
    public interface RemoveAdsEvents {
        /**
         * Has the same value as AppItemEvents.MAIN_CLICK.
         */
        String  MAIN_CLICK= "main_click";
        String  CLICK_SUBSCRIBE_FREE_TRIAL= "click_subscribe_free_trial";
        String  CLICK_SUBSCRIBE_LIFE_TIME= "click_subscribe_life_time";
        String CLICK_SUBSCRIBE_ONE_MONTH = "click_subscribe_one_month";
        String CLICK_SUBSCRIBE_THREE_MONTH = "click_subscribe_three_month";
        String CLICK_SUBSCRIBE_SIX_MONTH = "click_subscribe_six_month";
        String CLICK_SUBSCRIBE_ONE_YEAR = "click_subscribe_one_year";
        String PAGE_SUBSCRIBE_SUCCESS = "page_subscribe_success";
        String PAGE_SUBSCRIBE_FAILURE = "page_subscribe_failure";
        String DIALOG_SUBSCRIBE_SUCCESS= "dialog_subscribe_success";
        String DIALOG_SUBSCRIBE_FAILURE= "dialog_subscribe_failure";
        String DIALOG_SHOW= "dialog_show";
        String DIALOG_CLICK= "dialog_click";
        String DIALOG_CLOSE= "dialog_close";
        String REMOVE_ADS = "REMOVE_ADS";
    }
}
