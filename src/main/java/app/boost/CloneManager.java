package app.boost;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elrozo.virtual.client.core.h;
import com.elrozo.virtual.remote.InstallResult;
import com.system.framework.utils.ThreadUtils;

/**
 * The app's manager of the clones in the virtual space: clone, update,
 * launch and remove them through the engine.
 */
public class CloneManager {
    /** Engine install flags: replace an existing clone; clone from an APK the device holds. */
    private static final int FLAG_UPDATE = 4;
    private static final int FLAG_FROM_DEVICE = 40;

    private static final CloneManager instance = new CloneManager();
    private Context context;

    public interface InstallCallback {
        void onSuccess();

        void onFailure();
    }

    public static CloneManager getInstance() {
        return instance;
    }

    /** Starts the engine; runs in every process before anything uses it. */
    public void init(Context base) {
        context = base;
        h.b().startup(base);
    }

    /** Per-launch housekeeping: the engine keeps nothing that needs it. */
    public void clean() {
    }

    /** True when the app can only be cloned from a downloaded APK: it is neither cloned nor on the device. */
    public boolean needsDownload(String pkg) {
        return !h.b().j(pkg) && deviceVersion(pkg) < 0;
    }

    /** True when the device holds a newer version of the app than its clone. */
    public boolean hasUpdate(String pkg) {
        return h.b().j(pkg) && deviceVersion(pkg) > h.b().getVersionCode(pkg);
    }

    /** True when the clone needs the 32-bit plugin and the device lacks it. */
    public boolean requires32Bit(String pkg) {
        return h.b().p(pkg) && deviceVersion(com.elrozo.virtual.client.stub.b.b) < 0;
    }

    /** True when the clone must be brought up to date (downloaded or updated) before it runs. */
    public boolean needsClean(String pkg) {
        return needsDownload(pkg) || hasUpdate(pkg);
    }

    /** True while the junk clean is removing the clones' caches. */
    public boolean isCleaning(String pkg) {
        return JunkCleaner.isCleaning();
    }

    /** Clones (or, with update, refreshes) an app from an APK the device holds; calls back on the main thread. */
    public void installApk(String apkPath, boolean update, InstallCallback cb) {
        install(apkPath, update ? FLAG_UPDATE : FLAG_FROM_DEVICE, cb);
    }

    /** Clones an app from a downloaded APK file; calls back on the main thread. */
    public void installFromPath(String apkPath, InstallCallback cb) {
        install(apkPath, FLAG_UPDATE, cb);
    }

    /** Launches the clone and counts the launch. */
    public void launchClone(String pkg, InstallCallback cb) {
        if (AppLauncher.getInstance().launch(0, pkg)) {
            AppPrefs.incrementEnterAppCount();
            cb.onSuccess();
        } else {
            cb.onFailure();
        }
    }

    /** Removes the clone and its data from the virtual space. */
    public void uninstallClone(String pkg) {
        h.b().uninstallPackage(pkg);
    }

    private void install(final String apkPath, final int flags, final InstallCallback cb) {
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                InstallResult result = h.b().b(apkPath, flags);
                final boolean ok = result != null && result.a;
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            cb.onSuccess();
                        } else {
                            cb.onFailure();
                        }
                    }
                });
            }
        });
    }

    /** The version of the app on the device, or -1 when it is not there. */
    private long deviceVersion(String pkg) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}
