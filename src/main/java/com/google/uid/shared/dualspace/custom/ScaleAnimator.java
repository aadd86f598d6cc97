/*
 * Grows a view to one and a half times its size on both axes together, over 200 ms unless
 * setDuration changes it.
 */
package com.google.uid.shared.dualspace.custom;

import android.view.View;

import boost.AnimatorFactory;

public class ScaleAnimator extends BaseViewAnimator {
    public ScaleAnimator() {
        this.duration = 200;
    }

    public void applyAnimation(View view) {
        this.animator.playTogether(
                AnimatorFactory.createFloatAnimator(view, "scaleX", 1.0f, 1.5f),
                AnimatorFactory.createFloatAnimator(view, "scaleY", 1.0f, 1.5f));
    }
}
