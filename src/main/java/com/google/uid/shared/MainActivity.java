/*
 * Runs the main launcher screen: a paged grid of cloned apps that can be tapped to install or
 * launch, dragged to delete, reorder or make a shortcut, plus a junk-clean panel and the startup
 * dialogs. onCreate builds the MainViewController and sets the wallpaper. Each onResume calls
 * resetUiState and then delayedInit, which may wait 400 ms before setting up ads and views and
 * calling ensureAllPermissions. onPermissionsGranted then builds the pager, loads the list, shows
 * the ad and checks the dialogs, but only once. Taps and shortcut intents go through launchApp,
 * which picks download, update or a plain start, while the busy, installing and screenState fields
 * coordinate the async callbacks. Every callback checks isActive because onDestroy sets controller
 * to null.
 */
package com.google.uid.shared;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.uid.shared.ads.AdMgr;
import com.google.uid.shared.application.SuperBoostApplication;
import com.google.uid.shared.base.AppGlobals;
import com.google.uid.shared.base.BasePermissionActivity;
import com.google.uid.shared.dualspace.adapter.LauncherPagerAdapter;
import com.google.uid.shared.dualspace.custom.AnimFrameLayout;
import com.google.uid.shared.dualspace.custom.CloneAppDialog;
import com.google.uid.shared.dualspace.model.AppItemModel;
import com.google.uid.shared.feedback.FeedbackActivity;
import com.google.uid.shared.ui.DragGridView;
import com.google.uid.shared.ui.Install32BitPluginDialog;
import com.google.uid.shared.ui.UpdateAgreementDialog;
import com.google.uid.shared.ui.activity.FiveStarActivity;
import com.google.uid.shared.ui.activity.FreeTrialActivity;
import com.google.uid.shared.ui.activity.PurchaseVipActivity;
import com.google.uid.shared.util.BitmapUtils;
import com.google.uid.shared.util.AppLauncher;
import com.elrozo.virtual.client.core.h;
import com.system.framework.utils.ThreadUtils;

import app.boost.AppListManager;
import app.boost.AppPrefs;
import app.boost.CloneManager;
import app.boost.ClearConfig;
import app.boost.DownloadManager;
import app.boost.CloneApkDownloader;
import app.boost.FeatureRouter;
import app.boost.HttpClient;
import app.boost.JunkCleaner;
import app.boost.Logger;
import app.boost.PayConfig;
import app.boost.PayManager;
import app.boost.ReportScheduler;
import app.boost.StatisticsManager;
import app.boost.UpdateChecker;
import app.boost.WallpaperCache;

import java.util.List;

public class MainActivity extends BasePermissionActivity implements PayManager.PurchaseListener, AppListManager.AppListListener {

    public static final String TAG = "MainActivity";
    /**
     * Action ids dispatched by onActionSelected, next to the MainViewController TAG_* ids that
     * share the same switch.
     */
    public static final int ACTION_FEEDBACK = 1;
    public static final int ACTION_CLEAN = 2;
    public static final int ACTION_CLEAN_DONE = 3;
    /**
     * Minimum gap in milliseconds between two real cleans. Example: if lastCleanTime was 5000 ms
     * ago, then 5000 < 10000, so the press shows the result panel through finishClean without
     * scanning again.
     */
    public static final int CLEAN_COOLDOWN_MS = 10000;

    /**
     * Delay before delayedInit's runnable sets up ads and views when AdMgr is not initialized yet.
     */
    private static final int INIT_DELAY_MS = 400;

    /**
     * Created in onCreate and set to null in onDestroy. isActive relies on that null to drop
     * callbacks that arrive after destruction.
     */
    MainViewController controller;
    /**
     * True while a launch or install started from the grid is in flight, so further taps are
     * ignored. It is released by the startApp callbacks, a download network error, or
     * resetUiState when no download is running.
     */
    private boolean busy = false;
    /**
     * Becomes true once the app list has been handed to onAppsChanged. Until then onPause neither
     * persists installed apps nor resets recommendations.
     */
    private boolean appListShown = false;
    /**
     * Makes onPermissionsGranted set up the pager, list, ad and dialogs once per activity
     * instance, even though onNewIntent and initViews can ask for permissions again.
     */
    private boolean initialized = false;

    /**
     * 1 = normal, 2 = clean animation running, 3 = clean result shown. Only enterCleaningState,
     * finishClean, exitCleanState and the end of startClean's animation change it, and
     * onBackPressed branches on it.
     */
    private int screenState = 1;
    /**
     * Wall-clock time of the last clean whose 4000 ms timer ran out. It is written only by
     * updateCleanState(true). Starting at 0 means the first press always runs a real clean.
     */
    private long lastCleanTime = 0;
    /**
     * Reset to 0 on each clean press and written by startClean's pool task. finishClean and
     * updateCleanState show it.
     */
    private long cleanedSize = 0;
    /**
     * Created on the main thread by onCreate's field initialisation, so it posts to the main
     * looper. It carries only the clean-finished runnable, which lets onBackPressed clear all its
     * messages without touching anything else.
     */
    private final Handler cleanHandler = new Handler();
    private boolean cleaning = false;

