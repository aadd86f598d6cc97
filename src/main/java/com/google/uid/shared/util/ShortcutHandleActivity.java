/*
 * Activity opened by a launcher shortcut. After the base class reports that permissions are
 * granted, it reads the target URI and user id from the intent extras and picks a route. If the
 * h.b().j check fails, MainActivity opens. If the package needs cleaning, MainActivity reopens
 * with the launch intent. If it requires 32-bit support, an install dialog is shown. Otherwise the
 * app starts directly, with ad and statistics bookkeeping. The paths end by finishing this
 * activity, either at once or when the dialog closes or the activity stops.
 */
package com.google.uid.shared.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.google.uid.shared.MainActivity;
import com.google.uid.shared.ads.AdConfigHelper;
import com.google.uid.shared.ads.AdMgr;
import com.google.uid.shared.base.BasePermissionActivity;
import com.google.uid.shared.ui.Install32BitPluginDialog;
import com.google.uid.shared.ui.activity.ShortCutInsertCleanRecommendActivity;

import java.net.URISyntaxException;

import app.boost.AppLauncher;
import app.boost.AppPrefs;
import app.boost.CloneManager;
import app.boost.DeviceUtils;
import app.boost.StatisticsManager;

public class ShortcutHandleActivity extends BasePermissionActivity {


    private Install32BitPluginDialog dialog;

    /**
     * MainActivity receives the original intent under EXTRA_INTENT, together with the user id and
     * a from_shortcut flag.
     */
    private void launchMainWithIntent(Intent intent, int userId) {
        Intent launch = new Intent(this, MainActivity.class);
        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch.putExtra("from_shortcut", true);
        launch.putExtra(Intent.EXTRA_INTENT, intent);
        launch.putExtra("android.intent.extra.CC", userId);
        startActivity(launch);
    }

    private void showInstallDialog(String appName, String packageName) {
        // The dialog and its listeners are built once and then reused; later calls only update the
        // package name and the description.
        if (dialog == null) {
            dialog = new Install32BitPluginDialog(this);
            dialog.setCloseListener(v -> {
                if (dialog != null && dialog.isShowing()) {
                    StatisticsManager.getInstance().sendNormalStatistics("32bit_plugin", "install_dialog_close", dialog.getPackageName(), false);
                    dialog.dismiss();
                }
                finish();
            });
            dialog.setInstallListener(v -> {
                if (dialog != null && dialog.isShowing()) {
                    StatisticsManager.getInstance().sendNormalStatistics("32bit_plugin", "install_dialog_click_install", dialog.getPackageName(), false);
                    dialog.dismiss();
                }
                com.google.uid.shared.util.AppLauncher.openPlayStoreListing(this, com.elrozo.virtual.client.stub.b.b,"");
                finish();
            });
            // Any dismissal, including a back press or the dismiss calls above, finishes the
            // activity unless it is already finishing.
            dialog.setOnDismissListener(dialog1 -> {
                if(!ShortcutHandleActivity.this.isFinishing())
                    finish();
            });
        }
        dialog.setPackageName(packageName);
        dialog.updateDescription(appName);
        // When the activity is already finishing, both the show statistic and the show call are
        // skipped.
        if (!isFinishing()) {
            StatisticsManager.getInstance().sendNormalStatistics("32bit_plugin", "install_dialog_show", packageName, false);
            dialog.show();
        }

    }

