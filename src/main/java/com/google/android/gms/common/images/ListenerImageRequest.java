/*
 * Delivers an image result to an OnImageLoadedListener held only through a weak reference, so the
 * request does not keep the listener alive. Deliveries flagged as from cache are dropped. Two
 * requests are equal only while both listeners are still reachable and equal and their Uri keys
 * match.
 */
package com.google.android.gms.common.images;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.common.internal.Objects;

import java.lang.ref.WeakReference;

public final class ListenerImageRequest extends ImageRequest {
    private WeakReference<ImageManager.OnImageLoadedListener> c;

    public ListenerImageRequest(ImageManager.OnImageLoadedListener listener, Uri uri) {
        super(uri, 0);
        com.google.android.gms.common.internal.Asserts.checkNotNull(listener);
        this.c = new WeakReference<>(listener);
    }

    @Override
    protected final void a(Drawable drawable, boolean isLoaded, boolean isFromCache, boolean isRequestedDrawable) {
        // Cache-flagged deliveries, such as the null drawable ImageRequest sends while g is set,
        // never reach the listener.
        if (!isFromCache) {
            ImageManager.OnImageLoadedListener listener = this.c.get();
            if (listener != null) {
                listener.onImageLoaded(this.a.a, drawable, isRequestedDrawable);
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ListenerImageRequest)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        ListenerImageRequest request = (ListenerImageRequest) o;
        ImageManager.OnImageLoadedListener listener = this.c.get();
        ImageManager.OnImageLoadedListener otherListener = request.c.get();
        // Once either listener has been collected the requests compare unequal; only the identity
        // check above still returns true.
        return (otherListener == null || listener == null || !Objects.equal(otherListener, listener) || !Objects.equal(request.a, this.a)) ? false : true;
    }

    @Override
    public final int hashCode() {
        // Hashes only the Uri key, which equals also requires to match, so equal requests hash
        // alike.
        return Objects.hashCode(new Object[]{this.a});
    }
}
