/*
 * Presents a subscription offer in a dialog hosted by an otherwise empty activity.
 * launchIfEligible asks shouldShow, which requires billing to be ready and no VIP purchase, then
 * either a forced request or fewer shown trials than the configured maximum together with a
 * close-ads count of exactly 5. onCreate subscribes to purchase callbacks and a local auto-finish
 * broadcast, then shows the dialog, which bumps the shown-trial count and resets the close-ads
 * count. A successful purchase, a VIP change, closing, Back or broadcastAutoFinish ends the
 * screen, and onDestroy undoes both registrations.
 */
package com.google.uid.shared.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.google.uid.shared.base.BaseActivity;
import com.google.uid.shared.ui.FreeTrialDialog;
import com.system.framework.utils.AppContext;

import app.boost.PayConfig;
import app.boost.PayManager;
import app.boost.StatisticsManager;

/**
 * 免费试用界面.
 */
public class FreeTrialActivity extends BaseActivity implements PayManager.PurchaseListener {
    private static final String ACTION_AUTO_FINISH = "com.google.uid.shared.action.vip.autofinish";
    private FreeTrialDialog dialog;
    private AutoFinishReceiver autoFinishReceiver;

    /**
     * A null context is ignored. LocalBroadcastManager delivers only to receivers in this process,
     * so with no FreeTrialActivity open nothing happens.
     */
    public static void broadcastAutoFinish(Context context) {
        if (context != null) {
            Intent intent = new Intent(ACTION_AUTO_FINISH);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    private void startSubscription() {
        StatisticsManager.getInstance().sendStatistics(
                "REMOVE_ADS",
                "dialog_click", false);
        // The purchase result comes back through onPurchaseResult, which this activity gets
        // because onCreate added it as a purchase listener.
        PayManager.getInstance().launchPurchase(this, PayConfig.getRecommendId(), BillingClient.SkuType.SUBS);
    }

    /**
     * Returns true only when the activity was actually started, so the caller learns whether the
     * offer appeared.
     */
    public static boolean launchIfEligible(boolean forceShow) {
        boolean launched = false;
        boolean show = shouldShow(forceShow);
        if (show) {
            Intent intent = new Intent(AppContext.getContext(), FreeTrialActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContext.getContext().startActivity(intent);
            launched = true;
        }

        return launched;
    }

    public static boolean shouldShow(boolean forceShow) {
        boolean show = false;
        if (PayManager.getInstance().isPayReady()) {
            boolean vipPurchased = PayManager.getInstance().isVipPurchased();
            if (!vipPurchased) {
                if (forceShow){
                    show = true;
                } else {
                    int count = PayConfig.getFreeTrialCount();
                    // Example: with a maximum of 3 and 2 trials shown, the offer appears only when
                    // the close-ads count is exactly 5; counts of 4 or 6 do not qualify.
                    if (count < PayConfig.getFreeTrialMaxCount() && PayConfig.getCloseAdsCount() == 5) {
                        show = true;
                    }
                }
            }
        }
        return show;
    }

    public void showDialog() {
        dialog = new FreeTrialDialog(this);
        dialog.setStartListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startSubscription();
            }
        });
        dialog.setCloseListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().sendStatistics("REMOVE_ADS", "dialog_close", false);

                dialog.dismiss();
                finish();
                // Passing 0, 0 right after finish removes the exit animation, so the screen
                // vanishes together with the dialog.
                overridePendingTransition(0, 0);
            }
        });
        // 点击弹窗外部区域不关闭弹窗
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed only on its first key event; repeats and other keys return
                // false and get default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    FreeTrialActivity.this.dialog.dismiss();
                    finish();
                    overridePendingTransition(0, 0);
                    return true;
                } else {
                    return false;
                }
            }
        });

        dialog.show();
        StatisticsManager.getInstance().sendStatistics("REMOVE_ADS", "dialog_show", false);
        // Showing uses up one cycle: the close-ads count is reset and the trial count rises, e.g.
        // from 2 to 3, which reaches a maximum of 3 for later non-forced checks.
        PayConfig.resetCloseAdsCount();
        PayConfig.setFreeTrialCount(PayConfig.getFreeTrialCount() + 1);
    }

    @Override
    public void onPurchaseResult(boolean success) {
        // A failure is only recorded; the dialog stays open so the user can retry or close it.
        if (success) {
            StatisticsManager.getInstance().sendStatistics("REMOVE_ADS", "dialog_subscribe_success", false);
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            finish();
            overridePendingTransition(0, 0);
        } else {
            StatisticsManager.getInstance().sendStatistics("REMOVE_ADS", "dialog_subscribe_failure", false);
        }
    }

    @Override
    public void onVipStatusChanged(boolean vip) {
        // The dialog may be missing or already closed, so it is dismissed only while showing
        // before finishing.
        if (vip) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayManager.getInstance().addPurchaseListener(this);
        // The receiver is created once and reused; it is registered for the auto-finish action
        // only.
        if (autoFinishReceiver == null) {
            autoFinishReceiver = new AutoFinishReceiver();
        }
        IntentFilter filter = new IntentFilter(ACTION_AUTO_FINISH);
        LocalBroadcastManager.getInstance(this).registerReceiver(autoFinishReceiver, filter);
        showDialog();
    }

    @Override
    protected void onDestroy() {
        // Both registrations from onCreate are undone here, so LocalBroadcastManager stops holding
        // this activity's receiver once the activity is gone.
        super.onDestroy();
        PayManager.getInstance().removePurchaseListener(this);
        if (autoFinishReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(autoFinishReceiver);
        }
    }

    private class AutoFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes without dismissing the dialog; the action is checked again even though the
            // filter already limits it.
            if (intent != null && TextUtils.equals(ACTION_AUTO_FINISH, intent.getAction())) {
                finish();
            }
        }
    }
}
