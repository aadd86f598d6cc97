package com.google.android.gms.common.images;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Loads images for ImageRequests; only its listener type is used here.
 */
public final class ImageManager {
    private ImageManager() {
    }

    /**
     * Receives the drawable for a uri, the placeholder or the loaded image as isRequestedDrawable
     * tells.
     */
    public interface OnImageLoadedListener {
        void onImageLoaded(Uri uri, Drawable drawable, boolean isRequestedDrawable);
    }
}
