/*
 * Sets up process-wide state at app start and chooses how much of it each process runs.
 * attachBaseContext stores the singleton, initialises AppContext, EnvUtil and CloneManager, then
 * queues background preloads. onCreate hands plugin and sandbox processes to the virtual client
 * and stops; other processes get payments, crash handling, logging, install and update reporting,
 * and ads. Most helper steps are guarded by EnvUtil.isEnabled(), so they depend on EnvUtil.init
 * having run in attachBaseContext first. Install and update records live in the
 * PrefKeys.APP_FILE_KEY preference file.
 */
package com.google.uid.shared.application;

import android.app.Application;
import android.content.Context;

import app.boost.LogConfig;
import app.boost.LogFormatter;
import app.boost.LogInterceptor;
import app.boost.Logger;
import app.boost.PayManager;
import app.boost.AnalyticsReporter;
import app.boost.AppListManager;
import app.boost.AppPrefs;
import app.boost.CloneManager;
import app.boost.CrashHandler;
import app.boost.StatisticsManager;
import app.boost.WallpaperCache;

import com.google.uid.shared.ads.AdConfigUpdater;
import com.google.uid.shared.ads.AdMgr;
import com.google.uid.shared.base.PrefKeys;
import com.google.uid.shared.service.SuperBoostService;
import com.google.uid.shared.util.EnvUtil;
import com.google.uid.shared.util.pref.PrefStore;
import com.system.framework.utils.AppContext;
import com.system.framework.utils.AppUtil;
import com.system.framework.utils.ThreadUtils;

public class SuperBoostApplication extends Application {
    /**
     * Set in attachBaseContext, so it is null for any code that runs before the framework attaches
     * the base context.
     */
    private static SuperBoostApplication instance;
    /**
     * AppGlobals dereferences this in its static initializer, so that class must not load before
     * attachBaseContext has run.
     */
    public static SuperBoostApplication getInstance(){
        return instance;
    }

    public static Context getContext(){
        return instance;
    }

    /**
     * 初始化Logger配置
     */
    private void initLogger(){
        // The Logger settings below are applied only when the environment check passes; otherwise
        // Logger keeps whatever state it already had.
        if(EnvUtil.isEnabled()){
            Logger.setEnabled(true);
            Logger.setTag("superboost");
            Logger.setLogConfig(new LogConfig.DefaultLogConfig());
            // Interceptors are cleared before the level interceptor is added, so calling this
            // method again does not stack a second one.
            Logger.clearInterceptors();
            Logger.setLogFormatter(new LogFormatter.DefaultLogFormatter());
            Logger.addInterceptor(new LogInterceptor.LevelInterceptor(Logger.LogLevel.ERROR));
            Logger.setSystemLogEnabled(true);
            Logger.setFileLogEnabled(true);
        }
    }

    private void initInstallRecord(){
        if(EnvUtil.isEnabled()){
            // The flag reads false only until this block writes it, so the new-install events go
            // out once per preference store.
            if(!PrefStore.getBoolean(PrefKeys.NEW_INSTALL_KEY, false, PrefKeys.APP_FILE_KEY)){
                AnalyticsReporter.getInstance().logNewInstall();
                StatisticsManager.getInstance().sendStatistics("app_env", "app_new_install", true);
                StatisticsManager.getInstance().sendNormalStatistics("superboost_app_info", "app_new_install_referrer", AppUtil.getInstallerPackageName2(),  false);
                StatisticsManager.getInstance().sendNormalStatistics("superboost_app_info", "app_new_install_pkgname", AppUtil.getPackageName2(),  false);
                StatisticsManager.getInstance().sendNormalStatistics("superboost_app_info", "app_new_install_signature", AppUtil.getSignatureSha1(),  false);
                PrefStore.putBoolean(PrefKeys.NEW_INSTALL_KEY, true, PrefKeys.APP_FILE_KEY);
                // Writing 48 here makes the update check just below false in the same call, so a
                // fresh install is not also reported as an update.
                PrefStore.putInt(PrefKeys.APP_UPDATE_KEY, 48, PrefKeys.APP_FILE_KEY);
                PrefStore.putLong(PrefKeys.INSTALL_TIME_KEY, System.currentTimeMillis(), PrefKeys.APP_FILE_KEY);
            }
            // Example: a stored 47, or a missing value that reads as the default 0, is below 48,
            // so the update events fire and 48 is written; the next start reads 48 and skips the
            // block.
            if(PrefStore.getInt(PrefKeys.APP_UPDATE_KEY, 0, PrefKeys.APP_FILE_KEY) < 48){
                AnalyticsReporter.getInstance().logAppUpdate();
                StatisticsManager.getInstance().sendStatistics("app_env", "app_update", true);
                PrefStore.putInt(PrefKeys.APP_UPDATE_KEY, 48, PrefKeys.APP_FILE_KEY);
                PrefStore.putLong(PrefKeys.LAST_UPDATE_TIME_KEY, System.currentTimeMillis(), PrefKeys.APP_FILE_KEY);
                AppPrefs.setLastHttpReqTime(0);
            }
        }
    }

