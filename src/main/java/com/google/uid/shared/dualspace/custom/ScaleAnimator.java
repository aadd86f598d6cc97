package com.google.uid.shared.dualspace.custom;

import android.view.View;

import boost.Animator;
import boost.AnimatorFactory;
import boost.AnimatorSet;

/**
 * Grows the view to 1.5 times its size on both axes, for example 100 px wide to 150 px. This takes
 * 200 ms.
 */
public class ScaleAnimator extends BaseViewAnimator {
    public ScaleAnimator() {
        this.duration = 200;
    }

    public void applyAnimation(View view) {
        AnimatorSet animatorSet = this.animator;
        Animator[] animatorArr = new Animator[2];
        animatorArr[0] = AnimatorFactory.createFloatAnimator(view, "scaleX", 1.0f, 1.5f);
        animatorArr[1] = AnimatorFactory.createFloatAnimator(view, "scaleY", 1.0f, 1.5f);
        // Both axes run together, so the view scales evenly about its pivot.
        animatorSet.playTogether(animatorArr);
    }
}
