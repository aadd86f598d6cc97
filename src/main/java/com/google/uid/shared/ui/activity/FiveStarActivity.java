/*
 * Shows a rating prompt as a dialog inside an otherwise bare activity, and closes the activity
 * whenever the dialog is left. Callers check shouldShowRating, which needs at least ten app
 * entries, an elapsed interval since the last prompt, Google Play installed and no earlier
 * submission, then call start. onCreate registers a receiver for system-dialog-close broadcasts
 * before building the dialog, so pressing Home or opening recent apps also dismisses the dialog
 * and finishes; onDestroy unregisters it. Each exit from the dialog sends a statistics event
 * first, and showing the dialog records the time that the next interval check reads.
 */
package com.google.uid.shared.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.uid.shared.R;
import com.google.uid.shared.base.BaseActivity;
import com.google.uid.shared.feedback.FeedbackActivity;
import com.google.uid.shared.ui.FiveStarDialog;
import com.system.framework.utils.AppContext;
import com.system.framework.utils.AppUtil;

import java.util.concurrent.TimeUnit;

import app.boost.AppPrefs;
import app.boost.FeatureRouter;
import app.boost.PayManager;
import app.boost.StatisticsManager;

/**
 * 评分界面.
 */
public class FiveStarActivity extends BaseActivity {

    /**
     * Lowest entry count at which shouldShowRating can pass; with 9 entries it returns false
     * before any other preference is read.
     */
    private static final int MIN_LAUNCH_COUNT = 10;
    private FiveStarDialog dialog;
    /**
     * Created with the activity, registered in onCreate and unregistered in onDestroy, so one
     * instance covers the activity's whole life.
     */
    private HomeKeyReceiver homeWatcher = new HomeKeyReceiver();


    /**
     * The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is required for
     * startActivity to work from it.
     */
    public static void start() {
        Intent intent = new Intent(AppContext.getContext(), FiveStarActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getContext().startActivity(intent);
    }

    /**
     * 评分界面是否允许展示
     */
    public static boolean shouldShowRating() {
        // All four nested conditions must hold; the first one that fails leaves allow at false.
        boolean allow = false;
        // 进入应用次数必须大于等于10次
        int launchCount = AppPrefs.getEnterAppCount();
        if (launchCount >= MIN_LAUNCH_COUNT) {
            long lastTime = AppPrefs.getLastFiveStarShownTime();
            int intervalDay = AppPrefs.getFiveStarIntervalDay();
            //上次弹出间隔intervalDay天
            if (System.currentTimeMillis() - lastTime >= TimeUnit.DAYS.toMillis(intervalDay)) {
                boolean hasGoogleMarket = AppUtil.isApplicationInstalled("com.android.vending");
                //安装有google play
                if (hasGoogleMarket) {
                    // 未提交评分
                    if (!AppPrefs.isFiveStarSubmitted()) {
                        allow = true;
                    }
                }
            }
        }
        return allow;
    }

    private void registerHomeWatcher() {

        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(homeWatcher, filter);
    }

    /**
     * 显示五星评分弹窗.
     */
    public void showDialog() {
        // A new dialog is built on each call and kept in the field, so the listeners and the
        // home-key receiver all dismiss this same instance.
        dialog = new FiveStarDialog(this);
        dialog.setSubmitListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The cast requires the submit view to be a TextView; its label, compared with the
                // localized submit string, decides between the store and the feedback path.
                TextView tv = (TextView) v;
                CharSequence cs = tv.getText();
                //点击了去评分按钮
                if (TextUtils.equals(cs, getString(R.string
                        .submit))) {
                    StatisticsManager.getInstance().sendStatistics("five_star_praise", "five_star_submit", false);
                    // Marking the rating as submitted before leaving makes shouldShowRating return
                    // false from now on, whether or not a rating is actually left in the store.
                    AppPrefs.setFiveStarSubmitted(true);
                    // 跳转到google play评分
                    FeatureRouter.openMarket(FiveStarActivity.this, "com.google.uid.shared", "google");
                } else {
                    //否则，去反馈界面
                    StatisticsManager.getInstance().sendStatistics("five_star_praise", "five_star_feedback", false);
                    startActivity(FeedbackActivity.newIntent());
                }

                // Every exit dismisses before finishing, so the dialog window does not outlive its
                // activity.
                dialog.dismiss();
                finish();
            }
        });
        dialog.setCloseListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().sendStatistics("five_star_praise", "five_star_close", false);

                dialog.dismiss();
                finish();

            }
        });
        dialog.setCancelListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.getInstance().sendStatistics("five_star_praise", "five_star_cancel", false);

                dialog.dismiss();
                finish();
            }
        });
        // 点击弹窗外部区域不关闭弹窗
        dialog.setCanceledOnTouchOutside(false);
        // Back is consumed only on its first key event (repeat count 0); repeats and other keys
        // return false and get default handling. The parameter shadows the field, hence
        // FiveStarActivity.this.dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    FiveStarActivity.this.dialog.dismiss();
                    finish();
                    return true;
                } else {
                    return false;
                }
            }
        });
        StatisticsManager.getInstance().sendStatistics("five_star_praise", "five_star_praise_show", false);

        // Recording here, before the user chooses, starts the interval even when the dialog is
        // only closed or cancelled.
        AppPrefs.recordFiveStarShown();
        dialog.show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the dialog appears, so a Home press at any point while
        // it is shown finishes the screen.
        registerHomeWatcher();

        showDialog();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(homeWatcher);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayManager.getInstance().restorePurchases();
    }

    private class HomeKeyReceiver extends BroadcastReceiver {
        private static final String TAG = "HomeWatcherReceiver";

        /**
         * Delay in milliseconds before the posted dismiss and finish run on the main thread.
         */
        private static final int FINISH_DELAY_MS = 200; // 0.2s
        private static final String REASON_KEY = "reason";
        private static final String REASON_RECENT_APPS = "recentapps";//长按Home键
        private static final String REASON_HOME_KEY = "homekey";//短按home key
        private static final String REASON_LOCK = "lock";//锁屏

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "onReceive: action: " + action);
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                // android.intent.action.CLOSE_SYSTEM_DIALOGS
                String reason = intent.getStringExtra(REASON_KEY);
                Log.i(TAG, "from: " + reason);
                // Only the homekey and recentapps reasons finish the screen; lock is just logged,
                // and a missing or other reason does nothing, since equalsIgnoreCase(null) is
                // false.
                if (REASON_HOME_KEY.equalsIgnoreCase(reason)) {//short press Home Key
                    Log.i(TAG, "Home Key");
                    finishDelayed();

                } else if (REASON_RECENT_APPS.equalsIgnoreCase(reason)) {//Long press Home Key or activity switch
                    Log.i(TAG, "long press home key or activity switch");
                    finishDelayed();
                } else if (REASON_LOCK.equalsIgnoreCase(reason)) {//locked
                    Log.i(TAG, "lock");
                }
            }
        }

        /**
         * Posts to the main looper, so dismiss and finish run on the UI thread 200 ms after the
         * broadcast rather than inside onReceive.
         */
        private void finishDelayed() {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                    finish();
                }
            }, FINISH_DELAY_MS);

        }
    }

}
