/*
 * Rebuilds an in-memory list of app entries from a serialized list read from a file, keeping only
 * entries recorded as installed whose package is also installed on the device now. The class is a
 * lazily created singleton. reload() must run before getInstalledApps() returns anything. reload()
 * clears and refills the same list object that getInstalledApps() returns, so callers holding that
 * list see the refill.
 */
package app.boost;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.uid.shared.dualspace.model.AppItemModel;
import com.google.uid.shared.util.FileObjectStore;
import com.system.framework.utils.AppContext;
import com.system.framework.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已经安装应用程序列表缓存
 */
public class InstalledAppCache {
    /**
     * File name passed to FileObjectStore.readObject; reload only reads it.
     */
    private static final String SERIAL_FILE_NAME = "va_pkg_info_serial.cfg";
    private static volatile InstalledAppCache instance = null;
    private Context context;

    private PackageManager packageManager = null;
    private List<AppItemModel> installedApps = new ArrayList<>();

    private InstalledAppCache() {
        context = AppContext.getContext();
        packageManager = context.getPackageManager();
    }

    /**
     * Any exception from the lookup, such as a package that is not found, gives null, and reload
     * then skips the entry.
     */
    private PackageInfo getPackageInfoOrNull(String pkgName) {
        PackageInfo pkgInfo = null;
        try {
            pkgInfo = packageManager.getPackageInfo(pkgName, 0);
        } catch (Exception ignored) {}
        return pkgInfo;
    }

    public static InstalledAppCache getInstance() {
        if (instance == null) {
            synchronized (AppListManager.class) {
                if (instance == null) {
                    instance = new InstalledAppCache();
                }
            }
        }
        return instance;
    }

    /**
     * Checks only the first element's type; an empty list is rejected, so reload treats it like a
     * missing file and leaves the list empty.
     */
    private boolean isSerialInfoList(Object o) {
        if(o == null) {
            return false;
        }
        if(!(o instanceof List)) {
            return false;
        }
        if(((List) o).isEmpty()) {
            return false;
        }
        Object elem = ((List) o).get(0);
        if(!(elem instanceof AppItemModel.SerialInfo)) {
            return false;
        }
        return true;
    }

    public void reload() {
        // The list is cleared first so that a reload never keeps entries from an earlier call.
        if(installedApps != null && !installedApps.isEmpty()) {
            installedApps.clear();
        }
        Object cacheObj = FileObjectStore.readObject(context, SERIAL_FILE_NAME);
        List<AppItemModel.SerialInfo> serialList = isSerialInfoList(cacheObj) ? (List<AppItemModel.SerialInfo>) cacheObj : null;
        if(serialList != null) {
            for(int index = 0; index < serialList.size(); index++) {
                AppItemModel.SerialInfo info = serialList.get(index);
                if(info == null) {
                    continue;
                }
                String pkgName = info.pkgName;
                // Both conditions must hold: the package is installed now, and the stored record
                // marked it as installed.
                boolean installed = AppUtil.isApplicationInstalled(pkgName) && info.installed;
                if(installed) {
                    PackageInfo pkg = getPackageInfoOrNull(pkgName);
                    if(pkg != null) {
                        // Only the package name, the installed flag and isRecommend are carried
                        // over from the stored record.
                        AppItemModel item = new AppItemModel(pkg.packageName, info.installed);
                        item.isRecommend = info.isRecommend;
                        installedApps.add(item);
                    }
                }
            }
        }
    }

    public List<AppItemModel> getInstalledApps() {
        return installedApps;
    }
}
