package com.google.uid.shared.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

/**
 * Test shadow: the ad network fills every interstitial request, and a shown ad is closed at once
 * by the user.
 */
@Implements(InterstitialAd.class)
public class FilledInterstitial {
    static int shown;

    @RealObject
    InterstitialAd real;

    private AdListener listener() {
        return ReflectionHelpers.getField(real, "listener");
    }

    @Implementation
    protected void loadAd(AdRequest request) {
        listener().onAdLoaded();
    }

    @Implementation
    protected void f() {
        shown++;
        listener().onAdOpened();
        listener().onAdClosed();
    }
}