    /**
     * Looked up in initViews. The drag callbacks toggle fullscreen system UI through it, so
     * onDetach null-checks it.
     */
    AnimFrameLayout frameRoot;
    /**
     * Built in setupPager after permissions are granted. onAppsChanged and onRestart do nothing
     * with it while it is null.
     */
    LauncherPagerAdapter pagerAdapter;
    /**
     * Each of the four dialogs is created on first use, keeps its listeners, and is shown again on
     * later calls.
     */
    private UpdateAgreementDialog updateDialog;
    private UpdateAgreementDialog trialDialog;
    private Install32BitPluginDialog pluginDialog;
    private CloneAppDialog appPickerDialog;

    /**
     * True from the start of a download until onCached or onNetworkError. While it is true,
     * resetUiState leaves busy and the progress tips alone, so resuming the screen does not hide a
     * running download.
     */
    private boolean installing = false;

    /**
     * Picks one of three paths from the cell: the plus-sign cell opens the app picker, an
     * installed app goes to launchApp, and any other app is installed first. Only the last two set
     * busy.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, int position, long id) {
            if (busy) return;
            // The position is relative to this page's adapter, so the model is read from the
            // adapter and not from AppListManager's global index.
            final AppItemModel app = (AppItemModel) parent.getAdapter().getItem(position);

            // Compared by identity with the boxed Boolean.TRUE constant, so only a tag holding
            // that exact object counts as the plus sign.
            boolean isAddSymbol = view.getTag(R.id.plus_sign_tag) == Boolean.TRUE;
            if (isAddSymbol) {
                StatisticsManager.getInstance().sendStatistics("main_click", "add_item_click", false);
                showAppPicker();
            } else if (app.installed) {
                busy = true;
                StatisticsManager.getInstance().sendStatistics("main_click", "app_item_click", false);
                controller.hideAppwallContainer();
                launchApp(app);
            } else {
                busy = true;
                controller.hideAppwallContainer();
                StatisticsManager.getInstance().sendStatistics("main_click", "app_item_click", false);
                // The hidden app wall and the install tip stay up until an install callback or
                // startApp hides them.
                controller.showInstalling(app.getAppName());

                // An app that still needs a download goes download, then installFromPath, then
                // startApp, skipping launchApp's update check. Otherwise it is installed from
                // its source dir, then launched through launchApp.
                if (CloneManager.getInstance().needsDownload(app.getPackageName())) {
                    // Set before the download starts, so a resume in the meantime keeps the tips
                    // visible and busy set.
                    installing = true;
                    // Progress starts as an empty string until onProgress reports the first value.
                    controller.showUpdating(app.getAppName(), "");

                    CloneApkDownloader.getInstance().downloadApp(new DownloadManager.DownloadCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onProgress(String progress) {
                            // The download may report after the activity is destroyed. Without
                            // this check, controller would be null here.
                            if (isActive()) {
                                controller.showUpdating(app.getAppName(), progress);
                            }
                        }

                        @Override
                        public void onCached(String filePath, boolean isNew) {
                            if (isActive()) {
                                // Cleared once the file is on disk, before the install runs,
                                // because the download phase is over.
                                installing = false;
                                CloneManager.getInstance().installFromPath(filePath, new CloneManager.InstallCallback() {
                                    @Override
                                    public void onSuccess() {
                                        if (isActive()) {
                                            StatisticsManager.getInstance().sendStatistics("install_vapp", app.getPackageName(), false);
                                            controller.hideOpenTips();
                                            // Marks the model installed, shows the marker icon on
                                            // the tapped cell, and adds and re-sorts the list
                                            // before the app starts.
                                            app.installed = true;
                                            view.findViewById(R.id.iv_recommend).setVisibility(View.VISIBLE);
                                            AppListManager.getInstance().addApp(app);
                                            AppListManager.getInstance().sortAppList();
                                            // Goes straight to startApp, because the package was
                                            // just installed from the fresh download.
                                            startApp(app);
                                        }
                                    }

                                    @Override
                                    public void onFailure() {
                                        if (isActive()) {
                                            controller.hideOpenTips();
                                            // Releases busy so the grid accepts taps again. This
                                            // branch shows no toast.
                                            busy = false;
                                        }
                                    }
                                });
                            }
                        }

                        @Override
                        public void onNetworkError() {
                            // Releases busy, as the install failures do.
                            if (isActive()) {
                                controller.hideOpenTips();
                                busy = false;
                                installing = false;
                            }
                        }
                    });
                } else {
                    controller.showInstalling(app.getAppName());
                    // Installs from the app's source dir with the flag set to false. updateApp
                    // makes the same call with true.
                    CloneManager.getInstance().installApk(app.getSourceDir(), false, new CloneManager.InstallCallback() {
                        @Override
                        public void onSuccess() {
                            if (isActive()) {
                                StatisticsManager.getInstance().sendStatistics("install_vapp", app.getPackageName(), false);
                                controller.hideOpenTips();
                                app.installed = true;
                                view.findViewById(R.id.iv_recommend).setVisibility(View.VISIBLE);
                                AppListManager.getInstance().addApp(app);
                                AppListManager.getInstance().sortAppList();
                                // Uses launchApp rather than startApp, so a pending download or
                                // update is still checked after this install.
                                launchApp(app);
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (isActive()) {
                                controller.hideOpenTips();
                                busy = false;
                                // Fills the app name into the app_install_failed format string.
                                Toast.makeText(MainActivity.this,
                                        String.format(getString(R.string.app_install_failed), app.getAppName()),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Turns page-relative drag positions into indexes of the whole AppListManager list, then acts
     * on the app at that index.
     */
    private DragGridView.DragMoveListener dragListener = new DragGridView.DragMoveListener() {
        @Override
        public void onDragStart() {
            // The screen goes fullscreen while dragging. onDragEnd and onDetach restore it.
            frameRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            controller.showDelView();
        }

        @Override
        public void onDroppedOnDelete(int position) {
            // Index of the item in the whole list. Example: on page 2 with 12 items per page,
            // position 3 gives 2*12+3 = 27.
            int itemIndex = controller.getCurrentPage() * pagerAdapter.getItemsPerPage() + position;
            AppItemModel model = AppListManager.getInstance().getAppAt(itemIndex);
            if (model != null) {
                Toast.makeText(MainActivity.this,
                        String.format(getString(R.string.app_deleted), model.getAppName()),
                        Toast.LENGTH_SHORT).show();
            } else {
                // A slot past the end of the list holds no app, so there is nothing to delete.
                return;
            }
            // The callback given here returns the bitmap unchanged and maps a package name to
            // itself with "+" appended. The same index is then removed from the list.
            h.b().b(0, model.getPackageName(),
                    null, new h.c() {
                        @Override
                        public Bitmap a(Bitmap bitmap) {
                            return bitmap;
                        }

                        @Override
                        public String a(String packageName) {
                            return packageName + "+";
                        }
                    });
            AppListManager.getInstance().uninstallAppAt(itemIndex);
        }

        @Override
        public void onItemSwapped(int fromPosition, int toPosition) {
            int page = controller.getCurrentPage();
            // Example: on page 1 with 12 items per page, dragging from 1 to 4 moves list index 13
            // to 16.
            int fromIndex = pagerAdapter.getItemsPerPage() * page + fromPosition;
            int toIndex = page * pagerAdapter.getItemsPerPage() + toPosition;
            AppListManager.getInstance().moveApp(fromIndex, toIndex);
        }

        @Override
        public void onDragEnd() {
            frameRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            controller.hideDelView();
            // Redraws the pager from the list so that swaps and deletions made during the drag
            // show up.
            onAppsChanged(AppListManager.getInstance().getAppList());
        }

        @Override
        public void onDroppedOnShortcut(int position) {
            int itemIndex = controller.getCurrentPage() * pagerAdapter.getItemsPerPage() + position;
            final AppItemModel model = AppListManager.getInstance().getAppAt(itemIndex);
            if (model != null) {

                // When h.b().j is true for the package, any available update is installed first
                // with the update flag set to true, and then the shortcut is made. When it is
                // false, the app is installed as on a first grid tap, and the shortcut follows on
                // success.
                if (h.b().j(model.getPackageName())) {
                    if (CloneManager.getInstance().hasUpdate(model.getPackageName())) {
                        controller.showUpdateText(model.getAppName());
                        CloneManager.getInstance().installApk(model.getSourceDir(), true, new CloneManager.InstallCallback() {
                            @Override
                            public void onSuccess() {
                                if (isActive()) {
                                    controller.hideOpenTips();
                                    StatisticsManager.getInstance().sendStatistics("main_click", "app_item_update", false);
                                    createShortcut(model);
                                }
                            }

                            @Override
                            public void onFailure() {
                                if (!isActive()) return;

                                controller.hideOpenTips();
                                Toast.makeText(MainActivity.this,
                                        String.format(getString(R.string.app_install_failed), model.getAppName()),
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        createShortcut(model);
                    }
                } else {
                    // Unlike the grid tap, this branch never sets busy, so the grid stays tappable
                    // during the install.
                    controller.hideAppwallContainer();
                    controller.showInstalling(model.getAppName());

                    CloneManager.getInstance().installApk(model.getSourceDir(), false, new CloneManager.InstallCallback() {
                        @Override
                        public void onSuccess() {
                            if (isActive()) {
                                StatisticsManager.getInstance().sendStatistics("install_vapp", model.getPackageName(), false);
                                controller.hideOpenTips();
                                model.installed = true;
                                AppListManager.getInstance().addApp(model);
                                AppListManager.getInstance().sortAppList();
                                createShortcut(model);
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (isActive()) {
                                controller.hideOpenTips();
                                Toast.makeText(MainActivity.this,
                                        String.format(getString(R.string.app_install_failed), model.getAppName()),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                }

                // Sent as soon as a shortcut is requested, before any async install finishes, so
                // failed installs are counted too.
                StatisticsManager.getInstance().sendStatistics("create_shortcut", model.getPackageName(), false);
            }
        }

        // Used by every shortcut path once the package is ready. Its callback shrinks large icons
        // and appends "+" to the package name.
        private void createShortcut(AppItemModel model) {
            h.b().a(0, model.getPackageName(), null,
                    new h.c() {
                        @Override
                        public Bitmap a(Bitmap bitmap) {
                            // Icons of 1 MB or more are shrunk before being used for the shortcut
                            if (bitmap.getByteCount() >= AppGlobals.SizeConst.MB) {
                                return BitmapUtils.compressAndDecode(bitmap);
                            }
                            return bitmap;
                        }

                        @Override
                        public String a(String packageName) {
                            return packageName + "+";
                        }
                    });
            // The toast follows the call directly, and nothing here checks an outcome.
            Toast.makeText(MainActivity.this, getString(R.string.create_short_cut_success), Toast.LENGTH_SHORT).show();
        }


        // The delete icon is tinted by showDeleteHint and cleared by hideDeleteHint. The shortcut
        // icon is tinted by showShortcutHint and cleared by hideShortcutHint.
        @Override
        public void showDeleteHint() {
            controller.tintDeleteIcon(true);
        }

        @Override
        public boolean isFixedPosition(int position) {
            // Lets the grid keep the plus-sign slot in place by reporting it as fixed for the
            // global index.
            int itemIndex = controller.getCurrentPage() * pagerAdapter.getItemsPerPage() + position;
            return AppListManager.getInstance().isAddSymbolAt(itemIndex);
        }

        @Override
        public void showShortcutHint() {
            controller.tintShortcutIcon(true);
        }

        @Override
        public void hideDeleteHint() {
            controller.tintDeleteIcon(false);
        }

        @Override
        public void hideShortcutHint() {
            controller.tintShortcutIcon(false);
        }

        @Override
        public void onDetach() {
            // A drag can detach before initViews or after onDestroy, so both fields are
            // null-checked.
            if (frameRoot != null) {
                frameRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
            if (controller != null) {
                controller.hideDelView();
            }
        }
    };

    /**
     * Only a clean that ran its full 4000 ms passes true and starts the cooldown. A clean
     * cancelled with back passes false, which leaves lastCleanTime as it was. Both cases hide the
     * panel with the current cleanedSize.
     */
    private void updateCleanState(boolean cleared) {
        if (cleared) {
            lastCleanTime = System.currentTimeMillis();
        }
        controller.hideJunkClean(cleared, cleanedSize);
    }

    /**
     * Each async callback checks this first, because controller is null after onDestroy and views
     * cannot be used once the activity is finishing.
     */
    final boolean isActive() {
        return controller != null && !isFinishing() && !isActivityDestroyed();
    }

    /**
     * Download path used by launchApp. Its progress, cache and error handling matches the grid
     * click's download branch, except that success goes straight to startApp.
     */
    private void downloadAndInstall(final AppItemModel app) {
        installing = true;
        controller.showUpdating(app.getAppName(), "");

        CloneApkDownloader.getInstance().downloadApp(new DownloadManager.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(String progress) {
                if (isActive()) {
                    Logger.debug("HUDEBUG", "progress:" + progress);
                    controller.showUpdating(app.getAppName(), progress);
                }
            }

            @Override
            public void onCached(String filePath, boolean isNew) {
                if (isActive()) {
                    installing = false;
                    Logger.debug("HUDEBUG", "filePath:" + filePath);

                    // Unlike the grid's download branch, success here does not mark the model
                    // installed or add it to the list.
                    CloneManager.getInstance().installFromPath(filePath, new CloneManager.InstallCallback() {
                        @Override
                        public void onSuccess() {
                            if (isActive()) {
                                controller.hideOpenTips();
                                startApp(app);
                            }
                        }

                        @Override
                        public void onFailure() {
                            if (isActive()) {
                                controller.hideOpenTips();
                                busy = false;
                            }
                        }
                    });
                }
            }

            @Override
            public void onNetworkError() {
                if (isActive()) {
                    controller.hideOpenTips();
                    installing = false;
                    busy = false;
                }
            }
        });
    }

    /**
     * Called from onCreate when ads are ready, otherwise from delayedInit's runnable. The guard
     * makes a late call after destruction do nothing.
     */
    private void initViews() {
        if(isActive()){
            frameRoot = findViewById(R.id.frame_root);

            controller.hideLoading();
            ensureAllPermissions();
        }
    }

    /**
     * The four module requests are sent on every call. The listener is registered before the list
     * is read, so later changes also reach onAppsChanged.
     */
    private void loadAppList() {
        HttpClient.getInstance().requestModule(new AppListManager.RecommendHandler());
        HttpClient.getInstance().requestModule(new UpdateChecker.GuojiUpdateCallback());
        HttpClient.getInstance().requestModule(new ClearConfig.ClearConfigCallback());
        HttpClient.getInstance().requestModule(new ClearConfig.RecommendConfigCallback());

        AppListManager.getInstance().setListener(this);

        if (AppListManager.getInstance().launchAppsLoaded) {
            Logger.info(TAG, "show App List");
            appListShown = true;
            onAppsChanged(AppListManager.getInstance().getAppList());
        } else {
            controller.showAppListLoading();
            // When the launch list is not loaded yet, a pool thread waits for it with
            // awaitLaunchApps, and the UI thread then hands it to the pager.
            ThreadUtils.executeOnPool(new Runnable() {
                @Override
                public void run() {
                    final List<AppItemModel> appList = AppListManager.getInstance().awaitLaunchApps();

                    ThreadUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The wait can outlast the activity. This check drops the result in
                            // that case.
                            if (!isActive()) return;
                            Logger.info(TAG, "show App List");
                            appListShown = true;
                            controller.hideAppListLoading();
                            onAppsChanged(appList);
                        }
                    });
                }
            });
        }
    }

    /**
     * Skipped for shortcut launches, so they go straight to the app through handleShortcutIntent
     * without the trial dialog, the update dialog or the app wall.
     */
    private void checkStartupDialogs() {
        if (!getIntent().getBooleanExtra("from_shortcut", false)) {
            showFreeTrialDialog();
            showUpdateDialog();
            controller.initAppwall();
        }
    }

    private void loadAd() {
        AdMgr.getInstance().showMainInsertAd(this);
    }

    /**
     * The main content is inflated before the adapter exists, and both listeners are attached
     * before the adapter is handed to the controller.
     */
    private void setupPager() {
        controller.inflateMainContent();
        pagerAdapter = new LauncherPagerAdapter(this);
        pagerAdapter.setDragListener(dragListener);
        pagerAdapter.setItemClickListener(itemClickListener);
        controller.setPagerAdapter(pagerAdapter);
    }

    /**
     * When the cached wallpaper is not loaded yet, awaitBitmap is called on the calling thread,
     * which is the UI thread in onCreate. A null bitmap leaves the window background unchanged.
     */
    private void loadWallpaper() {
        Bitmap wallpaper;
        if (WallpaperCache.getInstance().wallpaperLoaded) {
            Logger.info(TAG, "getWallpaper ok");
            wallpaper = WallpaperCache.getInstance().getBitmap();
        } else {
            Logger.info(TAG, "getWallpaper not ok");
            wallpaper = WallpaperCache.getInstance().awaitBitmap();
        }

        Window window = getWindow();
        if (window != null && wallpaper != null) {
            Logger.info(TAG, "show wall paper");
            window.setBackgroundDrawable(new BitmapDrawable(getResources(), wallpaper));
        }
    }

    private void initAds() {
        Logger.info(TAG, "initAds start");
        // Times the two ad calls and logs the elapsed milliseconds.
        long startTime = System.currentTimeMillis();
        AdMgr.getInstance().initGoogleAds(getApplicationContext());
        AdMgr.getInstance().loadMainInsertAds(SuperBoostApplication.getContext());
        Logger.info(TAG, "initAds end " + (System.currentTimeMillis() - startTime));
    }

    /**
     * From API 23 (M) up, only the add-flag guide is shown. Below that, the first-open flag is
     * marked before anything is shown, so the guide runs once. Setting permissionPending keeps
     * showUpdateDialog, which checkStartupDialogs calls next, from stacking a second dialog.
     */
    private void showFreeTrialDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            controller.showAddFlagGuide();
            return;
        }

        if (!AppPrefs.isFirstOpenGuideShown()) {
            AppPrefs.markFirstOpenGuideShown();
            if(FreeTrialActivity.launchIfEligible(true)){
                permissionPending = true;
                AppPrefs.setSessionFlag(true);
            } else {
                controller.setMainContentVisibility(View.GONE);

                // The main content is hidden while the guide is up. Both the button and back
                // restore it and show the add-flag guide.
                if (trialDialog == null) {
                    trialDialog = new UpdateAgreementDialog(this, UpdateAgreementDialog.TYPE_GUIDE);
                    trialDialog.setKnowListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            controller.setMainContentVisibility(View.VISIBLE);
                            trialDialog.dismiss();
                            controller.showAddFlagGuide();
                        }
                    });
                    trialDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                                controller.setMainContentVisibility(View.VISIBLE);
                                controller.showAddFlagGuide();
                            }
                            // Returning false lets the dialog run its default back handling, which
                            // dismisses it.
                            return false;
                        }
                    });
                }
                if (!trialDialog.isShowing()) {
                    trialDialog.show();
                }
                permissionPending = true;
                AppPrefs.setSessionFlag(true);
            }
        }
    }

    /**
     * Shown only when no guide is pending and UpdateChecker reports an update. Each showing is
     * counted, and its time is recorded through AppPrefs.
     */
    private void showUpdateDialog() {
        if (!permissionPending && UpdateChecker.getInstance().hasUpdate()) {
            controller.setMainContentVisibility(View.GONE);
            if (updateDialog == null) {
                updateDialog = new UpdateAgreementDialog(this, UpdateAgreementDialog.TYPE_UPDATE);
                updateDialog.setCancelListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.setMainContentVisibility(View.VISIBLE);
                        updateDialog.dismiss();
                        StatisticsManager.getInstance().sendStatistics("update_dlg", "click_cancel", false);
                    }
                });
                updateDialog.setKnowListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        controller.setMainContentVisibility(View.VISIBLE);
                        updateDialog.dismiss();
                        UpdateChecker.getInstance().openStorePage();
                        StatisticsManager.getInstance().sendStatistics("update_dlg", "click_ok", false);
                    }
                });
                updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Only the key code is checked, so both the press and the release of back
                        // make the main content visible again.
                        if (KeyEvent.KEYCODE_BACK == keyCode) {
                            controller.setMainContentVisibility(View.VISIBLE);
                        }
                        return false;
                    }
                });
            }

            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }

            StatisticsManager.getInstance().sendStatistics("update_dlg", "show", false);
            AppPrefs.recordPopUpdateTime();
            AppPrefs.setSessionFlag(true);
        }
    }

    /**
     * Runs on every onResume. Once AdMgr is initialized, it just reloads the insert ads. Otherwise
     * it shows loading and, after INIT_DELAY_MS, sets up ads and views and resets the UI.
     */
    private void delayedInit() {
        if (AdMgr.getInstance().isInitialized()) {
            AdMgr.getInstance().loadMainInsertAds(SuperBoostApplication.getContext());
        } else {
            controller.showLoading();
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Left before the delay ran out: onDestroy has cleared controller.
                    if (!isActive()) {
                        return;
                    }
                    initAds();
                    initViews();
                    resetUiState();
                }
            }, INIT_DELAY_MS);
        }
    }

    /**
     * Unlike the download branches, it releases busy and restores the app wall only when no
     * download is running. It then shows the red dot when the dual experience is set and inside
     * cleaning is configured, and handles any pending shortcut intent.
     */
    private void resetUiState() {
        if (!installing) {
            busy = false;
            controller.hideOpenTips();
            controller.showAppwallContainer();
        }
        if (AppPrefs.isExperiencedDual() && ClearConfig.shouldClearInside()) {
            controller.setRedDotVisibility(View.VISIBLE);
        }
        handleShortcutIntent();
    }

    /**
     * The from_shortcut extra is cleared after handling, including when getPackageInfo throws, so
     * a later resume with the same intent does not launch the app again.
     */
    private void handleShortcutIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            try {
                if (intent.getBooleanExtra("from_shortcut", false)) {
                    Intent launchIntent = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    // Proceeds only when the launch intent names a package for which h.b().j
                    // returns true. Otherwise the extra is just cleared.
                    if (launchIntent != null && h.b().j(launchIntent.getPackage())) {
                        PackageInfo pi = SuperBoostApplication.getInstance().getPackageManager()
                                .getPackageInfo(launchIntent.getPackage(), 0);
                        busy = true;
                        controller.hideAppwallContainer();
                        // The model is built from the host's PackageInfo, with true as the second
                        // argument, and then follows the normal launchApp choice.
                        launchApp(new AppItemModel(pi, true));
                    }
                    intent.putExtra("from_shortcut", false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                intent.putExtra("from_shortcut", false);
            }
        }
    }

    private void launchApp(AppItemModel model) {
        // A needed download takes priority over an update, and an update over a plain start.
        if (CloneManager.getInstance().needsDownload(model.getPackageName())) {
            downloadAndInstall(model);
        } else if (CloneManager.getInstance().hasUpdate(model.pkgName)) {
            StatisticsManager.getInstance().sendStatistics("main_click", "app_item_update", false);
            updateApp(model);
        } else {
            startApp(model);
        }
    }

    /**
     * Reinstalls from the source dir with the update flag set to true. Success moves on to
     * startApp. Failure releases busy and shows a toast.
     */
    private void updateApp(final AppItemModel app) {
        controller.showUpdateText(app.getAppName());
        CloneManager.getInstance().installApk(app.getSourceDir(), true, new CloneManager.InstallCallback() {
            @Override
            public void onSuccess() {
                if (isActive()) {
                    controller.hideOpenTips();
                    startApp(app);
                }
            }

            @Override
            public void onFailure() {
                if (!isActive()) return;
                controller.hideOpenTips();
                busy = false;
                Toast.makeText(MainActivity.this,
                        String.format(getString(R.string.app_install_failed), app.getAppName()),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each exit path releases busy, either at once or in a launch callback, so the grid becomes
     * tappable again.
     */
    private void startApp(final AppItemModel app) {
        if (app == null) {
            busy = false;
            return;
        }

        // A package that requires 32-bit support is not launched. The plugin dialog is shown and
        // busy is released at once.
        if (CloneManager.getInstance().requires32Bit(app.getPackageName())) {
            showInstallDialog(app.appName, app.pkgName);
            busy = false;
        } else {
            // Records the package with launch type 1 before the launch request.
            AdMgr.getInstance().setLaunchInfo(app.pkgName, 1);
            controller.showAppStarting(app.getAppName());

            CloneManager.getInstance().launchClone(app.pkgName, new CloneManager.InstallCallback() {
                @Override
                public void onSuccess() {
                    if (isActive()) {
                        busy = false;
                        // launchClone may call back off the main thread. Only the view work is
                        // moved to the UI thread, while busy is set directly.
                        if (Looper.myLooper() != Looper.getMainLooper()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    controller.hideOpenTips();
                                }
                            });
                        } else {
                            controller.hideOpenTips();
                        }
                    }
                }

                @Override
                public void onFailure() {
                    if (!isActive()) return;
                    busy = false;
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                controller.showStartFailed(app.getAppName());
                            }
                        });
                    } else {
                        controller.showStartFailed(app.getAppName());
                    }
                }
            });
        }
    }

    /**
     * One dialog instance is reused for all apps. The close and install listeners read the package
     * name from the dialog, so they report the app set on the latest call.
     */
    private void showInstallDialog(String appName, String pkgName) {
        if (pluginDialog == null) {
            pluginDialog = new Install32BitPluginDialog(this);
            pluginDialog.setCloseListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pluginDialog != null && pluginDialog.isShowing()) {
                        StatisticsManager.getInstance().sendNormalStatistics("32bit_plugin", "install_dialog_close", pluginDialog.getPackageName(), false);
                        pluginDialog.dismiss();
                    }
                }
            });
            pluginDialog.setInstallListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pluginDialog != null && pluginDialog.isShowing()) {
                        StatisticsManager.getInstance().sendNormalStatistics("32bit_plugin", "install_dialog_click_install", pluginDialog.getPackageName(), false);
                        pluginDialog.dismiss();
                    }
                    // The store page opens on every install click, whether or not the dialog was
                    // still showing.
                    AppLauncher.openPlayStoreListing(MainActivity.this, com.elrozo.virtual.client.stub.b.b, "");
                }
            });
        }
        // The package name is what the close and install statistics report.
        pluginDialog.setPackageName(pkgName);
        pluginDialog.updateDescription(appName);
        // The description and package are updated even when the activity is going away, but the
        // dialog is shown and counted only while the activity is alive.
        if (!isFinishing() && !isActivityDestroyed()) {
            StatisticsManager.getInstance().sendNormalStatistics("32bit_plugin", "install_dialog_show", pkgName, false);
            pluginDialog.show();
        }
    }

    /**
     * keepOpen is reset on each opening and becomes true once a clone is requested. While it is
     * true, back is swallowed until onDone dismisses the dialog.
     */
    private void showAppPicker() {
        if (appPickerDialog == null) {
            appPickerDialog = new CloneAppDialog(this);
            appPickerDialog.setCanceledOnTouchOutside(true);
            appPickerDialog.setCancelable(true);
            appPickerDialog.setCloneListener(new CloneAppDialog.CloneListener() {

                @Override
                public void onCloneRequested(List<AppItemModel> models) {
                    if (models != null && models.size() != 0) {
                        appPickerDialog.setKeepOpen(true);
                        AppListManager.getInstance().installApps(models);
                    }
                }
            });
            appPickerDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes back only while installs requested from the picker
                    // are running.
                    return KeyEvent.KEYCODE_BACK == keyCode && appPickerDialog.isKeepOpen();
                }
            });
        }
        appPickerDialog.setKeepOpen(false);
        // If the full app list is cached, it is used at once. Otherwise loading is shown and a
        // pool thread waits for the list.
        if (AppListManager.getInstance().allAppsLoaded) {
            appPickerDialog.setApps(AppListManager.getInstance().buildInstalledList());
        } else {
            appPickerDialog.startLoading();
            ThreadUtils.executeOnPool(new Runnable() {
                @Override
                public void run() {
                    final List<AppItemModel> allApps = AppListManager.getInstance().awaitAllApps();
                    // A null list leaves the dialog in its loading state.
                    if (allApps != null) {
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Results that arrive after the picker was closed are dropped.
                                if (appPickerDialog != null && appPickerDialog.isShowing()) {
                                    appPickerDialog.hideLoading();
                                    appPickerDialog.setApps(allApps);
                                }
                            }
                        });
                    }
                }
            });
        }
        appPickerDialog.show();
    }

    /**
     * screenState moves 1 to 2 here, 2 to 3 in finishClean or when the timer ends, and back to 1
     * in exitCleanState.
     */
    private void enterCleaningState() {
        screenState = 2;
        controller.showJunkCleanAnim();
    }

    private void finishClean() {
        StatisticsManager.getInstance().sendStatistics("clear_trash", "clear_finish", false);
        screenState = 3;
        controller.showCleanResult(cleanedSize);
    }

    private void exitCleanState() {
        controller.hideJunkCleanPanel();
        screenState = 1;
    }

    /**
     * The scan and the cache clearing run on a pool thread, while the animation and the 4000 ms
     * timer run on the main thread.
     */
    private void startClean() {
        ClearConfig.setLastInClearTime(System.currentTimeMillis());

        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                // The order matters: scan, then read the size, then clear the caches. cleanedSize
                // is therefore written from the pool thread.
                JunkCleaner.scanJunkSize(null);
                cleanedSize = JunkCleaner.getJunkSize();
                JunkCleaner.clearCacheDirs(null);
            }
        });
        enterCleaningState();

        // The clean is treated as finished after a fixed 4000 ms, independent of when the pool
        // task ends. Back cancels it by removing this runnable.
        cleanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The timer path moves to state 3 without calling finishClean, so no clear_finish
                // statistic is sent for a real clean.
                if (!isActivityDestroyed()) {
                    updateCleanState(true);
                    screenState = 3;
                }
            }
        }, 4000L);
    }

    /**
     * Runs its setup only the first time permissions are reported granted for this instance.
     */
    @Override
    public void onPermissionsGranted() {
        if (!initialized) {
            setupPager();
            loadAppList();
            loadAd();
            checkStartupDialogs();
            initialized = true;
        }
    }

    /**
     * Handles the clean, feedback, recommend, remove-ads and close-result actions, keyed by the
     * ids the controller sends.
     */
    public void onActionSelected(int actionId) {
        // Zero and negative ids are ignored.
        if (actionId > 0) {
            switch (actionId) {

                case ACTION_CLEAN_DONE:
                    if (screenState == 3) {
                        exitCleanState();
                    }
                    break;

                case ACTION_CLEAN:
                    controller.inflateJunkClean();
                    cleanedSize = 0;
                    StatisticsManager.getInstance().sendStatistics("clear_trash", "clear_btn_click", false);

                    // Example: the first press has lastCleanTime 0, so the difference is far above
                    // 10000 and a real clean starts. A second press 3000 ms after that clean
                    // finished shows the result directly.
                    if (System.currentTimeMillis() - lastCleanTime >= CLEAN_COOLDOWN_MS) {
                        startClean();
                    } else {
                        controller.setJunkCleanVisibility(View.VISIBLE);
                        finishClean();
                    }
                    cleaning = true;
                    controller.setRedDotVisibility(View.INVISIBLE);
                    controller.showRecommendClean();
                    break;

                case ACTION_FEEDBACK:
                    StatisticsManager.getInstance().sendStatistics("FEEDBACK", "main_feedback_click", false);
                    startActivity(FeedbackActivity.newIntent());
                    break;

                case MainViewController.TAG_RECOMMEND:
                case MainViewController.TAG_REMOVE_ADS:
                    // Both TAG values share one case. The id picks either the inside-clean route
                    // or the VIP purchase screen.
                    if (actionId == MainViewController.TAG_RECOMMEND) {
                        StatisticsManager.getInstance().sendStatistics("clear_trash", "recommend_clean_click", false);
                        FeatureRouter.navigate(this, "insideClean");
                    } else {
                        StatisticsManager.getInstance().sendStatistics("REMOVE_ADS", "main_click", false);
                        startActivity(new Intent(this, PurchaseVipActivity.class));
                    }
                    break;

                case MainViewController.TAG_RESULT_CLOSE:
                    exitCleanState();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Shows AppListManager's progress text in the picker, but only while the picker is showing.
     */
    @Override
    public void onProgress(String progress) {
        if (appPickerDialog != null && appPickerDialog.isShowing()) {
            appPickerDialog.setTipsText(progress);
        }
    }

    /**
     * The list is applied only once the pager exists and the activity is alive. The indicator and
     * the add-flag guide are refreshed after each change.
     */
    @Override
    public void onAppsChanged(List<AppItemModel> apps) {
        if (!isFinishing() && !isActivityDestroyed() && pagerAdapter != null) {
            pagerAdapter.setApps(apps);
            controller.refreshIndicator();
            controller.checkAddFlagGuide();
        }
    }

    /**
     * The remove-ads entry becomes visible when PayConfig.isNotAdEnabled is true and SKU details
     * are loaded. A successful purchase hides the app wall.
     */
    @Override
    public void onPurchaseResult(boolean success) {
        if (PayConfig.isNotAdEnabled() && PayManager.getInstance().hasSkuDetails()) {
            controller.setRemoveAdsVisibility(View.VISIBLE);
        }
        if (success) {
            controller.hideAppwallContainer();
        }
    }

    /**
     * AppListManager reports that the requested clones are done, so the picker, which may have
     * been kept open, is closed.
     */
    @Override
    public void onDone() {
        if (appPickerDialog != null && appPickerDialog.isShowing()) {
            appPickerDialog.dismiss();
        }
    }

    /**
     * Applies the same visibility rule as onPurchaseResult. An active subscription hides the app
     * wall.
     */
    @Override
    public void onVipStatusChanged(boolean subscribed) {
        if (PayConfig.isNotAdEnabled() && PayManager.getInstance().hasSkuDetails()) {
            controller.setRemoveAdsVisibility(View.VISIBLE);
        }
        if (subscribed) {
            controller.hideAppwallContainer();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult(" + requestCode + "," + resultCode + "," + data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back first leaves the result panel. During the animation it cancels the pending timer,
     * closes the panel without recording a clean time, and returns to state 1. Only in state 1
     * does it finish the activity.
     */
    @Override
    public void onBackPressed() {
        if (screenState == 3) {
            exitCleanState();
        } else if (screenState == 2) {
            cleanHandler.removeCallbacksAndMessages(null);
            updateCleanState(false);
            exitCleanState();
        } else {
            finish();
        }
    }

    /**
     * The controller is created before anything that uses it. initViews runs here only if ads are
     * already initialized; otherwise delayedInit in onResume handles it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme_Main);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);

        controller = new MainViewController(this);
        controller.init(savedInstanceState);

        ReportScheduler.getInstance().reportOpen();
        PayManager.getInstance().addPurchaseListener(this);
        loadWallpaper();

        if(AdMgr.getInstance().isInitialized()){
            initViews();
        }
    }

    /**
     * Unregisters both listeners and sets controller to null. Callbacks still in flight then see
     * isActive as false.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppListManager.getInstance().removeListener(this);
        AppPrefs.setSessionFlag(false);
        controller.release();
        controller = null;
        PayManager.getInstance().removePurchaseListener(this);
    }

    /**
     * setIntent makes the new extras visible to handleShortcutIntent, which runs from resetUiState
     * in the onResume that follows.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.info(TAG, "onNewIntent " + intent);
        FreeTrialActivity.broadcastAutoFinish(this);
        setIntent(intent);
        ensureAllPermissions();
    }

    /**
     * Ads are blocked while paused. The installed list is saved only after it has been shown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        controller.onPause();
        AdMgr.canShowAd = false;
        if (appListShown) {
            AppListManager.getInstance().persistInstalledApps();
            AppListManager.getInstance().resetRecommendations();
        }
    }

    /**
     * Redraws the grid from the current list, since apps may have changed while the activity was
     * stopped.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (pagerAdapter != null) {
            onAppsChanged(AppListManager.getInstance().getAppList());
        }
    }

    /**
     * The subscription is restored and ads are allowed before the UI reset and the delayed init
     * run, and the rating screen is checked last.
     */
    @Override
    protected void onResume() {
        super.onResume();
        controller.restoreSubscription();
        AdMgr.canShowAd = true;
        resetUiState();
        delayedInit();
        if (FiveStarActivity.shouldShowRating()) {
            FiveStarActivity.start();
        }
    }
}
