package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

/**
 * Constant state of the CrossFadingDrawable: its own changing configurations (a) and its
 * children's (b).
 */
final class CrossFadingDrawableState extends Drawable.ConstantState {
    int a;
    int b;

    CrossFadingDrawableState(CrossFadingDrawableState state) {
        if (state != null) {
            this.a = state.a;
            this.b = state.b;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        return this.a;
    }

    @Override
    public final Drawable newDrawable() {
        return new CrossFadingDrawable(this);
    }
}
