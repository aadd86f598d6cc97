/*
 * Drives the main launcher screen's views for a MainActivity: it inflates ViewStub sections on
 * demand, then shows, hides and animates them. The sections are the app pager, the junk-clean
 * overlay, the drag delete bar, the app open tips, the add-flag guide and the app wall. Taps on
 * tagged views all go through onClick, which hands the integer tag to the activity's
 * onActionSelected, so the activity decides what each button does. A Handler that holds this
 * controller only weakly runs the repeating remove-ads shake and the delayed delete-bar show. Call
 * init before the loading and drag methods, run each section's inflate method before using its
 * views, and call release last.
 */
package com.google.uid.shared;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.uid.shared.ads.MintegralManager;
import com.google.uid.shared.base.PrefKeys;
import com.google.uid.shared.dualspace.adapter.LauncherPagerAdapter;
import com.google.uid.shared.dualspace.custom.PageIndicatorView;
import com.google.uid.shared.dualspace.custom.ScaleAnimator;
import com.google.uid.shared.ui.activity.FreeTrialActivity;
import com.google.uid.shared.util.ByteSizeFormatter;
import com.system.framework.utils.DisplayUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import app.boost.ClearConfig;
import app.boost.FeatureRouter;
import app.boost.PayManager;
import app.boost.BaseSkuDetailsListener;
import app.boost.SubscriptionManager;
import app.boost.AppPrefs;
import app.boost.StatisticsManager;

/**
 * Serves as the one click listener for every tagged view it wires up. View fields stay null until
 * their stub has been inflated, so most public methods assume the matching inflate method has
 * already run.
 */
public class MainViewController implements View.OnClickListener {

    /**
     * Holds its controller through a WeakReference so that queued delayed messages do not keep the
     * controller, or the activity it points to, from being collected.
     */
    private static class WeakOwnerHandler extends Handler {
        private WeakReference<MainViewController> ownerRef;

