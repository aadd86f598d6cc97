package app.boost;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.system.framework.utils.AppContext;

public class PermissionUtils {
    public static void openAppSettings(Context context) {
        if (context != null) {
            context.startActivity(createAppSettingsIntent());
        }
    }

    public static boolean hasStoragePermissions() {
        // The read permission is checked only when write is granted, on API 16 and above.
        boolean isWritePermited = hasPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isReadPermited = true;
        // READ EXTERNAL_STORAGE API LEVEL 16
        if (isWritePermited && Build.VERSION.SDK_INT >= 16) {
            isReadPermited = hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return isWritePermited && isReadPermited;
    }

    /**
     * An empty permission name counts as granted. Below API 23 every permission counts as granted.
     * If the check itself throws, the result is false.
     */
    public static boolean hasPermission(String permission) {
        if (TextUtils.isEmpty(permission)) {
            return true;
        }
        boolean granted = false;
        int sdkVersion = Build.VERSION.SDK_INT;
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

    /**
     * Stops at the first denied permission. An empty array yields true.
     */
    public static boolean hasAllPermissions(String[] permissions) {
        boolean hasAll = true;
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
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", AppContext.getContext().getPackageName(), null);
        intent.setData(uri);
        return intent;
    }
}
