/*
 * Wraps a platform AnimatorSet in the boost Animator type. The wrapped set sits in the inherited
 * animator field, and each method unwraps it through set() and delegates to it.
 */
package boost;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * Plays its animators together over android.animation.AnimatorSet.
 */
public class AnimatorSet extends Animator {
    public AnimatorSet() {
        super(new android.animation.AnimatorSet());
    }

    /**
     * The cast always holds, because the only constructor passes a platform AnimatorSet.
     */
    private android.animation.AnimatorSet set() {
        return (android.animation.AnimatorSet) animator;
    }

    public void playTogether(Animator... animators) {
        // Each boost Animator is unwrapped to its platform animator in the same order before the
        // set plays them together.
        android.animation.Animator[] items = new android.animation.Animator[animators.length];
        for (int i = 0; i < animators.length; i++) {
            items[i] = animators[i].animator;
        }
        set().playTogether(items);
    }

    public AnimatorSet setDuration(long duration) {
        set().setDuration(duration);
        return this;
    }

    public void setInterpolator(Interpolator interpolator) {
        set().setInterpolator(interpolator);
    }

    public void setStartDelay(long delay) {
        set().setStartDelay(delay);
    }

    public void addListener(final AnimatorListener listener) {
        set().addListener(new android.animation.Animator.AnimatorListener() {
            public void onAnimationStart(android.animation.Animator a) {
                listener.onAnimationStart(AnimatorSet.this);
            }

            public void onAnimationEnd(android.animation.Animator a) {
                listener.onAnimationEnd(AnimatorSet.this);
            }

            public void onAnimationCancel(android.animation.Animator a) {
                listener.onAnimationCancel(AnimatorSet.this);
            }

            public void onAnimationRepeat(android.animation.Animator a) {
                listener.onAnimationRepeat(AnimatorSet.this);
            }
        });
    }

    public void setTarget(View target) {
        set().setTarget(target);
    }

    public void start() {
        set().start();
    }
}
