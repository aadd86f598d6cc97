/*
 * Shows a full-screen recommendation image from the ad cache, with one button that opens the
 * advertised target and one that closes the screen. start passes the fromResume flag, where true
 * selects the enter events and false the exit events, for both the show and the click statistics.
 * onCreate removes the title bar and goes full screen before setting the content view, binds the
 * annotated views, then shows the image. When no cached bitmap exists the activity finishes at
 * once and nothing is counted; each successful show increments the stored shortcut ad count.
 */
package com.google.uid.shared.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.google.uid.shared.R;
import com.google.uid.shared.ads.AdConfigHelper;
import com.google.uid.shared.base.BaseActivity;
import com.google.uid.shared.util.AppLauncher;

import app.boost.AppPrefs;
import app.boost.BindView;
import app.boost.StatisticsManager;
import app.boost.ViewInjector;

public class ShortCutInsertCleanRecommendActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled by ViewInjector.inject in onCreate; they are null until then, so showRecommendation
     * must run after injection.
     */
    @BindView(R.id.iv_bg)
    ImageView backgroundView;

    @BindView(R.id.btn_ad)
    Button adButton;
    @BindView(R.id.iv_easy_clean_close)
    ImageView closeButton;

    private boolean fromResume = false;

    private static final String EXTRA_ON_RESUME = "key_on_resume";

    /**
     * Listeners are attached before the bitmap check, so they are set even on the path that
     * finishes at once.
     */
    private void showRecommendation() {
        adButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        Bitmap bitmap = AdConfigHelper.loadCachedBitmap("shortcut");

        // With nothing cached there is nothing to show, so the screen closes without sending
        // statistics or counting.
        if (bitmap == null) {
            finish();
        } else {
            backgroundView.setImageBitmap(bitmap);
            if (fromResume) {
                StatisticsManager.getInstance().sendStatistics("RECOMMEND_CLEAN", "recommend_clean_show_enter_shortcut", false);
            } else {
                StatisticsManager.getInstance().sendStatistics("RECOMMEND_CLEAN", "recommend_clean_show_exit_shortcut", false);
            }
            AppPrefs.incrementShortcutCleanAdCount();
        }
    }

    /**
     * NEW_TASK lets non-activity contexts start it; SINGLE_TOP reuses the instance if it is
     * already on top instead of stacking another.
     */
    public static void start(@NonNull Context context, boolean fromResume) {
        Intent intent = new Intent();
        intent.setClass(context, ShortCutInsertCleanRecommendActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_ON_RESUME, fromResume);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ad) {

            if (fromResume) {
                StatisticsManager.getInstance().sendStatistics("RECOMMEND_CLEAN", "recommend_clean_click_enter_shortcut", false);
            } else {
                StatisticsManager.getInstance().sendStatistics("RECOMMEND_CLEAN", "recommend_clean_click_exit_shortcut", false);
            }
            // The screen finishes right after launching the target, so it never stays behind it.
            AppLauncher.launchAdTargetApp(this, "shortcut");
            finish();
        } else if (id == R.id.iv_easy_clean_close) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // A missing extra defaults to false, which selects the exit-shortcut events.
        fromResume = getIntent().getBooleanExtra(EXTRA_ON_RESUME, false);
        setContentView(R.layout.activity_shortcut_insert_easyclean_recommend);
        ViewInjector.inject(this);
        showRecommendation();
    }
}