    private void handleShortcut() {
        Intent launchIntent = getIntent();
        if (launchIntent == null) {
            finish();
            return;
        }
        int userId = launchIntent.getIntExtra("_VA_|_user_id_", 0);
        String data = launchIntent.getStringExtra("_VA_|_splash_");
        String uriStr = launchIntent.getStringExtra("_VA_|_uri_");

        if (data != null) {
            try {
                Intent.parseUri(data, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        Intent launch = null;
        // The target intent is rebuilt from the URI string; a missing or malformed URI leaves
        // launch null, and the activity just finishes.
        if (uriStr != null) {
            try {
                launch = Intent.parseUri(uriStr, 0);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
        if (launch == null) {
            finish();
        } else {
            StatisticsManager.getInstance().sendStatistics("launch_shortcut", launch.getPackage(), false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                // A selector carried in the URI would be used in place of this intent when
                // resolving, so it is cleared.
                launch.setSelector(null);
            }

            // When this check on the target package returns false, the shortcut target is not
            // started and MainActivity opens instead.
            boolean installed = com.elrozo.virtual.client.core.h.b().j(launch.getPackage());
            if (!installed) {
                // open the entry activity
                openMainActivity();
                finish();
                return;
            }

            // Ads are initialized and preloaded before any of the three branches below.
            AdMgr.getInstance().initialize(getApplicationContext());
            AdMgr.getInstance().preload(this);
            // A package that needs cleaning, or is being cleaned, is not launched here;
            // MainActivity is opened with the intent instead.
            if (CloneManager.getInstance().needsClean(launch.getPackage()) || CloneManager.getInstance().isCleaning(launch.getPackage())) {
                launchMainWithIntent(launch, userId);
                finish();
                return;
            } else if (CloneManager.getInstance().requires32Bit(launch.getPackage())) {
                // offer to install the 32-bit plugin
                String appName = "";
                try {
                    ApplicationInfo ai = getPackageManager().getApplicationInfo(launch.getPackage(), 0);
                    if (ai != null) {
                        // The label stays an empty string if the package is unknown to the
                        // PackageManager, because the general catch absorbs NameNotFoundException.
                        appName = (String) ai.loadLabel(getPackageManager());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showInstallDialog(appName, launch.getPackage());
                // Returns without finishing; the dialog's listeners finish the activity once the
                // user responds.
                return;
            } else {
                AdMgr.getInstance().onAppLaunch(launch.getPackage(), 2);

                // A thrown exception falls through to incrementEnterAppCount and finish, just like a
                // success. Only a false result opens MainActivity.
                try {
                    String packageName = launch.getPackage();
                    boolean launched = AppLauncher.getInstance().launch(userId, packageName);
                    // Statistics are split three ways: packages passing p get plugin success or
                    // failure events, and the others are tagged by whether the device is 64-bit.
                    if (com.elrozo.virtual.client.core.h.b().p(packageName)) {
                        StatisticsManager.getInstance().sendNormalStatistics("32bit_plugin", "32bit_plugin", launched ? "launch_success" : "launch_failure", false);
                        StatisticsManager.getInstance().sendNormalStatistics("launch_vapp", "launch_32bit_plugin", packageName, false);
                    } else if (DeviceUtils.is64Bit()) {
                        StatisticsManager.getInstance().sendNormalStatistics("launch_vapp", "launch_64bit", packageName, false);
                    } else {
                        StatisticsManager.getInstance().sendNormalStatistics("launch_vapp", "launch_32bit", packageName, false);
                    }
                    if (!launched) {
                        openMainActivity();
                        finish();
                        return;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }


                AppPrefs.incrementEnterAppCount();
                // The shortcut's interstitial slot: the clean recommendation takes every
                // (interval + 1)th shortcut launch.
                if (AdConfigHelper.shouldShowShortcut()) {
                    ShortCutInsertCleanRecommendActivity.start(this, true);
                }
                AppPrefs.incrementShortcutInsertAdCount();
            }
        }
        finish();
    }


    private void openMainActivity() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mainIntent);
    }


    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the reference makes a later showInstallDialog build a fresh dialog with new
            // listeners.
            dialog = null;
        }
    }

    @Override
    protected void onPermissionsGranted() {
        handleShortcut();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleShortcut runs from onPermissionsGranted, not directly here.
        ensureAllPermissions();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen, for example when the launched app or MainActivity comes to the
        // front, dismisses any dialog and finishes, so this activity is not left in the back
        // stack.
        dismissDialog();
        finish();
    }
}
