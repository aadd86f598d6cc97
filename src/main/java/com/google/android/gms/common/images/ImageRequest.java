/*
 * Base for an image request that turns a decoded bitmap, a fallback resource or an empty result
 * into a Drawable and passes it to the subclass's abstract a(Drawable, boolean, boolean, boolean).
 * Flags tell the subclass whether the image was loaded, came from cache or is the requested one.
 * Field a keys the request by its Uri, and a(boolean, boolean) lets subclasses decide whether to
 * cross-fade.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.internal.base.zak;

public abstract class ImageRequest {
    private boolean g = true;
    private boolean e = true;
    private boolean d = false;
    private boolean f = false;
    final UriKey a;
    private int c = 0;
    protected int b = 0;

    public ImageRequest(Uri uri, int resourceId) {
        this.a = new UriKey(uri);
        this.b = resourceId;
    }

    /**
     * Wraps the bitmap with the context's resources and delivers it as the requested drawable,
     * never flagged as from cache.
     */
    final void a(Context context, Bitmap bitmap, boolean isLoaded) {
        com.google.android.gms.common.internal.Asserts.checkNotNull(bitmap);
        a(new BitmapDrawable(context.getResources(), bitmap), isLoaded, false, true);
    }

    final void a(Context context, zak handler) {
        // g starts true, so this delivers a null drawable with isFromCache set.
        if (this.g) {
            a(null, false, true, false);
        }
    }

    /**
     * When b is 0 no resource lookup is made and a null drawable is delivered.
     */
    final void a(Context context, zak handler, boolean isLoaded) {
        Drawable drawable = null;
        if (this.b != 0) {
            drawable = context.getResources().getDrawable(this.b);
        }
        a(drawable, isLoaded, false, false);
    }

    protected abstract void a(Drawable drawable, boolean isLoaded, boolean isFromCache, boolean isRequestedDrawable);

    /**
     * True only while e is set and the drawable is neither loaded nor from cache; e starts true
     * and nothing here clears it.
     */
    protected final boolean a(boolean isLoaded, boolean fromCache) {
        return this.e && !fromCache && !isLoaded;
    }
}
