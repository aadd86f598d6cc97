package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's VideoController (the SDK is not available here): an ad
 * without video content.
 */
public final class VideoController {

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    /** Whether the ad has video content. */
    public boolean i() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {

        /** The video has ended. */
        public void d() {
        }
    }
}
