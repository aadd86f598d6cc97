package com.google.android.gms.common.images;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.internal.base.CrossFadingDrawable;
import com.google.android.gms.internal.base.LoadingImageView;

import java.lang.ref.WeakReference;

/**
 * Shows the result in an ImageView. The view is held weakly so a pending request does not keep it
 * alive.
 */
public final class ImageViewImageRequest extends ImageRequest {
    private WeakReference<ImageView> c;

    public ImageViewImageRequest(ImageView imageView, int resourceId) {
        super(null, resourceId);
        com.google.android.gms.common.internal.Asserts.checkNotNull(imageView);
        this.c = new WeakReference<>(imageView);
    }

    public ImageViewImageRequest(ImageView imageView, Uri uri) {
        super(uri, 0);
        com.google.android.gms.common.internal.Asserts.checkNotNull(imageView);
        this.c = new WeakReference<>(imageView);
    }

    @Override
    protected final void a(Drawable drawable, boolean isLoaded, boolean isFromCache, boolean isRequestedDrawable) {
        Uri uri = null;
        ImageView imageView = this.c.get();
        // If the view has been collected, the result is dropped.
        if (imageView != null) {
            // Only nullness matters here: non-null when the drawable is neither from cache nor the
            // requested one.
            Object placeholderFlag = (isFromCache || isRequestedDrawable) ? null : 1;
            if (placeholderFlag != null && (imageView instanceof LoadingImageView)) {
                int currentPlaceholderResId = LoadingImageView.a();
                // The same placeholder is already shown.
                if (this.b != 0 && currentPlaceholderResId == this.b) {
                    return;
                }
            }
            // When this is true, target below is always a new CrossFadingDrawable, which makes the
            // later cast valid.
            boolean shouldCrossFade = a(isLoaded, isFromCache);
            Drawable target = drawable;
            if (shouldCrossFade) {
                target = imageView.getDrawable();
                // If the current drawable is already a CrossFadingDrawable, its a() is used as the
                // start, so one is never wrapped in another.
                Drawable previous = target != null ? target instanceof CrossFadingDrawable ? ((CrossFadingDrawable) target).a() : target : null;
                target = new CrossFadingDrawable(previous, drawable);
            }
            imageView.setImageDrawable(target);
            if (imageView instanceof LoadingImageView) {
                if (isRequestedDrawable) {
                    // The uri is recorded only for the requested drawable; otherwise null is
                    // passed.
                    uri = this.a.a;
                }
                LoadingImageView.a(uri);
                // This.b is passed only when placeholderFlag is set, else 0.
                LoadingImageView.a(placeholderFlag != null ? this.b : 0);
            }
            if (shouldCrossFade) {
                ((CrossFadingDrawable) target).a(250);
            }
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ImageViewImageRequest)) {
            return false;
        }
        if (this == o) {
            return true;
        }
        ImageViewImageRequest request = (ImageViewImageRequest) o;
        ImageView imageView = this.c.get();
        ImageView otherImageView = request.c.get();
        // Requests are equal only while both views are still reachable and match. A collected view
        // makes them unequal.
        return (otherImageView == null || imageView == null || !Objects.equal(otherImageView, imageView)) ? false : true;
    }

    @Override
    public final int hashCode() {
        // The constant hash stays consistent with equals, whose result changes as views are
        // collected. All instances share one bucket.
        return 0;
    }
}
