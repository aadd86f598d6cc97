/*
 * Constant state for the shared empty drawable: it reports no configuration changes, and
 * newDrawable always returns EmptyDrawable.a.
 */
package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

final class EmptyDrawableState extends Drawable.ConstantState
{
    @Override
    public final int getChangingConfigurations()
    {
        return 0;
    }

    @Override
    public final Drawable newDrawable()
    {
        return EmptyDrawable.a;
    }
}
