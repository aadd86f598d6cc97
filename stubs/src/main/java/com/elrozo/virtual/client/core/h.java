package com.elrozo.virtual.client.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.util.Log;

import com.elrozo.virtual.os.VEnvironment;
import com.elrozo.virtual.remote.InstallResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;
import java.util.zip.ZipFile;

/**
 * Stand-in for the app-virtualization engine (a host-sized runtime that is not available here).
 * It keeps a registry of cloned packages in the host's files dir (package name and version), copies
 * each clone's APK to the virtual user's data folder, where the clone also gets its cache/ folder,
 * launches a clone through the host, and makes the launcher shortcuts that ShortcutHandleActivity
 * handles. Clones run as the host's own installs; no clone process is started. Shortcuts need API 26.
 */
public class h {
    private static final String TAG = "VirtualEngine";
    private static final String SHORTCUT_HANDLER = "com.google.uid.shared.util.ShortcutHandleActivity";

    /** Gives the icon and the label of a clone's shortcut. */
    public interface c {
        Bitmap a(Bitmap icon);

        String a(String label);
    }

    private Context context;
    private Properties registry;

    public static h b() {
        return VirtualCore.get();
    }

    public synchronized void startup(Context base) {
        context = base.getApplicationContext() != null ? base.getApplicationContext() : base;
        registry = null;
    }

    public Context getContext() {
        return context;
    }

    /** Virtual-process setup: the stand-in has no clone processes to set up. */
    public void x() {
    }

    /** Is the package cloned? */
    public synchronized boolean j(String pkg) {
        return pkg != null && registry().containsKey(pkg);
    }

    /** The version of the clone, or -1 when it is not cloned. */
    public synchronized long getVersionCode(String pkg) {
        return Long.parseLong(registry().getProperty(pkg, "-1"));
    }

    /** Installs (or replaces) a clone from an APK file; the flags are not used by the stand-in. */
    public synchronized InstallResult b(String apkPath, int flags) {
        InstallResult result = new InstallResult();
        File apk = apkPath == null ? null : new File(apkPath);
        PackageInfo info = apk != null && apk.canRead() ? readPackage(apk) : null;
        if (info == null) {
            Log.w(TAG, "install failed, no readable APK at " + apkPath);
            return result;
        }
        File dir = new File(VEnvironment.getUserDataDirectory(0), info.packageName);
        try {
            new File(dir, "cache").mkdirs();
            copy(apk, new File(dir, "base.apk"));
        } catch (IOException e) {
            Log.w(TAG, "install failed for " + apkPath, e);
            return result;
        }
        registry().setProperty(info.packageName, String.valueOf(info.versionCode));
        result.a = saveRegistry();
        return result;
    }

    /** Removes a clone and its data. */
    public synchronized boolean uninstallPackage(String pkg) {
        if (!j(pkg)) {
            return false;
        }
        delete(new File(VEnvironment.getUserDataDirectory(0), pkg));
        registry().remove(pkg);
        return saveRegistry();
    }

    /** Starts a clone: the app's launch intent, through the host. */
    public boolean launchApp(int userId, String pkg) {
        Intent launch = j(pkg) ? context.getPackageManager().getLaunchIntentForPackage(pkg) : null;
        if (launch == null) {
            return false;
        }
        try {
            context.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Does the clone need the 32-bit plugin: native code for 32-bit only, on a 64-bit device? */
    public boolean p(String pkg) {
        boolean has32 = false, has64 = false;
        try (ZipFile zip = new ZipFile(new File(VEnvironment.getUserDataDirectory(0), pkg + "/base.apk"))) {
            for (Enumeration<? extends java.util.zip.ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                String name = e.nextElement().getName();
                has64 |= name.startsWith("lib/arm64-v8a/") || name.startsWith("lib/x86_64/");
                has32 |= name.startsWith("lib/armeabi") || name.startsWith("lib/x86/");
            }
        } catch (IOException e) {
            return false;
        }
        return has32 && !has64 && Build.SUPPORTED_64_BIT_ABIS.length > 0;
    }

    /** Pins a launcher shortcut for a clone; the callback may change its icon and label. */
    public boolean a(int userId, String pkg, Intent splash, c callback) {
        PackageManager pm = context.getPackageManager();
        Intent launch = j(pkg) ? pm.getLaunchIntentForPackage(pkg) : null;
        ApplicationInfo app;
        try {
            app = pm.getApplicationInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (launch == null || Build.VERSION.SDK_INT < 26) {
            return false;
        }
        launch.setPackage(pkg);
        Intent intent = new Intent(Intent.ACTION_VIEW).setClassName(context.getPackageName(), SHORTCUT_HANDLER)
                .putExtra("_VA_|_uri_", launch.toUri(0)).putExtra("_VA_|_user_id_", userId);
        if (splash != null) {
            intent.putExtra("_VA_|_splash_", splash.toUri(0));
        }
        Bitmap icon = toBitmap(app.loadIcon(pm));
        String label = String.valueOf(app.loadLabel(pm));
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        String id = pkg + "@" + userId;
        manager.enableShortcuts(Collections.singletonList(id));
        return manager.requestPinShortcut(new ShortcutInfo.Builder(context, id)
                .setShortLabel(callback != null ? callback.a(label) : label)
                .setIcon(Icon.createWithBitmap(callback != null ? callback.a(icon) : icon))
                .setIntent(intent).build(), null);
    }

    /** Removes (disables) the clone's launcher shortcut. */
    public boolean b(int userId, String pkg, Intent splash, c callback) {
        if (Build.VERSION.SDK_INT < 26) {
            return false;
        }
        context.getSystemService(ShortcutManager.class).disableShortcuts(Collections.singletonList(pkg + "@" + userId));
        return true;
    }

    private PackageInfo readPackage(File apk) {
        PackageManager pm = context.getPackageManager();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            if (info.applicationInfo != null && apk.getPath().equals(info.applicationInfo.sourceDir)) {
                return info;
            }
        }
        return pm.getPackageArchiveInfo(apk.getPath(), 0);
    }

    private File registryFile() {
        return new File(context.getFilesDir(), "virtual/packages.properties");
    }

    private Properties registry() {
        if (registry == null) {
            registry = new Properties();
            try (InputStream in = new FileInputStream(registryFile())) {
                registry.load(in);
            } catch (IOException e) {
                // no clones yet
            }
        }
        return registry;
    }

    private boolean saveRegistry() {
        registryFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(registryFile())) {
            registry.store(out, null);
            return true;
        } catch (IOException e) {
            Log.w(TAG, "registry not saved", e);
            return false;
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth()), hgt = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, hgt, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, hgt);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
