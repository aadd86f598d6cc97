/*
 * Draws the junk-scan and junk-clean animations in a RelativeLayout whose child views are bound by
 * ViewInjector. startScanAnimation pops the centre layout in by scaling it, then spins two icons
 * in opposite directions without end. startCleanAnimation adds four icon views that fly from the
 * screen edges toward a point near the centre while fading out; each one restarts itself with the
 * next trash drawable when its flight ends. stopAnimations sets a shared flag that ends these
 * loops and clears the spins, while setCleanTips and setScanItemText change the text shown.
 */
package com.google.uid.shared.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.boost.BindView;
import app.boost.ViewInjector;

import com.google.uid.shared.R;
import com.google.uid.shared.application.SuperBoostApplication;
import com.system.framework.utils.DisplayUtils;
import com.system.framework.utils.ScreenUtils;
import com.system.framework.utils.ThreadUtils;

import java.util.Random;

public class JunkCleanContainer extends RelativeLayout {

    /**
     * These fields are set through ViewInjector.inject, which the constructor calls right after
     * inflating the layout that holds these ids.
     */
    @BindView(value = R.id.iv_junk_clean_2)
    ImageView junkIcon2;
    @BindView(value = R.id.iv_junk_clean_3)
    ImageView junkIcon3;
    @BindView(value = R.id.rl_junk_clean)
    RelativeLayout junkCleanLayout;
    @BindView(value = R.id.tv_clean_tips)
    TextView tipsText;
    @BindView(value = R.id.tv_scan_item)
    TextView scanItemText;

    /**
     * Once true it is never set back here, so the icon loops stay ended for the life of this view;
     * startFadeAnimation checks it at the start of every cycle.
     */
    private boolean stopped = false;

    private Context hostContext;

    /**
     * Screen size is read from the application when the view is created, not from this view's own
     * measured size.
     */
    int screenWidth = DisplayUtils.getScreenWidth(SuperBoostApplication.getInstance());
    int screenHeight = DisplayUtils.getScreenHeight(SuperBoostApplication.getInstance());
    /**
     * Target point of the flying icons, 50 less than half of each screen dimension; on a 1080 x
     * 1920 screen it is (490, 910).
     */
    int centerX = screenWidth / 2 - 50;
    int centerY = screenHeight / 2 - 50;

    public JunkCleanContainer(Context context) {
        this(context, null);
    }

