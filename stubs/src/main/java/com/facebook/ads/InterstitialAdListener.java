package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's InterstitialAdListener (the SDK is not
 * available here): the callbacks that the ad host forwards.
 */
public interface InterstitialAdListener {

    void onError(InterstitialAd ad, AdError error);

    void onAdLoaded(InterstitialAd ad);

    void onAdClicked(InterstitialAd ad);

    void onLoggingImpression(InterstitialAd ad);

    void onInterstitialDisplayed(InterstitialAd ad);

    void onInterstitialDismissed(InterstitialAd ad);
}
