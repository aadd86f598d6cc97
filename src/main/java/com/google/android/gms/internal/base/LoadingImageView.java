/*
 * ImageView placeholder whose static methods and drawing and measuring overrides each throw
 * NoSuchMethodError when called.
 */
package com.google.android.gms.internal.base;

import android.graphics.Canvas;
import android.net.Uri;
import android.widget.ImageView;

public final class LoadingImageView extends ImageView
{
    public static void a(int id)
    {
        throw new NoSuchMethodError();
    }

    public static void a(Uri uri)
    {
        throw new NoSuchMethodError();
    }

    public static int a()
    {
        throw new NoSuchMethodError();
    }

    @Override
    protected final void onDraw(Canvas canvas)
    {
        throw new NoSuchMethodError();
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        throw new NoSuchMethodError();
    }

    /**
     * Protected, so instances come only from subclasses or this package; it passes a null Context
     * straight to ImageView.
     */
    protected LoadingImageView()
    {
        super(null);
    }
}
