/*
 * Runs runtime permission requests, with an explanation dialog before a first system prompt and a
 * retry dialog after a denial, then hands the per-permission outcome to one callback.
 * requestPermissionsWithCallback stores the callback and a result map and checks the current
 * state; it then finishes at once, shows the explanation dialog or asks the system.
 * onRequestPermissionsResult fills the map from the answer and either finishes or shows the denied
 * dialog, whose buttons finish, open settings or ask again. onDone hands over the map and then
 * clears both it and the callback, so each request reports once. Subclasses call
 * ensureAllPermissions and get onPermissionsGranted or finish().
 */
package com.google.uid.shared.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;

import app.boost.AppPrefs;
import app.boost.Logger;
import app.boost.PermissionDialogInfo;
import app.boost.PermissionUtils;

import com.google.uid.shared.R;
import com.google.uid.shared.ui.PermissionRequestDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class BasePermissionActivity extends BaseActivity {
    /**
     * onRequestPermissionsResult handles results only when their request code equals this value.
     */
    protected static final int REQUEST_CODE = 1000;

    /**
     * Set true when the explanation dialog shows or a system request starts; nothing in this class
     * clears it.
     */
    protected boolean permissionPending;

    private PermissionRequestDialog rationaleDialog;
    private AlertDialog deniedDialog;
    /** The permissions of the request the denied dialog answers; its retry asks for these. */
    private String[] deniedPermissions;

    /**
     * True from requestSystemPermissions until the matching result arrives, so a second request
     * meanwhile is dropped rather than queued.
     */
    private boolean requesting;

    protected PermissionCallback callback;
    /**
     * Maps each permission to PERMISSION_GRANTED (0), -1 (denied, may ask again) or -2 (denied,
     * the system will not show a rationale); null between requests.
     */
    protected Map<String, Integer> permissionResults;

    /**
     * Does nothing when no callback is set, so calling it a second time is harmless; the map is
     * cleared after the callback returns, so a callback that keeps the results must copy them.
     */
    private void onDone(){
        if(callback != null){
            callback.onResult(permissionResults);
            callback = null;
            if(permissionResults != null){
                permissionResults.clear();
                permissionResults = null;
            }
        }
    }

    /**
     * 显示系统权限被拒绝弹框
     */
    private void showDeniedDialog(final String[] permissions) {
        // The dialog is built only once. Its message and the permissions its retry asks for are
        // set anew each time it shows.
        deniedPermissions = permissions;
        // The message is rebuilt from the current results each time, even though the dialog itself
        // is created only once.
        PermissionDialogInfo dialogInfo = PermissionUtils.buildPermissionDialog(this, permissionResults);
        if (deniedDialog == null) {
            deniedDialog = new AlertDialog.Builder(this, R.style.RequestPermissionDialogTheme)
                    .setMessage(dialogInfo.message)
                    .setNegativeButton(dialogInfo.negativeText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            onDone();
                        }
                    })
                    .setPositiveButton(dialogInfo.positiveText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // When a result is marked never-ask-again the system prompt cannot
                            // appear, so app settings open and the request ends; otherwise the
                            // same permissions are asked again and the callback stays pending.
                            if (PermissionUtils.hasNeverAskAgain(permissionResults)) {
                                PermissionUtils.openAppSettings(BasePermissionActivity.this);
                                onDone();
                            } else {
                                requestSystemPermissions(deniedPermissions);
                            }
                        }
                    })
                    .setCancelable(false).create();
        }
        // The show is skipped while the activity is finishing or destroyed, and in that case the
        // callback stays pending.
        if (!isFinishing() && !isActivityDestroyed() && deniedDialog != null && !deniedDialog.isShowing()) {
            deniedDialog.setMessage(dialogInfo.message);
            deniedDialog.show();
        }
    }

    /**
     * 显示权限说明弹框，用户点击后调用系统权限请求
     */
    private void showRationaleDialog(final String[] permissions) {
        if (rationaleDialog == null) {
            rationaleDialog = new PermissionRequestDialog(this);
            rationaleDialog.setOkListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records that the explanation was accepted before the system prompt appears.
                    PermissionUtils.setPermissionRequestedFlag();
                    if (rationaleDialog.isShowing()) {
                        rationaleDialog.dismiss();
                    }
                    requestSystemPermissions(permissions);
                }
            });
        }

        if (!isFinishing() && !isActivityDestroyed() && rationaleDialog != null && !rationaleDialog.isShowing()) {
            rationaleDialog.show();
            permissionPending = true;
            AppPrefs.setSessionFlag(true);
        }
    }

    protected abstract void onPermissionsGranted();

    /**
     * 请求系统权限
     */
    public void requestSystemPermissions(String[] permissions) {
        // While a request is outstanding, further calls are ignored and do not reach the system.
        if (!requesting) {
            requesting = true;
            permissionPending = true;
            AppPrefs.setSessionFlag(true);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE);
        }
    }

    /**
     * 请求系统权限，并在获取到用户授权结果后调用callback处理授权结果逻辑
     */
    public void requestPermissionsWithCallback(String[] permissions, PermissionCallback callback) {
        // The call is ignored while either dialog is showing, so the pending callback is not
        // replaced in mid-flow and the new one is never called.
        if((rationaleDialog == null || !rationaleDialog.isShowing()) && (deniedDialog == null || !deniedDialog.isShowing())){
            this.callback = callback;
            permissionResults = new HashMap<>(permissions.length);
            // Below Android M, permissions are granted at install time, so the callback gets an
            // empty map at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // checkPermissionStates fills the map as it checks; when every permission is
                // granted, onDone hands over a map of zeros.
                if (!checkPermissionStates(permissions)) {
                    if (PermissionUtils.isPermissionRequested(permissions)) {
                        requestSystemPermissions(permissions);
                    } else {
                        showRationaleDialog(permissions);
                    }
                } else {
                    onDone();
                }
            } else {
                onDone();
            }
        }
    }

    /**
     * 收集授权结果
     */
    public boolean collectGrantResults(Activity activity, @NonNull String[] permissions, @NonNull int[] grantResults) {
        boolean ret = true;
        for (int index = 0; index < permissions.length; index++) {
            String permission = permissions[index];
            int status;
            if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                status = PackageManager.PERMISSION_GRANTED;
            } else {
                // Example: a plain denial still allows a rationale, giving -1; a denial with
                // "don't ask again" gives false here, so -2.
                status = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission) ? -1 : -2;
                ret = false;
            }
            // Needs the map created by requestPermissionsWithCallback, so this runs only inside a
            // request.
            permissionResults.put(permission, status);
        }
        return ret;
    }

    /**
     * 检查授权结果
     */
    public boolean checkPermissionStates(String[] permissions){
        boolean ret = true;
        for(String permission : permissions){
            int status;
            if(PermissionUtils.hasPermission(permission)){
                status = PackageManager.PERMISSION_GRANTED;
            } else {
                // Here every missing permission is -1; rationale state is checked only after a
                // system answer.
                status = -1;
                ret = false;
            }
            permissionResults.put(permission, status);
        }
        return ret;
    }

    /**
     * 检查是否有未授予的权限，如果有请求之
     */
    protected void ensureAllPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] permissions = PermissionUtils.REQUIRED_PERMISSIONS.toArray(new String[PermissionUtils.REQUIRED_PERMISSIONS.size()]);
            if (PermissionUtils.checkPermissions(permissions)) {
                // All required permissions are already granted, so no dialog or callback is
                // involved.
                onPermissionsGranted();
            } else {
                requestPermissionsWithCallback(permissions, new PermissionCallback() {
                    @Override
                    public void onResult(Map<String, Integer> resultMap) {
                        // Any permission still denied finishes the activity (hasAnyDenied
                        // looks for one that is not granted). Otherwise onPermissionsGranted runs.
                        if (PermissionUtils.hasAnyDenied(resultMap)) {
                            // Any entry that is not granted ends the activity.
                            finish();
                        } else {
                            onPermissionsGranted();
                        }
                    }
                });
            }
        } else {
            onPermissionsGranted();
        }
    }

    /**
     * 当Activity销毁时隐藏弹框
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dialog is dropped only if it is showing; one that was built but hidden is kept.
        if (rationaleDialog != null && rationaleDialog.isShowing()) {
            rationaleDialog.dismiss();
            rationaleDialog = null;
        }

        if (deniedDialog != null && deniedDialog.isShowing()) {
            deniedDialog.dismiss();
            deniedDialog = null;
        }
    }

    /**
     * 处理回调结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Logger.info("MainActivity", "onRequestPermissionsResult " + requesting);
        switch(requestCode){
            case REQUEST_CODE:
                requesting = false;
                // Empty arrays mean the request was interrupted; the whole required-permission
                // check restarts through ensureAllPermissions, which sets its own callback if no
                // dialog is showing.
                if (permissions.length == 0 || grantResults.length == 0) {
                    ensureAllPermissions();
                } else {
                    // When everything is granted the callback receives the results; otherwise it
                    // stays pending while the denied dialog offers another try.
                    if (collectGrantResults(this, permissions, grantResults)) {
                        onDone();
                    } else {
                        showDeniedDialog(permissions);
                    }
                }
                break;
        }
    }

    /**
     * 权限授予回调接口
     */
    public static interface PermissionCallback {
        public void onResult(Map<String, Integer> resultMap);
    }
}
