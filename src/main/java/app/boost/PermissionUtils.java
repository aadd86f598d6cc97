/*
 * Checks runtime permissions through PackageManager, builds the intent that opens this app's
 * settings page, and reads request results given as maps from permission name to a STATUS_* code.
 * Below API 23 every check reports granted, and an empty permission name or an empty array also
 * counts as granted. Whether a request was ever made is kept as one preference flag.
 * setPermissionRequestedFlag sets it and isPermissionRequested reads it.
 */
package app.boost;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.uid.shared.R;
import com.system.framework.utils.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PermissionUtils {
    public static void openAppSettings(Context context) {
        // A null context is ignored and nothing is started.
        if (context != null) {
            context.startActivity(createAppSettingsIntent());
        }
    }

    public static boolean hasStoragePermissions() {
        // Write is checked first. Read is checked only if write is granted and the API level is 16
        // or higher, and both must hold.
        boolean isWritePermited = hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isReadPermited = true;
        // READ EXTERNAL_STORAGE API LEVEL 16
        if (isWritePermited && Build.VERSION.SDK_INT >= 16) {
            isReadPermited = hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return isWritePermited && isReadPermited;
    }

    public static boolean hasPermission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return true;
        }
        boolean granted = false;
        int sdkVersion = Build.VERSION.SDK_INT;
        // From API 23 on, PackageManager is asked about this package. Any exception leaves granted
        // false, so a failure reads as denied.
        if (sdkVersion >= 23) {
            try {
                Context appContext = AppContext.getContext();
                PackageManager pm = appContext.getPackageManager();
                int permissionGranted = pm.checkPermission(permission, appContext.getPackageName());
                granted = permissionGranted == PackageManager.PERMISSION_GRANTED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            granted = true;
        }
        return granted;
    }

    public static boolean hasAllPermissions(String[] permissions) {
        boolean hasAll = true;
        // Stops at the first denied entry; an empty array returns true.
        for (String permission : permissions) {
            hasAll = hasPermission(permission);
            // shortcut when the one of permissions has been denied.
            if (!hasAll) {
                break;
            }
        }
        return hasAll;
    }

    public static Intent createAppSettingsIntent() {
        Intent intent = new Intent();
        // NEW_TASK lets the intent start from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a "package:" URI with this app's package name, which selects this app on the
        // details screen.
        Uri uri = Uri.fromParts("package", AppContext.getContext().getPackageName(), null);
        intent.setData(uri);
        return intent;
    }

    /*
     * Helpers for permission results, given as maps from permission name to a STATUS_* code.
     */
    // 表示已授权
    public static final int STATUS_GRANTED = 0;
    // 表示默认权限请求时未授权
    public static final int STATUS_DENIED = -1;
    // 表示拒绝请求权限并不再询问
    public static final int STATUS_NEVER_ASK = -2;

    private static final String REQUESTED_FLAG_KEY = "key_required_permission_requested_flag";

    /**
     * On API 16 and above read permission comes first, then write. The list is public and mutable.
     */
    public static final List<String> REQUIRED_PERMISSIONS = new ArrayList<>();
    static {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            REQUIRED_PERMISSIONS.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        REQUIRED_PERMISSIONS.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public PermissionUtils() {
    }

    /**
     * 当有权限被拒绝时，构建显示给用户的弹窗内容
     *
     * @param context 上下文环境
     *
     * @return 弹窗内容
     */
    @NonNull
    public static PermissionDialogInfo buildPermissionDialog(@NonNull Context context, @NonNull Map<String, Integer> permissions) {
        PermissionDialogInfo info = new PermissionDialogInfo();
        final StringBuilder desc = new StringBuilder();
        desc.append(context.getString(R.string.permission_request_result_desc));
        // The settings route line is added only when some entry is STATUS_NEVER_ASK.
        if(hasNeverAskAgain(permissions)) {
            desc.append("\n");
            desc.append(context.getString(R.string.permission_request_result_setting_route));
        }
        info.message = desc.toString();
        info.negativeText = context.getString(R.string.permission_request_result_cancel);
        info.positiveText = context.getString(R.string.permission_request_result_ok);
        return info;
    }

    /**
     * 设置权限已请求的标识
     */
    public static void setPermissionRequestedFlag() {
        AppPrefs.setFlagTrue(REQUESTED_FLAG_KEY);
    }

    /**
     * 判断请求的权限里面是否存在拒绝并且不再询问
     *
     * @param permissions 请求的权限相关结果
     *
     * @return true: 存在，false: 不存在
     */
    public static boolean hasNeverAskAgain(Map<String, Integer> permissions) {
        if(permissions != null) {
            Iterator<String> it = permissions.keySet().iterator();
            while (it.hasNext()) {
                String perm = it.next();
                // A key mapped to null throws NullPointerException when it is unboxed for this
                // comparison.
                if(STATUS_NEVER_ASK == permissions.get(perm)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检测指定的权限是否已经获得授权了
     */
    public static boolean checkPermissions(@NonNull String[] permissions) {
        // An empty array, or an API level below M, returns true without checking; otherwise every
        // entry must be granted.
        return (permissions.length == 0
                || Build.VERSION.SDK_INT < Build.VERSION_CODES.M || PermissionUtils.hasAllPermissions(permissions));
    }

    /**
     * 判断请求的权限结果集合里是否存在未授权的情况
     *
     * @param permissions 权限结果集合Map的key为权限的标识，value为权限的授权情况
     */
    public static boolean hasAnyDenied(Map permissions) {
        if(permissions != null) {
            Iterator it = permissions.keySet().iterator();
            while (it.hasNext()) {
                Object key = it.next();
                Object val = permissions.get(key);
                // Any value other than STATUS_GRANTED counts, so both DENIED and NEVER_ASK return
                // true. A value that is not an Integer throws ClassCastException.
                if((int)val != STATUS_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断请求的权限集合是否请求过
     */
    public static boolean isPermissionRequested(String[] permissions) {
        if(permissions == null || permissions.length == 0) {
            return false;
        }
        // One flag serves every permission set, so once it is set every non-empty array gets the
        // same answer.
        return AppPrefs.getBooleanPref(REQUESTED_FLAG_KEY);
    }
}
