/*
 * A drawable that paints nothing and ignores alpha and color filter. One shared instance serves as
 * the blank, and its constant state hands back that same instance, so copying it never creates new
 * objects.
 */
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * The shared empty drawable that stands in for a missing child of CrossFadingDrawable: it draws
 * nothing.
 */
final class EmptyDrawable extends Drawable {
    static final EmptyDrawable a = new EmptyDrawable();
    private static final EmptyDrawableState b = new EmptyDrawableState();

    @Override
    public final void draw(Canvas canvas) {
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        // Reports full transparency, which matches a draw method that paints nothing.
        return PixelFormat.TRANSPARENT;
    }

    @Override
    public final ConstantState getConstantState() {
        return b;
    }
}
