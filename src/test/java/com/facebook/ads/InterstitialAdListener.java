package com.facebook.ads;

/** Test double of the Facebook SDK's interstitial listener. */
public interface InterstitialAdListener {
    void onAdLoaded(Object ad);

    void onInterstitialDisplayed(Object ad);
}