    private void fetchAdConfig(){
        if(EnvUtil.isEnabled()){
            // The fetch runs on a pool thread so onCreate does not wait for it; nothing waits for
            // it here, so initAdMgr can run before the configs arrive.
            ThreadUtils.executeOnPool(new Runnable() {
                @Override
                public void run() {
                    AdConfigUpdater.fetchAdConfigs();
                }
            });
        }
    }

    private void initAdMgr(){
        if(EnvUtil.isEnabled()){
            AdMgr.getInstance().initAds(this);
        }
    }

    private void initBackgroundTasks(){
        if(EnvUtil.isEnabled()){
            // Queued from attachBaseContext, so preloading can start before onCreate; launch apps
            // are loaded first, then the full app list, then the wallpaper.
            ThreadUtils.executeOnPool(new Runnable() {
                @Override
                public void run() {
                    AppListManager.getInstance().preloadLaunchApps();
                    AppListManager.getInstance().preloadAllApps();
                    WallpaperCache.getInstance().startPreload();
                }
            });
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Logger.info("SuperBoostApplication", "attachBaseContext start");
        long begin = System.currentTimeMillis();
        // Assigned before EnvUtil and CloneManager are initialised, so from this point on both
        // static getters return this object.
        instance = this;
        // The order matters: EnvUtil must be initialised before the process checks below and
        // before the isEnabled guards used later in onCreate.
        AppContext.init(this);
        EnvUtil.init(base);
        CloneManager.getInstance().init(base);

        // Plugin and sandbox processes return here and never start the background preloads.
        if(EnvUtil.isPluginProcess() || EnvUtil.isSandboxProcess()) return;

        initBackgroundTasks();

        Logger.info("SuperBoostApplication", "attachBaseContext end " + (System.currentTimeMillis() - begin));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This repeats the check in attachBaseContext; these processes only make the virtual
        // client call below and skip the rest of setup.
        if(EnvUtil.isPluginProcess() || EnvUtil.isSandboxProcess()){
            com.elrozo.virtual.client.core.h.b().x();
            return;
        }

        Logger.info("SuperBoostApplication", "onCreate start");
        long begin = System.currentTimeMillis();
        // Runs only in processes that passed the plugin/sandbox check, after CloneManager was
        // initialised in attachBaseContext.
        CloneManager.getInstance().clean();

        PayManager.getInstance().init(this);

        CrashHandler.getInstance().installHandler();

        // Reached only by processes that are neither plugin nor sandbox, so this wakes the service
        // from every other non-main process and passes that process's name.
        if(!EnvUtil.isMainProcess())
            SuperBoostService.wake(this, EnvUtil.getProcessName());

        // Logger is configured only here, so the log lines from attachBaseContext and "onCreate
        // start" are written under Logger's earlier settings.
        initLogger();
        // 应用安装和更新上报
        initInstallRecord();
        // 拉取广告配置
        fetchAdConfig();
        // 初始化广告管理器
        initAdMgr();

        Logger.info("SuperBoostApplication", "onCreate end " + (System.currentTimeMillis() - begin));

    }
}