    public JunkCleanContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        hostContext = context;
        LayoutInflater.from(context).inflate(R.layout.junk_clean_anim_layout, this);
        ViewInjector.inject(this);
    }

    /**
     * Shared by all four icon loops, so successive cycles across all icons step through trashIcons
     * in turn.
     */
    int iconIndex = 0;

    /**
     * Runs one cycle for one icon: it swaps in the next trash drawable, plays the given
     * translation with deceleration over 1000 ms, and fades alpha from 1 to 0 over the same 1000
     * ms. When the translation ends, the listener starts the next cycle. Returning early once
     * stopped is what breaks the loop.
     */
    private void startFadeAnimation(Animation translateAnimation, final ImageView imageView, final AnimationEndListener animationEndListener) {
        if (stopped) return;
        imageView.setImageDrawable(getTrashDrawable());
        translateAnimation.setDuration(1000);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animationEndListener.onEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imageView.startAnimation(translateAnimation);
        // The fade starts at alpha 1 on every cycle, so an icon that ended fully transparent shows
        // again for its next flight.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView, PropertyValuesHolder.ofFloat("alpha", 1, 0));
        objectAnimator.setDuration(1000);
        objectAnimator.start();
    }

    private ImageView createIconView() {
        ImageView imageView = new ImageView(hostContext);
        // Each icon is 70 dp square and added to this layout, so every startCleanAnimation call
        // adds four more such views.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(DisplayUtils.dpToPx(hostContext, 70), DisplayUtils.dpToPx(hostContext, 70));
        imageView.setLayoutParams(lp);
        addView(imageView);
        return imageView;
    }

    private void animateFromBottom(final ImageView imageView) {
        // TranslateAnimation takes fromX, toX, fromY and toY. Here x starts at a random column in
        // [0, screenWidth) and y at the screen height, and both end at the centre point. Only the
        // x values pass through ScreenUtils.scale; the y values are used as they are.
        Animation translateAnimation = new TranslateAnimation(ScreenUtils.scale(new Random().nextInt(screenWidth)), ScreenUtils.scale(centerX), screenHeight, centerY);
        startFadeAnimation(translateAnimation, imageView, new AnimationEndListener() {
            @Override
            public void onEnd() {
                animateFromBottom(imageView);
            }
        });
    }

    private void animateFromTop(final ImageView imageView) {
        // Same as animateFromBottom, but y starts at 0, the top edge.
        Animation translateAnimation = new TranslateAnimation(ScreenUtils.scale(new Random().nextInt(screenWidth)), ScreenUtils.scale(centerX), 0, centerY);
        startFadeAnimation(translateAnimation, imageView, new AnimationEndListener() {
            @Override
            public void onEnd() {
                animateFromTop(imageView);
            }
        });
    }

    private void animateFromLeft(final ImageView imageView) {
        // Starts at x 0 with a random y in [0, screenHeight).
        Animation translateAnimation = new TranslateAnimation(0, ScreenUtils.scale(centerX), new Random().nextInt(screenHeight), centerY);
        startFadeAnimation(translateAnimation, imageView, new AnimationEndListener() {
            @Override
            public void onEnd() {
                animateFromLeft(imageView);
            }
        });
    }

    private void animateFromRight(final ImageView imageView) {
        // Starts at the scaled screen width, the right edge, with a random y.
        Animation translateAnimation = new TranslateAnimation(ScreenUtils.scale(screenWidth), ScreenUtils.scale(centerX), new Random().nextInt(screenHeight), centerY);
        startFadeAnimation(translateAnimation, imageView, new AnimationEndListener() {
            @Override
            public void onEnd() {
                animateFromRight(imageView);
            }
        });
    }


    /**
     * Six drawables cycled by getTrashDrawable.
     */
    int trashIcons[] = {R.drawable.lj_icon_cl, R.drawable.lj_icon_ad, R.drawable.lj_icon_dwj, R.drawable.lj_icon_hc, R.drawable.lj_icon_nc, R.drawable.lj_icon_xt};

    private Drawable getTrashDrawable() {
        // The modulo keeps the index inside the six entries. For example, the seventh call
        // (iconIndex 6) shows entry 0 again.
        return getResources().getDrawable(trashIcons[iconIndex++ % trashIcons.length]);
    }

    public void startScanAnimation() {
        setVisibility(View.VISIBLE);
        // Spins junkIcon2 counter-clockwise about its own centre, one turn per second, repeated
        // without end; rotateAnimation2 below spins junkIcon3 the other way.
        final RotateAnimation rotateAnimation = new RotateAnimation(0F, -359F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        final RotateAnimation rotateAnimation2 = new RotateAnimation(0F, 359F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        rotateAnimation2.setDuration(1000);
        rotateAnimation2.setRepeatCount(Animation.INFINITE);
        rotateAnimation2.setRepeatMode(Animation.RESTART);
        rotateAnimation2.setInterpolator(new LinearInterpolator());

        // Grows the centre layout from scale 0 to 1 in 500 ms; the two spins start only when this
        // ends, through the listener.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(junkCleanLayout, PropertyValuesHolder.ofFloat("scaleX", 0, 1), PropertyValuesHolder.ofFloat("scaleY", 0, 1));
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                junkIcon2.startAnimation(rotateAnimation);
                junkIcon3.startAnimation(rotateAnimation2);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.start();
    }

    /**
     * Only the two spins are cleared directly. Each flying icon finishes its current flight and
     * then stops, because startFadeAnimation sees the flag.
     */
    public void stopAnimations() {
        stopped = true;
        junkIcon2.clearAnimation();
        junkIcon3.clearAnimation();
    }

    public void startCleanAnimation() {
        // The icons start 200 ms apart (left at once, then bottom, right and top), so their
        // flights are staggered; each keeps looping on its own until stopAnimations.
        final ImageView imageView1 = createIconView();
        final ImageView imageView2 = createIconView();
        final ImageView imageView3 = createIconView();
        final ImageView imageView4 = createIconView();
        animateFromLeft(imageView1);
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateFromBottom(imageView2);
            }
        }, 200);
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateFromRight(imageView3);
            }
        }, 400);
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateFromTop(imageView4);
            }
        }, 600);
    }

    public void setCleanTips(String tips) {
        // Hides the scan line so the tip stands alone in the middle of the container.
        scanItemText.setVisibility(View.GONE);
        tipsText.setGravity(Gravity.CENTER);
        // Replaces the layout params from the XML with centred wrap-content ones, so any rules the
        // layout file gave tipsText are dropped.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tipsText.setLayoutParams(layoutParams);
        tipsText.setText(tips);
    }

    public void setScanItemText(String scanItemTitle) {
        scanItemText.setText(scanItemTitle);
    }

    /**
     * Callback that startFadeAnimation uses to chain one flight cycle to the next.
     */
    public interface AnimationEndListener {
        public void onEnd();
    }
}
