package app.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elrozo.virtual.client.core.h;
import com.google.uid.shared.application.SuperBoostApplication;
import com.google.uid.shared.application.TestSuperBoostApplication;
import com.google.uid.shared.dualspace.model.AppItemModel;
import com.google.uid.shared.util.FileObjectStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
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

    /** Puts an app with a launcher activity on the device. */
    private static Application installOnDevice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSuperBoostApplication.installHostApp(app, PKG, 0);
        AppListManager.getInstance().awaitAllApps(); // the start's scan, done before the device changed
        return app;
    }

    @Test
    public void serverRecommendationsReplaceTheBuiltInOnes() throws Exception {
        Application app = installOnDevice();
        TestSuperBoostApplication.resetSingletons();
        assertTrue(RecommendAppManager.getInstance().loadPackageNames().contains("com.whatsapp"));
        new AppListManager.RecommendHandler().handleResponse(true, new JSONObject("{\"errno\":0,\"data\":[\"" + PKG + "\"]}"));
        for (int i = 0; i < 500 && FileObjectStore.readObject(app, "server_recommend_apps.cfg") == null; i++) {
            Thread.sleep(10);
        }
        TestSuperBoostApplication.resetSingletons();
        List<AppItemModel> shown = RecommendAppManager.getInstance().getVisibleApps();
        assertEquals(1, shown.size());
        assertEquals(PKG, shown.get(0).pkgName);
        assertTrue(shown.get(0).isRecommend);
    }

    @Test
    public void pickerListsTheDeviceAppsUntilOneIsRemoved() throws Exception {
        Application app = installOnDevice();
        TestSuperBoostApplication.resetSingletons();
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
        TestSuperBoostApplication.resetSingletons();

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

        TestSuperBoostApplication.resetSingletons();
        manager = AppListManager.getInstance();
        manager.preloadLaunchApps();
        List<AppItemModel> grid = manager.awaitLaunchApps();
        assertEquals(PKG, grid.get(0).pkgName);
        assertTrue(grid.get(grid.size() - 1).isAddSymbol);

        manager.uninstallAppAt(0);
        assertFalse(h.b().j(PKG));
        TestSuperBoostApplication.resetSingletons();
        AppListManager.getInstance().preloadLaunchApps();
        assertFalse(AppListManager.getInstance().awaitLaunchApps().contains(new AppItemModel(PKG, true)));
    }
}