        public WeakOwnerHandler(MainViewController owner) {
            ownerRef = new WeakReference<MainViewController>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // If the controller has been collected, the message is dropped without doing anything.
            if (ownerRef == null || ownerRef.get() == null) {
                return;
            }

            // Only the shake message is handled here; the delete-bar show is posted as a Runnable
            // and never reaches this switch.
            switch (msg.what) {
                case MSG_SHAKE_REMOVE_ADS: {
                    ownerRef.get().shakeRemoveAdsIcon();
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Message code for one shake burst, and the pause in milliseconds between the end of a burst
     * and the start of the next.
     */
    private static final int MSG_SHAKE_REMOVE_ADS = 1;
    private static final int DELAY_MS = 2000;

    private MainActivity activity;

    /**
     * Each value is set on exactly one view by the inflate methods and is passed unchanged to
     * activity.onActionSelected, so these numbers must match what the activity expects.
     */
    public static final int TAG_DOTS_MORE = 1;
    public static final int TAG_JUNK_CLEAN_BTN = 2;
    public static final int TAG_JUNK_BG = 3;
    public static final int TAG_RESULT_CLOSE = 4;
    public static final int TAG_RESULT_PANEL = 5;
    public static final int TAG_RECOMMEND = 6;
    public static final int TAG_REMOVE_ADS = 7;

    /**
     * Screen positions of the guide's top and bottom views, read while neither has been translated
     * yet. They are read again only while a stored x is 0. The translation math measures offsets
     * from these untranslated positions, so they are kept and reused across later runs.
     */
    private int[] topLocation = new int[2];
    private int[] bottomLocation = new int[2];

    /**
     * Package-private view references; each stays null until its inflate method finds the stub and
     * inflates it.
     */
    ViewStub addFlagGuideStub;
    View addFlagGuideTips;
    View addFlagGuideTop;
    View addFlagGuideBottom;
    ViewStub mainContentStub;
    View mainContentLayout;
    ViewPager viewPager;
    PageIndicatorView pageIndicator;
    ImageView dotsMoreIcon;
    ImageView junkCleanBtnIcon;
    TextView redDotText;
    ImageView removeAdsIcon;
    ViewStub junkCleanStub;
    FrameLayout junkCleanBg;
    RelativeLayout junkCleanContainer;
    ImageView junkCleanIcon2;
    ImageView junkCleanIcon3;
    LinearLayout cleanResultLayout;
    ImageView resultCloseIcon;
    TextView trashSizeText;
    TextView cleanDescText;
    View recommendView;
    ViewStub delViewStub;
    View delView;
    ImageView deleteIcon;
    ImageView shortcutIcon;
    ViewStub openTipsStub;
    View openTipsLayout;
    ImageView openTipsCircle;
    TextView openTipsText;
    ViewStub appwallStub;
    LinearLayout appwallRegion;
    RelativeLayout appwallContainer;
    ImageView appwallIcon;
    ImageView loadingIcon;
    LinearLayout loadingLayout;

    /**
     * Created in init and cleared in release; the shake loop and the delayed delete-bar show both
     * depend on it being non-null.
     */
    private WeakOwnerHandler uiHandler;
    /**
     * Remembers the last show posted by showDelView so that hideDelView can cancel it if it has
     * not run yet.
     */
    private Runnable pendingDelViewShow;

    public MainViewController(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Looks up only the loading views and creates the handler; every other section comes from its
     * own inflate method. The saved state is not read.
     */
    public void init(Bundle savedInstanceState) {
        loadingIcon = (ImageView) activity.findViewById(R.id.iv_loading);
        loadingLayout = (LinearLayout) activity.findViewById(R.id.layout_init_loading);
        uiHandler = new WeakOwnerHandler(this);
    }

    public void onPause() {}


    /**
     * Needs inflateMainContent first, because viewPager and pageIndicator are null until then. The
     * indicator is bound to the pager after the adapter is set, so it sees the final page count.
     */
    public void setPagerAdapter(LauncherPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        pageIndicator.setAnimEnabled(true).setItemAnimator(ScaleAnimator.class).setViewPager(viewPager);
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Starts a new endless spin on each call, on the same icon that init looked up.
     */
    public void showAppListLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
        loadingIcon.setImageResource(R.drawable.icon_app_list_loading);
        loadingIcon.startAnimation(createSpinAnimation());
    }

    /**
     * Clearing the animation before hiding stops the endless spin; otherwise it would keep running
     * on a hidden view.
     */
    public void hideAppListLoading() {
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.GONE);
    }

    /**
     * After inflate, ViewStub removes itself from the hierarchy, so a second call finds no stub
     * and changes nothing, and the fields from the first call stay valid.
     */
    public void inflateMainContent() {
        mainContentStub = (ViewStub) activity.findViewById(R.id.viewstub_main_content);
        if (mainContentStub != null) {
            mainContentStub.inflate();

            pageIndicator = (PageIndicatorView) activity.findViewById(R.id.indicator);
            viewPager = (ViewPager) activity.findViewById(R.id.view_pager);
            mainContentLayout = activity.findViewById(R.id.ll_main_content);
            dotsMoreIcon = (ImageView) activity.findViewById(R.id.dots_more);
            junkCleanBtnIcon = (ImageView) activity.findViewById(R.id.iv_junk_clean_btn);
            redDotText = (TextView) activity.findViewById(R.id.tv_red_dot);
            removeAdsIcon = (ImageView) activity.findViewById(R.id.iv_remove_ads);

            dotsMoreIcon.setTag(TAG_DOTS_MORE);
            dotsMoreIcon.setOnClickListener(this);

            junkCleanBtnIcon.setTag(TAG_JUNK_CLEAN_BTN);
            junkCleanBtnIcon.setOnClickListener(this);

            removeAdsIcon.setTag(TAG_REMOVE_ADS);
            removeAdsIcon.setOnClickListener(this);

            // The remove-ads icon is made visible only when billing is ready and product details
            // are already loaded; otherwise it keeps its layout visibility until
            // setRemoveAdsVisibility is called.
            if (PayManager.getInstance().isPayReady() && PayManager.getInstance().hasSkuDetails()) {
                setRemoveAdsVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A burst swings the icon between -15 and 15 degrees around its center, 50 ms per swing. A
     * repeat count of 5 with REVERSE gives 6 swings, about 300 ms. When the burst ends, a message
     * DELAY_MS later calls this method again, so the icon shakes about every 2.3 s.
     */
    private void shakeRemoveAdsIcon() {
        if (removeAdsIcon != null) {
            RotateAnimation shake = new RotateAnimation(-15, 15, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            shake.setDuration(50);
            shake.setRepeatCount(5);
            shake.setRepeatMode(Animation.REVERSE);
            shake.setInterpolator(new AccelerateDecelerateInterpolator());
            shake.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Repeat the shake after a pause
                    if (uiHandler != null) {
                        // Checking the handler for null means a burst that ends after release
                        // schedules nothing, which ends the loop.
                        uiHandler.sendEmptyMessageDelayed(MSG_SHAKE_REMOVE_ADS, DELAY_MS);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            removeAdsIcon.startAnimation(shake);
        }

    }

    /**
     * Does nothing before inflation or when the icon already has this visibility, so a second
     * VISIBLE call does not start a second shake loop next to the first.
     */
    public void setRemoveAdsVisibility(int visibility) {
        if (removeAdsIcon != null && removeAdsIcon.getVisibility() != visibility) {
            removeAdsIcon.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                shakeRemoveAdsIcon();
            } else {
                removeAdsIcon.clearAnimation();
            }
        }
    }

    /**
     * Needs inflateMainContent first; mainContentLayout is null until then.
     */
    public void setMainContentVisibility(int visibility) {
        mainContentLayout.setVisibility(visibility);
    }

    /**
     * Works once, like the other inflate methods. The background, the close icon, the result panel
     * and the recommend row all send their taps to the activity through tags 3 to 6.
     */
    public void inflateJunkClean() {
        junkCleanStub = (ViewStub) activity.findViewById(R.id.viewstub_junk_clean);
        if (junkCleanStub != null) {
            junkCleanStub.inflate();

            junkCleanBg = (FrameLayout) activity.findViewById(R.id.fl_junk_clean_bg);
            junkCleanContainer = (RelativeLayout) activity.findViewById(R.id.rl_junk_clean);
            junkCleanIcon2 = (ImageView) activity.findViewById(R.id.iv_junk_clean_2);
            junkCleanIcon3 = (ImageView) activity.findViewById(R.id.iv_junk_clean_3);
            cleanResultLayout = (LinearLayout) activity.findViewById(R.id.ll_clean_result);
            resultCloseIcon = (ImageView) activity.findViewById(R.id.iv_result_close);
            trashSizeText = (TextView) activity.findViewById(R.id.tv_trash_size);
            cleanDescText = (TextView) activity.findViewById(R.id.tv_clean_desc);
            recommendView = activity.findViewById(R.id.recommend_v);

            junkCleanBg.setTag(TAG_JUNK_BG);
            junkCleanBg.setOnClickListener(this);

            resultCloseIcon.setTag(TAG_RESULT_CLOSE);
            resultCloseIcon.setOnClickListener(this);

            cleanResultLayout.setTag(TAG_RESULT_PANEL);
            cleanResultLayout.setOnClickListener(this);

            recommendView.setTag(TAG_RECOMMEND);
            recommendView.setOnClickListener(this);
        }
    }

    /**
     * Called only from showDelView; once the stub is gone, later calls keep the fields found the
     * first time.
     */
    private void inflateDelView() {
        delViewStub = (ViewStub) activity.findViewById(R.id.viewstub_del_view);
        if (delViewStub != null) {
            delViewStub.inflate();

            delView = activity.findViewById(R.id.rl_del_view);
            deleteIcon = (ImageView) activity.findViewById(R.id.iv_delete);
            shortcutIcon = (ImageView) activity.findViewById(R.id.iv_shortcut);
        }
    }

    /**
     * After the first call the stub no longer exists, so later calls go straight to making the
     * spinner visible with the views found earlier.
     */
    private void inflateOpenTips() {
        openTipsStub = (ViewStub) activity.findViewById(R.id.viewstub_open_tips);
        if (openTipsStub != null) {
            openTipsStub.inflate();

            openTipsLayout = activity.findViewById(R.id.ll_open_tips);
            openTipsCircle = (ImageView) activity.findViewById(R.id.iv_circle);
            openTipsText = (TextView) activity.findViewById(R.id.tv_open_tips);
        }
        // showStartFailed hides the spinner; the next tips show it again.
        openTipsCircle.setVisibility(View.VISIBLE);
    }

    /**
     * Called from showAddFlagGuide; after the first inflate, later calls leave the existing guide
     * views in place.
     */
    private void inflateAddFlagGuide() {
        addFlagGuideStub = (ViewStub) activity.findViewById(R.id.viewstub_add_flag_guide_tips);
        if (addFlagGuideStub != null) {
            addFlagGuideStub.inflate();
            addFlagGuideTop = activity.findViewById(R.id.iv_addflag_guide_top);
            addFlagGuideBottom = activity.findViewById(R.id.rl_addflag_guide_bottom);
            addFlagGuideTips = activity.findViewById(R.id.rl_add_flag_guide_tips);
        }
    }

    /**
     * Needs inflateJunkClean first. The container grows from zero to full size in 400 ms. The two
     * rings start their endless spins only when that growth ends: one turns toward -359 degrees
     * and the other toward 359, one turn per second each.
     */
    public void showJunkCleanAnim() {
        junkCleanBg.setVisibility(View.VISIBLE);
        junkCleanContainer.setVisibility(View.VISIBLE);

        final RotateAnimation rotate2 = new RotateAnimation(0, -359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate2.setDuration(1000);
        rotate2.setRepeatCount(Animation.INFINITE);
        rotate2.setRepeatMode(Animation.RESTART);
        rotate2.setInterpolator(new LinearInterpolator());

        final RotateAnimation rotate3 = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate3.setDuration(1000);
        rotate3.setRepeatCount(Animation.INFINITE);
        rotate3.setRepeatMode(Animation.RESTART);
        rotate3.setInterpolator(new LinearInterpolator());

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(junkCleanContainer, scaleX, scaleY);
        animator.setDuration(400);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                junkCleanIcon2.startAnimation(rotate2);
                junkCleanIcon3.startAnimation(rotate3);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * Stops the ring spins first, then shrinks the container to zero over 400 ms. The result panel
     * appears only after the shrink ends, using the junkSize captured here. The dim background
     * stays visible until hideJunkCleanPanel or setJunkCleanVisibility hides it.
     */
    public void hideJunkClean(final boolean showResult, final long junkSize) {
        junkCleanIcon2.clearAnimation();
        junkCleanIcon3.clearAnimation();

        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(junkCleanContainer, scaleX, scaleY);
        animator.setDuration(400);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                junkCleanContainer.setVisibility(View.GONE);
                if (showResult) {
                    showCleanResult(junkSize);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    /**
     * 清理结果显示
     */
    public void showCleanResult(long size) {
        // A positive size is shown through ByteSizeFormatter and also sent raw as a statistic. A
        // size of 0 or less hides the size text and shows the optimized wording instead, and no
        // statistic is sent.
        cleanResultLayout.setVisibility(View.VISIBLE);
        if (size > 0) {
            trashSizeText.setVisibility(View.VISIBLE);
            trashSizeText.setText(ByteSizeFormatter.formatSize(size));
            cleanDescText.setText(activity.getString(R.string.junk_clean_cleaned));

            StatisticsManager.getInstance().sendNormalStatistics(
                    "clear_trash", "clear_junk_size", String.valueOf(size), false);
        } else {
            trashSizeText.setVisibility(View.GONE);
            cleanDescText.setText(activity.getString(R.string.junk_clean_optimized));
        }
        // Purchasers never see the recommend row here; for everyone else it keeps whatever state
        // showRecommendClean last gave it.
        if (PayManager.getInstance().isVipPurchased()) {
            recommendView.setVisibility(View.GONE);
        }

        // The panel grows from zero to full size in 400 ms; its listener does nothing on any
        // event.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(cleanResultLayout, scaleX, scaleY);
        animator.setDuration(400);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();

    }

    /**
     * Hides both the panel and the background; hideJunkClean has already set the spinner container
     * to GONE.
     */
    public void hideJunkCleanPanel() {
        cleanResultLayout.setVisibility(View.GONE);
        junkCleanBg.setVisibility(View.GONE);
    }

    /**
     * 推荐清理按钮显示
     */
    public void showRecommendClean() {
        // The row is hidden first, so it stays hidden when the check fails. The show statistic is
        // sent only when the row is actually shown.
        recommendView.setVisibility(View.GONE);
        if (ClearConfig.isInnerCleanRecommendShow() && !FeatureRouter.isRestricted()) {
            StatisticsManager.getInstance().sendStatistics(
                    "clear_trash", "recommend_clean_show", false);
            recommendView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs init first, because it posts through uiHandler. The bar slides down from 55 dp above
     * its place over 400 ms, slowing as it arrives; at density 2 that is a start 110 px up. The
     * show waits 200 ms.
     */
    public void showDelView() {
        TranslateAnimation show = new TranslateAnimation(0, 0, 0 - DisplayUtils.dpToPx(activity, 55), 0);
        show.setDuration(400);
        show.setInterpolator(new DecelerateInterpolator());
        inflateDelView();
        // Each call overwrites the stored Runnable, so hideDelView can cancel only the most recent
        // pending show.
        uiHandler.postDelayed(pendingDelViewShow = new Runnable() {
            @Override
            public void run() {
                delView.setVisibility(View.VISIBLE);
                deleteIcon.setVisibility(View.VISIBLE);
                delView.startAnimation(show);
            }
        }, 200);
    }

    public void hideDelView() {
        // A drag that ends within the 200 ms also cancels the pending show.
        uiHandler.removeCallbacks(pendingDelViewShow);
        // Skips the slide when the bar was never inflated or is already hidden.
        if (delView == null || delView.getVisibility() == View.GONE) {
            return;
        }
        TranslateAnimation hide = new TranslateAnimation(0, 0, 0, 0 - DisplayUtils.dpToPx(activity, 55));
        hide.setDuration(400);
        // fillAfter keeps the bar at its raised position when the slide ends, so it does not jump
        // back into view before the listener sets GONE.
        hide.setFillAfter(true);
        hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                delView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        delView.startAnimation(hide);
    }

    /**
     * Does nothing before inflateMainContent. The statistic is sent on every VISIBLE call, even if
     * the dot is already showing.
     */
    public void setRedDotVisibility(int visibility) {
        if (redDotText != null) {
            redDotText.setVisibility(visibility);
            if (visibility == View.VISIBLE) {
                StatisticsManager.getInstance().sendStatistics(
                        "clear_trash", "clear_red_dot_show", false);
            }
        }
    }

    /**
     * The open-tips methods share one pattern: inflate on first use, show the layout, then set the
     * name-formatted text. The spinner starts only when none is attached, so repeated calls do not
     * restart it.
     */
    public void showInstalling(String name) {
        inflateOpenTips();
        openTipsLayout.setVisibility(View.VISIBLE);

        // The resource string is a format pattern, and name fills its placeholder.
        String text = String.format(activity.getString(R.string.app_installing), name);
        openTipsText.setText(text);

        if (openTipsCircle.getAnimation() == null) {
            openTipsCircle.startAnimation(createSpinAnimation());
        }
    }

    public void showUpdateText(String name) {
        inflateOpenTips();
        openTipsLayout.setVisibility(View.VISIBLE);

        String text = String.format(activity.getString(R.string.update_app), name);
        openTipsText.setText(text);

        if (openTipsCircle.getAnimation() == null) {
            openTipsCircle.startAnimation(createSpinAnimation());
        }
    }

    /**
     * With percent "42" the text gets " 42%" appended; a null or empty value adds nothing.
     */
    public void showUpdating(String name, String percent) {
        inflateOpenTips();
        openTipsLayout.setVisibility(View.VISIBLE);

        String text = String.format(activity.getString(R.string.update_app), name);
        // Builds the suffix separately so that an empty percent leaves the formatted text
        // unchanged.
        String numStr = "";
        if (!TextUtils.isEmpty(percent)) {
            numStr = numStr + " ";
            numStr += percent + "%";
        }
        text = text + numStr;
        openTipsText.setText(text);

        if (openTipsCircle.getAnimation() == null) {
            openTipsCircle.startAnimation(createSpinAnimation());
        }
    }

    public void showAppStarting(String name) {
        inflateOpenTips();
        openTipsLayout.setVisibility(View.VISIBLE);

        String text = String.format(activity.getString(R.string.app_start), name);
        openTipsText.setText(text);

        if (openTipsCircle.getAnimation() == null) {
            openTipsCircle.startAnimation(createSpinAnimation());
        }
    }

    /**
     * Needs one of the show methods to have run first, because openTipsText is used without a null
     * check. The spinner is stopped and hidden, but the layout stays visible with the failure text
     * until hideOpenTips.
     */
    public void showStartFailed(String name) {
        if (openTipsCircle != null) {
            openTipsCircle.clearAnimation();
            openTipsCircle.setVisibility(View.GONE);
        }

        String text = String.format(activity.getString(R.string.app_start_failed), name);
        openTipsText.setText(text);
    }

    /**
     * A focused delete target turns the focus color and an unfocused one turns white. Needs
     * showDelView first, so that deleteIcon is set.
     */
    public void tintDeleteIcon(boolean focus) {
        if (focus) {
            int color = activity.getResources().getColor(R.color.Drag_del_focus);
            deleteIcon.setColorFilter(color);
        } else {
            deleteIcon.setColorFilter(Color.WHITE);
        }
    }

    /**
     * Same rule as tintDeleteIcon, for the shortcut target in the same delete bar.
     */
    public void tintShortcutIcon(boolean focus) {
        if (focus) {
            int color = activity.getResources().getColor(R.color.Drag_del_focus);
            shortcutIcon.setColorFilter(color);
        } else {
            shortcutIcon.setColorFilter(Color.WHITE);
        }
    }

    /**
     * The null checks let this run before any tips have been inflated; the layout is only hidden,
     * not removed.
     */
    public void hideOpenTips() {
        if (openTipsCircle != null) {
            openTipsCircle.clearAnimation();
        }
        if (openTipsLayout != null) {
            openTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Needs inflateMainContent first; it returns the index the pager currently shows.
     */
    public int getCurrentPage() {
        return viewPager.getCurrentItem();
    }

    /**
     * Needs inflateJunkClean first; it changes only the background, not the container or the
     * result panel.
     */
    public void setJunkCleanVisibility(int visibility) {
        junkCleanBg.setVisibility(visibility);
    }

    /**
     * Views with no tag or a non-Integer tag are ignored. The guide and the app wall use their own
     * listeners, so they never reach this method.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() == null || !(v.getTag() instanceof Integer)) {
            return;
        }

        // The cast unboxes the Integer that the check above has already confirmed.
        final int tag = (int) v.getTag();
        activity.onActionSelected(tag);
    }

    /**
     * Runs the guide again while it is on screen, or while an earlier attempt gave up before
     * showing it; the preference checks in showAddFlagGuide still apply.
     */
    public void checkAddFlagGuide() {
        if (addFlagGuideTips != null
                && (addFlagGuideTips.getVisibility() == View.VISIBLE || !AppPrefs.isFirstOpenAddFlagShown())) {
            showAddFlagGuide();
        }
    }

    /**
     * The guide runs when its shown flag is not yet stored or the guide is already visible, and
     * only while PrefKeys.hasUpdated is false. The work is posted, so it runs on a later
     * main-thread turn, after the just-inflated views can be laid out and before their screen
     * positions are read.
     */
    public void showAddFlagGuide() {
        // The shown flag is stored once the guide is on screen, so an attempt that gives up below
        // (the pager has no tiles yet) is repeated when the list changes.
        if ((!AppPrefs.isFirstOpenAddFlagShown()
                || (addFlagGuideTips != null && addFlagGuideTips.getVisibility() == View.VISIBLE))
                && !PrefKeys.hasUpdated()) {
            inflateAddFlagGuide();

            addFlagGuideTips.post(new Runnable() {
                @Override
                public void run() {
                    // Gives up when the pager has no child views or more than 9. Otherwise it
                    // anchors to the last child of the pager's first child view.
                    int childs = viewPager.getChildCount();
                    if (childs <= 0 || childs > 9) {
                        return;
                    }
                    ViewGroup page = (ViewGroup) viewPager.getChildAt(0);
                    if (page == null
                            || page.getChildCount() <= 0) {
                        return;
                    }
                    View item = page.getChildAt(page.getChildCount() - 1);
                    if (item == null) {
                        return;
                    }

                    // The guide is made visible and its flag stored only once an anchor tile has
                    // been found.
                    addFlagGuideTips.setVisibility(View.VISIBLE);
                    AppPrefs.markFirstOpenAddFlagShown();

                    int[] location = new int[2];
                    item.getLocationOnScreen(location);
                    if (topLocation[0] == 0
                            || bottomLocation[0] == 0) {
                        addFlagGuideTop.getLocationOnScreen(topLocation);
                        addFlagGuideBottom.getLocationOnScreen(bottomLocation);
                    }

                    // With the item at x 300, the top view at x 40 and 23 dp equal to 46 px at
                    // density 2, the top view moves right by 306 px.
                    int x = location[0] - topLocation[0] + DisplayUtils.dpToPx(activity, 23);
                    // The vertical offset works the same way: a tile at y 400, a top view at y 100
                    // and 50 dp of 100 px give a downward move of 400 px.
                    int y = location[1] - topLocation[1] + DisplayUtils.dpToPx(activity, 50);
                    addFlagGuideTop.setTranslationX(x);
                    addFlagGuideTop.setTranslationY(y);

                    // The bottom panel moves down with the top view. Sideways, a tile in the left
                    // half pins it to the main content's left edge, and a tile in the right half
                    // pins it to the right edge. Example: content at x 0 with width 720, and a
                    // panel at x 100 with width 300, moves the panel right by 320 px. A tile
                    // across the middle leaves it in place.
                    addFlagGuideBottom.setTranslationY(y);
                    int[] mainLocation = new int[2];
                    mainContentLayout.getLocationOnScreen(mainLocation);
                    if (item.getRight() < viewPager.getWidth() / 2) {
                        addFlagGuideBottom.setTranslationX(
                                mainLocation[0] - bottomLocation[0]);
                    } else if (item.getLeft() > viewPager.getWidth() / 2) {
                        addFlagGuideBottom.setTranslationX(
                                mainLocation[0] + mainContentLayout.getWidth()
                                        - (bottomLocation[0] + addFlagGuideBottom.getWidth()));
                    }
                    // A tap anywhere on the guide dismisses it.
                    addFlagGuideTips.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dismissAddFlagGuide();
                        }
                    });

                }
            });
        }
    }

    /**
     * Needs the guide inflated first. It hides the guide, then calls
     * FreeTrialActivity.launchIfEligible with true.
     */
    public void dismissAddFlagGuide() {
        addFlagGuideTips.setVisibility(View.GONE);
        FreeTrialActivity.launchIfEligible(true);
    }

    /**
     * Needs inflateMainContent first, since pageIndicator is null before then.
     */
    public void refreshIndicator() {
        pageIndicator.refresh();
    }

    /**
     * Does nothing unless billing is ready. It always asks for a purchase restore, and it also
     * requests subscription details for SubscriptionManager's product ids when none are loaded
     * yet.
     */
    public void restoreSubscription() {
        if (PayManager.getInstance().isPayReady()) {
            PayManager.getInstance().restorePurchases();

            if (!PayManager.getInstance().hasSkuDetails()) {
                final List<String> skuList = SubscriptionManager.getInstance().getProductIds();
                PayManager.getInstance().querySkuDetails("subs", skuList, new BaseSkuDetailsListener() {
                });
            }
        }
    }

    /**
     * Both app-wall toggles do nothing until initAppwall has inflated the wall.
     */
    public void hideAppwallContainer() {
        if (appwallContainer != null) {
            appwallContainer.setVisibility(View.GONE);
        }
    }

    public void showAppwallContainer() {
        if (appwallContainer != null) {
            appwallContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Everything depends on the wall being enabled; when it is off, nothing is inflated and no
     * statistic is sent. While the add-flag guide is visible, a tap on the region only closes the
     * guide and does not open the wall.
     */
    public void initAppwall() {
        if (MintegralManager.getInstance().isWallEnabled()) {
            inflateAppwall();

            appwallRegion.setVisibility(View.VISIBLE);
            appwallRegion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (addFlagGuideTips != null
                            && addFlagGuideTips.getVisibility() == View.VISIBLE) {
                        dismissAddFlagGuide();
                    } else {
                        StatisticsManager.getInstance().sendStatistics(
                                "ad_appwall", "appwall_click", false);
                        MintegralManager.getInstance().showWall(activity);
                    }
                }
            });

            // The icon swings between -25 and 25 degrees around a pivot at its horizontal center
            // and 10% down from its top, taking 1 s each way and reversing endlessly.
            RotateAnimation rotateAnimation = new RotateAnimation(-25, 25, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.1f);
            rotateAnimation.setDuration(1000);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            appwallIcon.startAnimation(rotateAnimation);

            StatisticsManager.getInstance().sendStatistics(
                    "ad_appwall", "appwall_show", false);
        }
    }

    private void inflateAppwall() {
        appwallStub = (ViewStub) activity.findViewById(R.id.viewstub_appwall);
        if (appwallStub != null) {
            appwallStub.inflate();

            appwallRegion = (LinearLayout) activity.findViewById(R.id.ll_appwall_region);
            appwallContainer = (RelativeLayout) activity.findViewById(R.id.rl_appwall_container);
            appwallIcon = (ImageView) activity.findViewById(R.id.iv_appwall_icon);
        }
    }

    /**
     * Returns a new endless, linear spin around the view's center, one full turn per second;
     * callers attach it with startAnimation and stop it with clearAnimation.
     */
    public Animation createSpinAnimation() {
        RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatMode(RotateAnimation.RESTART);
        anim.setRepeatCount(RotateAnimation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());

        return anim;
    }

    /**
     * Drops the activity, removes pending shake messages and clears the handler. A shake burst
     * already running therefore schedules nothing when it ends. Methods that use activity or
     * uiHandler must not be called after this.
     */
    public void release() {
        activity = null;
        uiHandler.removeMessages(MSG_SHAKE_REMOVE_ADS);
        uiHandler = null;
    }
}
