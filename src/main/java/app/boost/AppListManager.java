/*
 * Keeps two views of the apps that can be run in the virtual space: a device-wide map of eligible
 * packages, keyed by package name, and a grid list of entries whose last element is an "add"
 * placeholder tile. preloadLaunchApps fills the grid from the installed-app cache and the
 * recommendations. preloadAllApps scans the device into the map, merges entries flagged installed
 * into the grid, and builds the picker list of entries not yet installed; the await methods block
 * on these tasks with timeouts. Grid changes are made on the UI thread, reported to the one
 * listener and written to a file, while a package broadcast receiver keeps the map in step with
 * the device.
 */
package app.boost;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.uid.shared.R;
import com.google.uid.shared.application.SuperBoostApplication;
import com.google.uid.shared.dualspace.model.AppItemModel;
import com.google.uid.shared.util.FileObjectStore;
import com.elrozo.virtual.remote.InstallResult;
import com.system.framework.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListManager {
    /**
     * Used only when logging a failure inside RecommendHandler.
     */
    private static final String LOG_TAG = "VaPkgMgr";
    /**
     * File that persistInstalledApps rewrites with the serial info of every installed grid entry.
     */
    private static final String SERIAL_FILE_NAME = "va_pkg_info_serial.cfg";
    /**
     * Packages with this prefix fail isEligibleApp and make isVendorPackage return true.
     */
    public static final String VENDOR_PREFIX = "com.samplevendor.";

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * object.
     */
    private static volatile AppListManager instance = null;

    /**
     * Runs when the receiver sees a new package; the entry goes into the map with installed false,
     * so it only shows up in the picker after buildInstalledList runs again. Unlike
     * scanInstalledPackages, the always-included list gives no bypass here, and a package that is
     * already gone is ignored.
     */
    public synchronized void addInstalledPackage(final String packageName) {
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if (isEligibleApp(pkgInfo)) {
                synchronized (installedAppMap) {
                    installedAppMap.put(pkgInfo.packageName, new AppItemModel(pkgInfo, false));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // do nothing
        }
    }

    /**
     * Every callback is posted through ThreadUtils.runOnUiThread, and onAppsChanged receives the
     * live grid list rather than a copy.
     */
    public interface AppListListener {
        void onAppsChanged(List<AppItemModel> appList);

        void onProgress(String msg);

        void onDone();
    }

    /**
     * The first call builds the manager and registers its receiver, so SuperBoostApplication must
     * already exist by then.
     */
    public static AppListManager getInstance() {
        if (null == instance) {
            synchronized (AppListManager.class) {
                if (null == instance) {
                    instance = new AppListManager();
                }
            }
        }

        return instance;
    }

    /**
     * The data scheme "package" is needed because add and remove broadcasts carry a package: URI,
     * and a filter without a scheme does not match them.
     */
    private AppListManager() {
        context = SuperBoostApplication.getInstance();
        packageManager = context.getPackageManager();
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(new PackageReceiver(), filter);
    }

    /** Keeps the picker and the grid in step with the apps installed on or removed from the device. */
    private class PackageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The scheme-specific part of the URI is the package name, for example
            // "package:com.example.app" gives "com.example.app".
            String pkg = intent.getData() != null ? intent.getData().getSchemeSpecificPart() : null;
            // An update sends a remove and then an add with EXTRA_REPLACING set; skipping both
            // keeps an updated app from being dropped and rebuilt.
            if (pkg == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            // The filter holds only these two actions, so anything that is not an add is a
            // removal.
            if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
                addInstalledPackage(pkg);
            } else {
                uninstallApp(pkg);
            }
        }
    }

    private PackageManager packageManager;
    private Context context;
    /**
     * Only one listener is held; setListener replaces it and removeListener clears it.
     */
    private AppListListener listener;

    /**
     * Every eligible device app by package name, including ones not installed; reads and writes
     * lock on the map itself.
     */
    private final Map<String, AppItemModel> installedAppMap = new HashMap<>();
    /**
     * Reused by buildInstalledList, which clears and refills it, and handed out by reference.
     */
    private final ArrayList<AppItemModel> installedAppList = new ArrayList<>();


    /**
     * A FutureTask runs at most once, so the grid loads a single time no matter how often
     * preloadLaunchApps is called.
     */
    private FutureTask<List<AppItemModel>> launchAppsTask = new FutureTask<>(new Callable<List<AppItemModel>>() {
        @Override
        public List<AppItemModel> call() throws Exception {
            long start = System.currentTimeMillis();
            loadLaunchApps();
            launchAppsLoaded = true;
            Logger.info("SuperBoostApplication", "preloadLaunchAppsTask time : " + (System.currentTimeMillis() - start));
            return appList;
        }
    });

    /**
     * The order matters: refreshItemModels reads the map that the scan fills, and
     * buildInstalledList depends on the installed flags those steps leave.
     */
    private FutureTask<List<AppItemModel>> allAppsTask = new FutureTask<>(new Callable<List<AppItemModel>>() {
        @Override
        public List<AppItemModel> call() throws Exception {
            long start = System.currentTimeMillis();
            scanInstalledPackages();
            refreshItemModels();
            buildInstalledList();
            allAppsLoaded = true;
            Logger.info("SuperBoostApplication", "preloadAllInstalledAppsTask time : " + (System.currentTimeMillis() - start));
            return installedAppList;
        }
    });

    /**
     * Set only when the matching task finishes without throwing.
     */
    public volatile boolean launchAppsLoaded = false;
    public volatile boolean allAppsLoaded = false;


    private void cacheInstalledApp(PackageInfo pkgInfo) {
        // Prefers publicSourceDir and falls back to sourceDir; a package with neither is never
        // cached.
        String path = (pkgInfo.applicationInfo.publicSourceDir != null ?
                pkgInfo.applicationInfo.publicSourceDir : pkgInfo.applicationInfo.sourceDir);
        if (null == path) {
            return;
        }

        AppItemModel app = new AppItemModel(pkgInfo, com.elrozo.virtual.client.core.h.b().j(pkgInfo.packageName));
        synchronized (installedAppMap) {
            installedAppMap.put(pkgInfo.packageName, app);
        }
    }

    /**
     * Runs under the grid lock. Equal entries, found through indexOf and equals, are replaced in
     * place and new ones are appended, then a stable sort moves installed entries ahead. For
     * example [A installed, B not, C installed] becomes [A, C, B]. The add tile is removed before
     * the merge and appended after it, so it stays last even when appList is null.
     */
    private void mergeAppList(final List<AppItemModel> appList, boolean clear, boolean sort) {
        synchronized (this.appList) {
            if (clear) {
                this.appList.clear();
            }

            removeAddSymbol();

            if (null != appList) {
                for (AppItemModel model : appList) {
                    int index = this.appList.indexOf(model);
                    if (index != -1) {
                        this.appList.set(index, model);
                    } else {
                        this.appList.add(model);
                    }
                }

                if (sort) {
                    ArrayList<AppItemModel> tmpList = new ArrayList<>(this.appList);
                    Collections.sort(tmpList, new Comparator<AppItemModel>() {
                        @Override
                        public int compare(AppItemModel app1, AppItemModel app2) {
                            if (app1.installed != app2.installed) {
                                return app1.installed ? -1 : 1;
                            }
                            return 0;
                        }
                    });
                    this.appList.clear();
                    this.appList.addAll(tmpList);
                }
            }

            appendAddSymbol();
        }
    }

    /**
     * Takes the entry off the grid and sets the map copy back to not installed, so
     * buildInstalledList offers it in the picker again, then saves the grid.
     */
    private synchronized void removeUninstalledApp(AppItemModel app) {
        if (null != app) {
            synchronized (appList) {
                appList.remove(app);
            }

            synchronized (installedAppMap) {
                AppItemModel model = installedAppMap.get(app.pkgName);
                if (null != model) {
                    model.installed = false;
                }
            }

            persistInstalledApps();
        }
    }

    /**
     * Packages that scanInstalledPackages caches without calling isEligibleApp, so system-flagged
     * builds of them are listed too.
     */
    private static final List<String> ALWAYS_INCLUDED_PACKAGES = new ArrayList<>();

    static {
        ALWAYS_INCLUDED_PACKAGES.add("com.tencent.mobileqq");
        ALWAYS_INCLUDED_PACKAGES.add("com.tencent.qqlite");
        ALWAYS_INCLUDED_PACKAGES.add("com.tencent.mm");
        ALWAYS_INCLUDED_PACKAGES.add("com.facebook.katana");
        ALWAYS_INCLUDED_PACKAGES.add("com.facebook.lite");
        ALWAYS_INCLUDED_PACKAGES.add("com.facebook.orca");
        ALWAYS_INCLUDED_PACKAGES.add("com.facebook.mlite");
        ALWAYS_INCLUDED_PACKAGES.add("com.instagram.android");
        ALWAYS_INCLUDED_PACKAGES.add("com.whatsapp");
        ALWAYS_INCLUDED_PACKAGES.add("com.immomo.momo");
        ALWAYS_INCLUDED_PACKAGES.add("com.twitter.android");
        ALWAYS_INCLUDED_PACKAGES.add("com.kakao.talk");
        ALWAYS_INCLUDED_PACKAGES.add("com.snapchat.android");
        ALWAYS_INCLUDED_PACKAGES.add("jp.naver.line.android");
        ALWAYS_INCLUDED_PACKAGES.add("com.google.android.youtube");
        ALWAYS_INCLUDED_PACKAGES.add("com.google.android.gm");
        ALWAYS_INCLUDED_PACKAGES.add("com.android.chrome");
        ALWAYS_INCLUDED_PACKAGES.add("com.google.android.apps.plus");
        ALWAYS_INCLUDED_PACKAGES.add("com.google.android.apps.photos");
        ALWAYS_INCLUDED_PACKAGES.add("com.zing.zalo");
    }

    private boolean isEligibleApp(PackageInfo pkgInfo) {
        // Every condition must hold: not a system or updated system app, not this app, in neither
        // of the two virtual collections, not the listed vendor package or prefix, and having a
        // launch intent.
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                && (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0
                && !TextUtils.equals(pkgInfo.packageName, SuperBoostApplication.getInstance().getPackageName())
                && !com.elrozo.virtual.c.a.contains(pkgInfo.packageName)
                && !com.elrozo.virtual.c.b.contains(pkgInfo.packageName)
                && !"com.samplevendor.superclean".equals(pkgInfo.packageName)
                && !pkgInfo.packageName.startsWith(VENDOR_PREFIX)
                && null != SuperBoostApplication.getContext().getPackageManager().getLaunchIntentForPackage(
                pkgInfo.packageName);
    }

    private void scanInstalledPackages() {
        Intent launchIntent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
        // A null or empty result leaves the map as it was.
        List<PackageInfo> allApps = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
        if (null == allApps || allApps.isEmpty()) {
            return;
        }
        for (final PackageInfo pkgInfo : allApps) {
            String packageName = pkgInfo.packageName;
            if (ALWAYS_INCLUDED_PACKAGES.contains(packageName)) {
                cacheInstalledApp(pkgInfo);
                continue;
            }

            if (!isEligibleApp(pkgInfo)) {
                continue;
            }

            cacheInstalledApp(pkgInfo);
        }
    }

    /**
     * Grid list; after each mutating method the add tile sits as its last element, and it is
     * shared by reference with the listener and getAppList.
     */
    private ArrayList<AppItemModel> appList = new ArrayList<>();

    /**
     * Clears the grid, reloads the installed-app cache and copies its entries, then appends
     * visible recommendations that are neither marked deleted nor already present by equals, and
     * closes with the add tile.
     */
    private void loadLaunchApps() {
        synchronized (appList) {
            if (!appList.isEmpty()) {
                appList.clear();
            }

            InstalledAppCache.getInstance().reload();
            List<AppItemModel> installList = InstalledAppCache.getInstance().getInstalledApps();
            appList.addAll(installList);

            List<AppItemModel> recommendList = RecommendAppManager.getInstance().getVisibleApps();
            for (AppItemModel app : recommendList) {
                if (!RecommendAppManager.getInstance().isDeleted(app.pkgName) && !appList.contains(app)) {
                    appList.add(app);
                }
            }

            appendAddSymbol();
        }
    }

    /**
     * Each installed map entry is appended or swaps in for its equal grid entry, keeping that
     * entry's isRecommend flag so a recommended tile stays marked. The add tile is taken off first
     * and put back afterwards; saving and notifying happen after the grid lock is released.
     */
    private void refreshItemModels() {
        Logger.info("SuperBoostApplicatoin", "updateItemModel");
        synchronized (appList) {
            removeAddSymbol();
            synchronized (installedAppMap) {
                Iterator<Map.Entry<String, AppItemModel>> iterator = installedAppMap.entrySet().iterator();
                while (iterator.hasNext()) {
                    AppItemModel app = iterator.next().getValue();
                    if (app.installed) {
                        int idx = appList.indexOf(app);
                        if (idx < 0) {
                            appList.add(app);
                        } else {
                            app.isRecommend = appList.get(idx).isRecommend;
                            appList.set(idx, app);
                        }
                    }
                }
            }
            appendAddSymbol();
        }

        persistInstalledApps();
        notifyListener();
    }

    /**
     * The listener is read when the posted runnable runs, so one removed in the meantime is not
     * called.
     */
    private void notifyListener() {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != listener) {
                    listener.onAppsChanged(appList);
                }
            }
        });
    }

    /**
     * Removes the last element only if it is the add tile, and does nothing on an empty list.
     */
    private void removeAddSymbol() {
        synchronized (appList) {
            if (appList.size() != 0) {
                AppItemModel lastModel = appList.get(appList.size() - 1);
                if (lastModel.isAddSymbol) {
                    appList.remove(lastModel);
                }
            }
        }
    }

    /**
     * Appends only when the list is empty or its last element is not the tile, so calling it twice
     * still leaves exactly one.
     */
    private void appendAddSymbol() {
        synchronized (appList) {
            if (appList.isEmpty() || !appList.get(appList.size() - 1).isAddSymbol) {
                AppItemModel app = new AppItemModel();
                app.isAddSymbol = true;
                app.pkgName = "";
                appList.add(app);
            }
        }
    }

    /**
     * Adjacent swaps carry the entry to its new slot. For example from 1 to 3 swaps (1,2) then
     * (2,3), the entries at 2 and 3 shift down to 1 and 2, and the moved entry ends at 3. Both
     * indices must be in range or the get or swap throws on the UI thread. The listener is not
     * notified.
     */
    public void moveApp(final int from, final int to) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppItemModel app = appList.get(from);
                if (from < to) {
                    for (int i = from; i < to; ++i) {
                        java.util.Collections.swap(appList, i, i + 1);
                    }
                } else if (from > to) {
                    for (int i = from; i > to; --i) {
                        java.util.Collections.swap(appList, i, i - 1);
                    }
                }

                appList.set(to, app);
                persistInstalledApps();
            }
        });
    }

    /**
     * Goes through applyAppList, so the listener gets onDone for a single added app as well.
     */
    public void addApp(AppItemModel app) {
        final List<AppItemModel> list = new ArrayList<>();
        list.add(app);
        applyAppList(list);
    }

    /**
     * The map entry is dropped first, so the later removeUninstalledApp finds no map copy to
     * reset. Only the first grid entry with this package is handled, and nothing is sent unless
     * one was found.
     */
    public void uninstallApp(String packageName) {
        removeFromInstalledMap(packageName);
        AppItemModel uninstalled = null;
        synchronized (appList) {
            for (AppItemModel model : appList) {
                if (TextUtils.equals(model.getPackageName(), packageName)) {
                    model.installed = false;
                    uninstalled = model;
                    break;
                }
            }
        }

        if (uninstalled != null) {
            removeUninstalledApp(uninstalled);
            notifyListener();
        }
    }

    /**
     * Runs on the pool. Entries already installed pass straight into the result, entries that need
     * a download are installed from the cached file with mode 4, and the rest from their source
     * dir with mode 40.
     */
    public void installApps(final List<AppItemModel> installedApps) {
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                final ArrayList<AppItemModel> installed = new ArrayList<>();
                // One count for this loop and one for each download; whoever finishes last applies
                // the list, so onDone comes once, after every download.
                final AtomicInteger pending = new AtomicInteger(1);
                for (final AppItemModel model : installedApps) {
                    // With two downloads the count goes 1, 2, 3; the end of the loop brings it to
                    // 2, and the second callback to finish brings it to 0 and applies the list.
                    if (model.installed) {
                        installed.add(model);
                        continue;
                    }
                    if (model.isNeedDown) {
                        pending.incrementAndGet();
                        CloneApkDownloader.getInstance().startDownload(new DownloadManager.DownloadCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onProgress(final String progress) {
                                ThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != listener) {
                                            Logger.debug("HUDEBUG", "progress:" + progress);
                                            // The message is the update_app string formatted with
                                            // the app name, followed by the percentage, for
                                            // example "... 42%".
                                            String msg = String.format(SuperBoostApplication.getInstance().getString(R.string.update_app), model.appName) + " " + progress + "%";
                                            listener.onProgress(msg);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onCached(String path, boolean fromCache) {
                                InstallResult result = com.elrozo.virtual.client.core.h.b().b(path, 4);
                                // A null result or one without its a flag set leaves the model not
                                // installed and out of the list.
                                if (null != result && result.a) {
                                    model.installed = true;
                                    StatisticsManager.getInstance().sendStatistics("install_vapp", model.getPackageName(), false);
                                    installed.add(model);
                                }
                                if (pending.decrementAndGet() == 0) {
                                    applyAppList(installed);
                                }
                            }

                            @Override
                            public void onNetworkError() {
                                if (pending.decrementAndGet() == 0) {
                                    applyAppList(installed);
                                }
                            }
                        });
                    } else {
                        InstallResult result = com.elrozo.virtual.client.core.h.b().b(model.getSourceDir(), 40);
                        if (null != result && result.a) {
                            model.installed = true;
                            StatisticsManager.getInstance().sendStatistics("install_vapp", model.getPackageName(), false);
                            installed.add(model);
                        }
                    }
                }

                if (pending.decrementAndGet() == 0) {
                    applyAppList(installed);
                }
            }
        });
    }

    public void setListener(AppListListener listener) {
        this.listener = listener;
    }

    /**
     * Positions outside the list return true, so a caller treats them like the add tile; for
     * example a size of 5 and position 5 give true.
     */
    public boolean isAddSymbolAt(int pos) {
        if (pos >= 0 && pos < appList.size()) {
            return appList.get(pos).isAddSymbol;
        }

        return true;
    }

    /**
     * Returns null for any position outside the list, add tile included in range.
     */
    public AppItemModel getAppAt(int pos) {
        if (pos >= 0 && pos < appList.size()) {
            return appList.get(pos);
        }
        return null;
    }

    /**
     * The live list, not a copy; callers see later changes and share its lock.
     */
    public List<AppItemModel> getAppList() {
        return appList;
    }

    /**
     * Marking the map copies installed keeps buildInstalledList from offering them again in the
     * picker. The merge sorts installed entries first, and onDone is sent even for a null or empty
     * list.
     */
    public void applyAppList(final List<AppItemModel> newApps) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != newApps && !newApps.isEmpty()) {
                    synchronized (installedAppMap) {
                        for (AppItemModel app : newApps) {
                            AppItemModel model = installedAppMap.get(app.pkgName);
                            if (null != model) {
                                model.installed = true;
                            }
                        }
                    }
                }

                mergeAppList(newApps, false, true);
                notifyListener();
                persistInstalledApps();

                if (null != listener) {
                    listener.onDone();
                }
            }
        });
    }

    /**
     * Only clears when the same instance is passed, so a stale caller cannot remove a newer
     * listener.
     */
    public void removeListener(AppListListener listener) {
        if (listener == this.listener) {
            this.listener = null;
        }
    }

    /**
     * Removes the tile, stable-sorts a copy with installed entries first, then replaces the grid
     * with it; mergeAppList appends the tile again.
     */
    public synchronized void sortAppList() {
        removeAddSymbol();
        ArrayList<AppItemModel> finalList = new ArrayList<>(appList);
        Collections.sort(finalList, new Comparator<AppItemModel>() {
            @Override
            public int compare(AppItemModel app1, AppItemModel app2) {
                if (app1.installed != app2.installed) {
                    return app1.installed ? -1 : 1;
                }
                return 0;
            }
        });
        mergeAppList(finalList, true, false);
        notifyListener();
    }

    /**
     * The index is read when the runnable runs on the UI thread. A recommended entry is recorded
     * as deleted, so loadLaunchApps will not bring it back.
     */
    public void uninstallAppAt(final int index) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final AppItemModel app = getAppAt(index);
                if (null != app) {
                    app.installed = false;
                    removeUninstalledApp(app);
                    if (app.isRecommend) {
                        RecommendAppManager.getInstance().addDeletedPackage(app.pkgName);
                    }

                    CloneManager.getInstance().uninstallClone(app.getPackageName());
                    notifyListener();
                    StatisticsManager.getInstance().sendStatistics("uninstall_vapp", app.getPackageName(), false);
                }
            }
        });
    }

    /**
     * Builds the picker from map entries not installed, clearing each one's checked flag. Entries
     * among the visible recommendations are marked and placed first; order within each group
     * follows HashMap iteration.
     */
    public synchronized List<AppItemModel> buildInstalledList() {
        List<AppItemModel> recommendList = RecommendAppManager.getInstance().getVisibleApps();
        List<AppItemModel> recommend = new ArrayList<>();
        List<AppItemModel> uninstalled = new ArrayList<>();
        for (AppItemModel app : installedAppMap.values()) {
            if (!app.installed) {
                app.checked = false;
                if (recommendList.contains(app)) {
                    app.isRecommend = true;
                    recommend.add(app);
                } else {
                    uninstalled.add(app);
                }
            }
        }

        installedAppList.clear();
        installedAppList.addAll(recommend);
        installedAppList.addAll(uninstalled);
        return installedAppList;
    }

    /**
     * A null name is ignored.
     */
    private synchronized void removeFromInstalledMap(String packageName) {
        if (null != packageName) {
            synchronized (installedAppMap) {
                installedAppMap.remove(packageName);
            }
        }
    }

    /**
     * Only installed entries are written, in grid order; the whole file is replaced on each call.
     */
    public synchronized void persistInstalledApps() {
        List info = new ArrayList<>();
        synchronized (appList) {
            for (int i = 0; i < appList.size(); ++i) {
                AppItemModel app = appList.get(i);
                if (app.installed) {
                    info.add(app.getSerialInfo());
                }
            }
        }

        FileObjectStore.writeObject(context, SERIAL_FILE_NAME, info);
    }

    /**
     * Only saves the deleted-package list kept by RecommendAppManager.
     */
    public void resetRecommendations() {
        RecommendAppManager.getInstance().saveDeletedPackages();
    }

    /**
     * A FutureTask that has already run ignores later run calls, so this loads at most once.
     */
    public void preloadLaunchApps() {
        ThreadUtils.executeOnPool(launchAppsTask);
    }

    public void preloadAllApps() {
        ThreadUtils.executeOnPool(allAppsTask);
    }

    /**
     * Waits up to 10 seconds; on interrupt, failure or timeout it returns the grid as it stands,
     * which may be empty or half filled.
     */
    public List<AppItemModel> awaitLaunchApps() {
        try {
            return launchAppsTask.get(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }

        return appList;
    }

    /**
     * Waits up to 30 seconds, then falls back to a picker list built from whatever the map holds
     * so far.
     */
    public List<AppItemModel> awaitAllApps() {
        try {
            return allAppsTask.get(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
        return buildInstalledList();
    }

    /**
     * A null or empty name gives false.
     */
    public static boolean isVendorPackage(String pkgName) {
        return !TextUtils.isEmpty(pkgName) && pkgName.startsWith(VENDOR_PREFIX);
    }

    /**
     * Supplies the recommendation config name with empty parameters and stores the package names
     * the server returns.
     */
    public static class RecommendHandler implements ConfigResponseHandler {

        public static final String RECOMMEND_API_NAME = "getGuojiAppRecommend";

        @Override
        public String getConfigName() {
            return RECOMMEND_API_NAME;
        }

        @Override
        public JSONObject buildParams() {
            return new JSONObject();
        }

        @Override
        public boolean handleResponse(boolean dataValid, JSONObject data) {
            // optInt returns 0 when "errno" is missing, so a response without it is treated as
            // success.
            if (dataValid && null != data && data.optInt("errno") == 0) {
                try {
                    final JSONArray arr = data.optJSONArray("data");
                    if (null != arr && arr.length() > 0) {
                        final List<String> appList = new ArrayList<>(arr.length());
                        for (int i = 0; i < arr.length(); ++i) {
                            // A non-string element makes the cast throw; the error is logged and
                            // nothing from this response is saved.
                            final String app = (String) arr.get(i);
                            appList.add(app);
                        }

                        RecommendAppManager.getInstance().saveRecommendApps(appList);
                    }
                } catch (Throwable t) {
                    Logger.error(LOG_TAG, t);
                }
            }

            // Returns true whether or not the response was usable.
            return true;
        }
    }
}
