/*
 * Base for view animations built on one reusable AnimatorSet. A caller chains the setters and then
 * calls animate. That call resets the view to its neutral transform and lets the subclass add its
 * animators through applyAnimation. It then copies duration, interpolator and delay onto the set,
 * attaches the listener bridge once, and starts the set on the view.
 */
package com.google.uid.shared.dualspace.custom;

import android.view.View;
import android.view.animation.Interpolator;

import boost.Animator;
import boost.AnimatorSet;
import boost.ViewPropertyHelper;

public abstract class BaseViewAnimator {
    /**
     * Shared with subclasses: applyAnimation fills this set, and runAnimation configures and
     * starts it.
     */
    protected AnimatorSet animator = new AnimatorSet();
    /**
     * In milliseconds; stays 200 unless a subclass or setDuration changes it.
     */
    protected long duration = 200;
    private Interpolator interpolator;
    private AnimationListener listener;
    /** The set is reused, so the forwarding listener is added on the first run only. */
    private boolean listenerAdded;
    private long startDelay;

    public interface AnimationListener {
        void onAnimationCancel(Animator animator);

        void onAnimationEnd(Animator animator);

        void onAnimationRepeat(Animator animator);

        void onAnimationStart(Animator animator);
    }

    public abstract void applyAnimation(View view);

    public BaseViewAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseViewAnimator setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public BaseViewAnimator setListener(AnimationListener listener) {
        this.listener = listener;
        return this;
    }

    public BaseViewAnimator setStartDelay(long delay) {
        this.startDelay = delay;
        return this;
    }

    /**
     * The reset must come before applyAnimation so its animators start from neutral values. The
     * timing settings must be on the set before start.
     */
    protected void runAnimation(View view) {
        resetViewProperties(view);
        applyAnimation(view);
        this.animator.setDuration(this.duration);
        if (this.interpolator != null) {
            this.animator.setInterpolator(this.interpolator);
        }
        // A zero or negative delay leaves the set's delay as it was.
        if (this.startDelay >0) {
            this.animator.setStartDelay(this.startDelay);
        }
        if (this.listener != null && !this.listenerAdded) {
            this.listenerAdded = true;
            // The bridge reads the listener field at each callback, so a listener passed later to
            // setListener gets the events without a second bridge.
            this.animator.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animator) {
                    BaseViewAnimator.this.listener.onAnimationStart(animator);
                }

                public void onAnimationEnd(Animator animator) {
                    BaseViewAnimator.this.listener.onAnimationEnd(animator);
                }

                public void onAnimationCancel(Animator animator) {
                    BaseViewAnimator.this.listener.onAnimationCancel(animator);
                }

                public void onAnimationRepeat(Animator animator) {
                    BaseViewAnimator.this.listener.onAnimationRepeat(animator);
                }
            });
        }
        this.animator.setTarget(view);
        this.animator.start();
    }

    /**
     * Restores full opacity, unit scale, and zero translation and rotation, so each run begins
     * from the same state whatever an earlier run left.
     */
    public static void resetViewProperties(View view) {
        ViewPropertyHelper.setAlpha(view, 1.0f);
        ViewPropertyHelper.setScaleX(view, 1.0f);
        ViewPropertyHelper.setScaleY(view, 1.0f);
        ViewPropertyHelper.setTranslationX(view, 0.0f);
        ViewPropertyHelper.setTranslationY(view, 0.0f);
        ViewPropertyHelper.setRotation(view, 0.0f);
        ViewPropertyHelper.setRotationX(view, 0.0f);
        ViewPropertyHelper.setRotationY(view, 0.0f);
    }

    public void animate(View view) {
        runAnimation(view);
    }
}
