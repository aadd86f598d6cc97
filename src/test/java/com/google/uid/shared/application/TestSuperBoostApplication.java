package com.google.uid.shared.application;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.elrozo.virtual.client.core.h;
import com.google.uid.shared.dualspace.model.AppItemModel;
import com.google.uid.shared.util.FileObjectStore;

import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Robolectric starts this in place of the manifest's SuperBoostApplication (its "Test" name), once
 * per test, as a new process would start: the app's list singletons start empty again. The host
 * installs the app unsigned, so this gives it the one signing certificate that a device reports,
 * which its install record hashes. The apps in HOST_APPS (for the start, -Dhost.apps=true gives a
 * few) are put on the host first, those marked true cloned in an earlier run.
 */
public class TestSuperBoostApplication extends SuperBoostApplication {
    public static final Map<String, Boolean> HOST_APPS = new LinkedHashMap<>();

    @Override
    protected void attachBaseContext(Context base) {
        shadowOf(base.getPackageManager()).getInternalMutablePackageInfo(base.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{0x30, 0x03, 0x02, 0x01, 0x07})};
        try {
            resetSingletons();
            if (Boolean.getBoolean("host.apps")) {
                HOST_APPS.put("com.example.chat", true);
                HOST_APPS.put("com.whatsapp", false);
                HOST_APPS.put("com.facebook.orca", false);
                HOST_APPS.put("com.example.notes", false);
            }
            h.b().startup(base);
            ArrayList<AppItemModel.SerialInfo> clones = new ArrayList<>();
            for (Map.Entry<String, Boolean> app : HOST_APPS.entrySet()) {
                String apk = installHostApp(base, app.getKey(), 1);
                if (app.getValue()) {
                    h.b().b(apk, 40);
                    clones.add(new AppItemModel.SerialInfo(app.getKey(), true, false));
                }
            }
            if (!HOST_APPS.isEmpty()) {
                // The app's own record of its clones, as an earlier run left it.
                FileObjectStore.writeObject(base, "va_pkg_info_serial.cfg", clones);
            }
            HOST_APPS.clear();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.attachBaseContext(base);
    }

    /** The app's singletons outlive a test's Application: start them afresh, as a new process would. */
    public static void resetSingletons() throws Exception {
        for (String name : new String[]{"AppListManager", "RecommendAppManager", "InstalledAppCache", "WallpaperCache"}) {
            java.lang.reflect.Field instance = Class.forName("app.boost." + name).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Installs an app on the host, with its APK file and launcher activity; returns the APK path. */
    public static String installHostApp(Context context, String pkg, int version) throws IOException {
        File apk = new File(context.getCacheDir(), pkg + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[]{'P', 'K', 3, 4});
        }
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        ShadowPackageManager pm = shadowOf(context.getPackageManager());
        pm.installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        return apk.getPath();
    }
}
