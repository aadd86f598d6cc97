package app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.elrozo.virtual.client.core.h;
import com.google.uid.shared.application.SuperBoostApplication;
import com.google.uid.shared.dualspace.model.AppItemModel;
import com.google.uid.shared.util.FileObjectStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppListCloneTest.StartedApp.class)
public class AppListCloneTest {
    private static final String PKG = "com.example.notes";

    /** The app as attachBaseContext starts it (engine, preloads); the rest of its start is not needed here. */
    public static class StartedApp extends SuperBoostApplication {
        @Override
        public void onCreate() {
        }
    }

    /** The app's singletons outlive a test's Application: start them afresh, as a new process would. */
    private static void restart() throws Exception {
        for (Class<?> c : new Class<?>[]{AppListManager.class, InstalledAppCache.class, RecommendAppManager.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** Puts an app with a launcher activity on the device. */
    private static Application installOnDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getCacheDir(), "notes.apk");
        new FileOutputStream(apk).close();
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        info.applicationInfo.sourceDir = apk.getPath();
        PackageManager pm = app.getPackageManager();
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
        AppListManager.getInstance().awaitAllApps(); // the start's scan, done before the device changed
        return app;
    }

    @Test
    public void serverRecommendationsReplaceTheBuiltInOnes() throws Exception {
        Application app = installOnDevice();
        restart();
        assertTrue(RecommendAppManager.getInstance().loadPackageNames().contains("com.whatsapp"));
        new AppListManager.RecommendHandler().handleResponse(true, new JSONObject("{\"errno\":0,\"data\":[\"" + PKG + "\"]}"));
        for (int i = 0; i < 500 && FileObjectStore.readObject(app, "server_recommend_apps.cfg") == null; i++) {
            Thread.sleep(10);
        }
        restart();
        List<AppItemModel> shown = RecommendAppManager.getInstance().getVisibleApps();
        assertEquals(1, shown.size());
        assertEquals(PKG, shown.get(0).pkgName);
        assertTrue(shown.get(0).isRecommend);
    }

    @Test
    public void pickerListsTheDeviceAppsUntilOneIsRemoved() throws Exception {
        Application app = installOnDevice();
        restart();
        AppListManager manager = AppListManager.getInstance();
        manager.preloadAllApps();
        assertTrue(manager.awaitAllApps().contains(new AppItemModel(PKG, false)));
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + PKG)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(manager.buildInstalledList().contains(new AppItemModel(PKG, false)));
    }

    @Test
    public void batchCloneIsListedPersistedAndDeletedForGood() throws Exception {
        installOnDevice();
        restart();

        AppListManager manager = AppListManager.getInstance();
        final boolean[] done = new boolean[1];
        manager.setListener(new AppListManager.AppListListener() {
            public void onAppsChanged(List<AppItemModel> appList) {
            }

            public void onProgress(String msg) {
            }

            public void onDone() {
                done[0] = true;
            }
        });
        manager.installApps(Collections.singletonList(new AppItemModel(PKG, false)));
        for (int i = 0; i < 500 && !done[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done[0]);
        assertEquals(PKG, manager.getAppAt(0).pkgName);
        assertTrue(manager.getAppAt(0).installed);
        assertTrue(manager.isAddSymbolAt(manager.getAppList().size() - 1));
        assertTrue(h.b().j(PKG));

        restart();
        manager = AppListManager.getInstance();
        manager.preloadLaunchApps();
        List<AppItemModel> grid = manager.awaitLaunchApps();
        assertEquals(PKG, grid.get(0).pkgName);
        assertTrue(grid.get(grid.size() - 1).isAddSymbol);

        manager.uninstallAppAt(0);
        assertFalse(h.b().j(PKG));
        restart();
        AppListManager.getInstance().preloadLaunchApps();
        assertFalse(AppListManager.getInstance().awaitLaunchApps().contains(new AppItemModel(PKG, true)));
    }
}
