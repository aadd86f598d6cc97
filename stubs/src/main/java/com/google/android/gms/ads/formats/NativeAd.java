package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for the Google Mobile Ads SDK's NativeAd (the SDK is not available here). Only the SDK
 * creates native ads, and the stand-in loader never fills, so no instance exists.
 */
public abstract class NativeAd {

    public abstract static class Image {

        /** The image's drawable. */
        public abstract Drawable a();
    }
}
