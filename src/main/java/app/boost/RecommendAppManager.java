/*
 * Builds the list of recommended apps. Package names come from a stored server list in a file, or
 * from a built-in default list when the file does not hold a non-empty list of strings. Packages
 * the user removed are then dropped, and only installed packages are kept. The removed set lives
 * in deletedPackages, which the constructor loads from AppPrefs; addDeletedPackage changes memory
 * only until saveDeletedPackages persists it. getVisibleApps caches its first result, so later
 * saves or deletions do not change what that instance returns.
 */
package app.boost;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.uid.shared.dualspace.model.AppItemModel;
import com.google.uid.shared.util.FileObjectStore;
import com.system.framework.utils.AppContext;
import com.system.framework.utils.AppUtil;
import com.system.framework.utils.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * 推荐应用管理类，使用文件存储缓存
 */
public class RecommendAppManager {
    /**
     * This cap is applied only before the first-open add flag has been set.
     */
    public static final int MAX_RECOMMEND_APPS = 8;
    private static final String SERVER_RECOMMEND_FILE_NAME = "server_recommend_apps.cfg";
    /**
     * Used when no stored server list is available.
     */
    private static final List<String> DEFAULT_RECOMMEND_PACKAGES = new ArrayList<>();
    static {
        DEFAULT_RECOMMEND_PACKAGES.add("com.whatsapp");
        DEFAULT_RECOMMEND_PACKAGES.add("com.facebook.orca");
        DEFAULT_RECOMMEND_PACKAGES.add("com.facebook.katana");
        DEFAULT_RECOMMEND_PACKAGES.add("com.instagram.android");
        DEFAULT_RECOMMEND_PACKAGES.add("com.facebook.lite");
        DEFAULT_RECOMMEND_PACKAGES.add("jp.naver.line.android");
        DEFAULT_RECOMMEND_PACKAGES.add("com.zing.zalo");
        DEFAULT_RECOMMEND_PACKAGES.add("com.twitter.android");
        DEFAULT_RECOMMEND_PACKAGES.add("com.facebook.mlite");
        DEFAULT_RECOMMEND_PACKAGES.add("com.snapchat.android");
        DEFAULT_RECOMMEND_PACKAGES.add("com.kakao.talk");
    }

    private static volatile RecommendAppManager instance = null;
    private Context context;
    /**
     * Keys and values are both the package name; only the keys are consulted.
     */
    private HashMap<String, String> deletedPackages = null;
    private List<AppItemModel> recommendApps;

    private RecommendAppManager() {
        context = AppContext.getContext();
        // The stored map can be absent, in which case an empty map is used so that later calls can
        // rely on it being non-null.
        deletedPackages = AppPrefs.getLocalDelRecommendApps();
        if(deletedPackages == null) {
            deletedPackages = new HashMap<>();
        }
    }

    public static RecommendAppManager getInstance() {
        if (instance == null) {
            synchronized (AppListManager.class) {
                if (instance == null) {
                    instance = new RecommendAppManager();
                }
            }
        }
        return instance;
    }

    /**
     * Checks only the first element's type; an empty list is rejected, so loadPackageNames falls
     * back to the default list.
     */
    private boolean isStringList(Object o) {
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
        if(!(elem instanceof String)) {
            return false;
        }
        return true;
    }

    public void addDeletedPackage(String packageName) {
        // A second call with the same name leaves a single entry, because the map keys are unique.
        deletedPackages.put(packageName, packageName);
    }

    public void saveRecommendApps(final  List<String> recommendApps) {
        // The write runs on a pool thread and this method returns before it finishes; the list
        // cached by getVisibleApps is not rebuilt.
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                FileObjectStore.writeObject(context, SERVER_RECOMMEND_FILE_NAME, recommendApps);
            }
        });
    }

    /**
     * 获取显示的推荐应用信息
     */
    @NonNull
    public synchronized List<AppItemModel> getVisibleApps() {
        // After the first call the same list is returned, even if the stored data has changed
        // since.
        if(recommendApps != null) {
            return recommendApps;
        }
        recommendApps = new ArrayList<>();
        List<String> items = loadPackageNames();
        for (String pkgName : items) {
            // Only packages installed on the device become entries, each marked as a
            // recommendation.
            if(AppUtil.isApplicationInstalled(pkgName)) {
                AppItemModel item = new AppItemModel(pkgName, false);
                item.isRecommend = true;
                recommendApps.add(item);
            }
        }
        // Example: 10 installed matches with the flag unset leaves the first 8; once the flag is
        // set, a fresh build keeps all 10. subList returns a view backed by the full list.
        if(!AppPrefs.isFirstOpenAddFlagShown() && recommendApps.size() > MAX_RECOMMEND_APPS) {
            recommendApps = recommendApps.subList(0, MAX_RECOMMEND_APPS);
        }
        return recommendApps;
    }

    public boolean isDeleted(String packageName) {
        return deletedPackages.containsKey(packageName);
    }

    @NonNull
    public List<String> loadPackageNames() {
        // data refers to the chosen list itself, the default or the one read from file, so the
        // removals below act on that list object.
        List<String> data = DEFAULT_RECOMMEND_PACKAGES;
        Object o = FileObjectStore.readObject(context, SERVER_RECOMMEND_FILE_NAME);
        List<String> packageNames = isStringList(o) ? (List<String>) o : null;
        if(packageNames != null && !packageNames.isEmpty()) {
            data = packageNames;
        }
        Set<String> delepkgs = deletedPackages.keySet();
        if(!delepkgs.isEmpty()) {
            for(String pkgName : delepkgs) {
                // indexOf finds only the first match, so one occurrence is removed for each
                // deleted name.
                int index = data.indexOf(pkgName);
                if(index != -1) {
                    data.remove(index);
                }
            }
        }
        return data;
    }

    /**
     * 缓存用户删除的推荐列表
     */
    public void saveDeletedPackages() {
        // Persists the current in-memory map on a pool thread; changes made by addDeletedPackage
        // before this call are included.
        ThreadUtils.executeOnPool(new Runnable() {
            @Override
            public void run() {
                AppPrefs.setLocalDelRecommendApps(deletedPackages);
            }
        });
    }
}
