/*
 * Wraps one AdMob placement that serves either native ads or interstitials, depending on adType,
 * and keeps at most one preloaded ad of that kind. For native ads, preloadNative fills
 * nativeAdHolder through loadNativeAd, and tryShowNative renders that ad into a container and then
 * preloads a replacement. showInView falls back to a live load when nothing fresh is cached. For
 * interstitials, load fills insertAdHolder, showInsert shows it, clears it and reloads, and
 * tryShow falls back to an interstitial that is shown as soon as it loads. Both holders expire
 * after 55 minutes, and a shown native ad waits in a backup slot until the next render.
 */
package com.google.uid.shared.ads;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.uid.shared.R;
import com.google.uid.shared.ui.activity.FreeTrialActivity;
import com.system.framework.utils.AppContext;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.boost.Logger;
import app.boost.PayConfig;
import app.boost.StatisticsManager;

public class AdUnitImpl extends AdProvider {

    /**
     * This is the ad tryShowNative renders. Each successful preload in preloadNative() replaces it.
     */
    private NativeAdHolder nativeAdHolder;
    /**
     * Holds the previously shown native ad after a preload has replaced it; destroyBackupNative
     * releases it, and tryShowNative calls that after each render.
     */
    private NativeAdHolder backupNativeAdHolder;
    /**
     * Set under the object lock in load and cleared by the ad listener when the request ends
     * either way; while it is set, further load calls do nothing.
     */
    private boolean insertLoading = false;
    /**
     * Same role for native preloads: set in the synchronized block of preloadNative and cleared in
     * its callback on success or failure.
     */
    private boolean nativeLoading = false;
    /**
     * Preloaded interstitial, set when a load succeeds and cleared by showInsert once shown, so
     * isReady reports false until the next load finishes.
     */
    private InsertAdHolder insertAdHolder;

    /**
     * adType selects which half of the class is active: showInView, preloadNative, tryShow and
     * load check it and return false or do nothing for the other type.
     */
    public AdUnitImpl(AdConstants.AdType adType, String placementId, String adUnitId) {
        super(adType, placementId, adUnitId, 2);
    }

    /**
     * Inflates the app-install layout, binds its text, icon and either the media or the image view
     * to the ad, attaches the ad, and then replaces whatever the container holds. view must be a
     * ViewGroup or the cast fails.
     */
    private void renderAppInstallAd(NativeAppInstallAd ad, Context context, View view) {
        NativeAppInstallAdView adView = (NativeAppInstallAdView) LayoutInflater.from(context)
                .inflate(R.layout.admob_ad_app_install, null);
        VideoController videoController = ad.j();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void d() {
                super.d();
            }
        });
        adView.setImageView(adView.findViewById(R.id.ad_image));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(ad.b());
        ((TextView) adView.getBodyView()).setText(ad.d());
        ((Button) adView.getCallToActionView()).setText(ad.f());
        ((ImageView) adView.getIconView()).setImageDrawable(ad.e().a());

        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);

        // Show the media view when the ad has video content, otherwise the first image.
        if (videoController.i()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // Only the first image is shown; an empty list leaves the image view without a
            // drawable.
            List<NativeAd.Image> images = ad.c();

            if (!images.isEmpty()) {
                mainImageView.setImageDrawable(images.get(0).a());
            }
        }
        adView.setNativeAd(ad);
        ((ViewGroup) view).removeAllViews();
        ((ViewGroup) view).addView(adView);
    }

    /**
     * Same steps as renderAppInstallAd for a content ad, but with the content layout, a logo view
     * that is hidden when the ad has no logo, and no video branch.
     */
    private void renderContentAd(NativeContentAd ad, Context context, View view) {
        NativeContentAdView adView = (NativeContentAdView) LayoutInflater.from(context)
                .inflate(R.layout.admob_ad_content, null);
        adView.setImageView(adView.findViewById(R.id.ad_image));
        adView.setLogoView(adView.findViewById(R.id.ad_app_icon));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        ((TextView) adView.getHeadlineView()).setText(ad.b());
        ((TextView) adView.getBodyView()).setText(ad.d());
        ((Button) adView.getCallToActionView()).setText(ad.f());
        if (ad.e() != null) {
            ((ImageView) adView.getLogoView()).setImageDrawable(ad.e().a());
        } else {
            adView.getLogoView().setVisibility(View.GONE);
        }
        List<NativeAd.Image> images = ad.c();
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).a());
        }
        adView.setNativeAd(ad);
        ((ViewGroup) view).removeAllViews();
        ((ViewGroup) view).addView(adView);
    }

    /**
     * Issues one native request for the placement and registers a listener for each requested
     * format, so onNativeLoaded receives the ad with a flag that tells which format it is. With
     * both flags false it returns without calling the callback at all. Failures go to
     * onNativeFailed, and clicks are broadcast and counted. callback must be non-null.
     */
    public void loadNativeAd(final Context context, boolean loadAppInstall, boolean loadContent, final AdCallback callback) {
        if (!loadAppInstall && !loadContent) {
            return;
        }

        // placementId goes to the SDK request, while adUnitId is the key used with AdHelper and
        // with the scene-name check in load.
        AdLoader.Builder builder = new AdLoader.Builder(context, placementId);
        if (loadAppInstall) {
            builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
                @Override
                public void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
                    callback.onNativeLoaded(appInstallAd, true);
                }
            });
        }
        if (loadContent) {
            builder.forContentAd(new NativeContentAd.OnContentAdLoadedListener() {
                @Override
                public void onContentAdLoaded(NativeContentAd contentAd) {
                    callback.onNativeLoaded(contentAd, false);
                }
            });
        }
        VideoOptions videoOptions = new VideoOptions.Builder()
                .a(true)
                .a();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions);

        NativeAdOptions adOptions = adOptionsBuilder.a();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.onNativeFailed(errorCode);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                //广告点击全局广播
                Intent intent = new Intent("com.google.native.ad.click");
                AppContext.getContext().sendBroadcast(intent);
                StatisticsManager.getInstance().sendNormalStatistics("ad_result", buildStatAction("admob_native_click"), placementId, false);
            }
        }).a();
        AdRequest adRequest = new AdRequest.Builder().a();
        adLoader.loadAd(adRequest);
    }

    /**
     * Renders the cached native ad when one exists and is under 55 minutes old, marks it shown,
     * releases the backup and preloads a replacement, then returns true. Otherwise it returns
     * false and starts a preload only when loadIfNeeded is false.
     */
    public boolean tryShowNative(Context context, View view, boolean loadIfNeeded) {
        if (nativeAdHolder != null && nativeAdHolder.isFresh()) {
            if (nativeAdHolder.isAppInstall()) {
                renderAppInstallAd((NativeAppInstallAd) nativeAdHolder.getAd(), context, view);
            } else {
                renderContentAd((NativeContentAd) nativeAdHolder.getAd(), context, view);
            }
            nativeAdHolder.shown = true;
            // The backup holds the ad shown before the latest preload, and it is released only
            // now, after a newer ad has been rendered.
            destroyBackupNative();
            // Order matters here. preloadNative() refuses while the cached ad is fresh and
            // unshown, so shown must be set first or no replacement would be loaded.
            preloadNative(AppContext.getContext(), true);
            StatisticsManager.getInstance().sendNormalStatistics("ad_result", buildStatAction("admob_native_show"), placementId, false);
            return true;
        } else {
            if (!loadIfNeeded) {
                preloadNative(AppContext.getContext(), true);
            }
        }
        return false;
    }

    /**
     * For NATIVE units it returns true once either a cached ad was rendered or a live load has
     * started that renders into view when it arrives. With probe set and nothing cached, it
     * instead calls listener.onAction and returns false without loading. listener.onClosed follows
     * a render and onAction a failure; the listener may be null. Other unit types return false.
     */
    @Override
    public boolean showInView(final Context context, final View view, boolean probe, final AdMgr.AdActionListener listener) {
        if (adType == AdConstants.AdType.NATIVE) {
            if (!tryShowNative(context, view, probe)) {
                if (probe) {
                    if (listener != null) {
                        listener.onAction();
                    }
                    return false;
                }
                StatisticsManager.getInstance().sendNormalStatistics("ad_result", buildStatAction("admob_native_loading"), placementId, false);
                // This live load renders straight into the view and reports to the listener; it
                // never fills nativeAdHolder, so it does not count as a preload.
                loadNativeAd(context, true, true, new AdCallback() {
                    @Override
                    public void onNativeLoaded(NativeAd ad, boolean isAppInstall) {
                        if (isAppInstall) {
                            renderAppInstallAd((NativeAppInstallAd) ad, context, view);
                        } else {
                            renderContentAd((NativeContentAd) ad, context, view);
                        }

                        // recordShown runs on both the cached path and the live path, and only
                        // after an ad has been rendered.
                        AdHelper.recordShown(adUnitId);
                        if (listener != null) {
                            listener.onClosed();
                        }
                        StatisticsManager.getInstance().sendNormalStatistics("ad_result", buildStatAction("admob_native_show"), placementId, false);
                    }

                    @Override
                    public void onNativeFailed(int errorCode) {
                        StatisticsManager.getInstance().sendNormalStatistics("ad_result", buildStatAction("admob_native_failed"), String.valueOf(errorCode), false);
                        if (listener != null) {
                            listener.onAction();
                        }
                    }
                });
            } else {
                AdHelper.recordShown(adUnitId);
                if (listener != null) {
                    listener.onClosed();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Interstitial counterpart of showInView. When showInsert finds a fresh cached ad, this
     * returns true. If none is cached and loadIfNeeded is true, it returns false. Otherwise it
     * requests a new interstitial that is shown as soon as it loads, and it returns true before
     * that happens. Non-INSERT units return false.
     */
    @Override
    public boolean tryShow(Context context, boolean loadIfNeeded) {
        if (adType == AdConstants.AdType.INSERT) {
            if (!showInsert(context, loadIfNeeded)) {
                if (loadIfNeeded) {
                    return false;
                }
                StatisticsManager.getInstance().sendNormalStatistics("ad_result", buildStatAction("admob_insert_loading"), placementId, false);

                // A separate interstitial from the preloaded one: it is never stored in
                // insertAdHolder, and a failed load is only counted, with no fallback.
                final InterstitialAd interstitialAd = new InterstitialAd(context);
                interstitialAd.a(placementId);
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdLeftApplication() {
                        StatisticsManager.getInstance().sendNormalStatistics("ad_result", buildStatAction("admob_insert_click"), placementId, false);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        StatisticsManager.getInstance().sendNormalStatistics("ad_result", buildStatAction("admob_insert_failed"), String.valueOf(errorCode), false);
                    }

                    @Override
                    public void onAdLoaded() {
                        interstitialAd.f();
                        AdHelper.recordShown(adUnitId);
                        StatisticsManager.getInstance().sendNormalStatistics("ad_result", buildStatAction("admob_insert_show"), placementId, false);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().a();
                interstitialAd.loadAd(adRequest);
            } else {
                AdHelper.recordShown(adUnitId);
            }
            return true;
        }
        return false;
    }

    /**
     * Only INSERT units load here; native preloading goes through preloadNative(). Nothing
     * happens while a load is in flight or a fresh interstitial is cached. With retry set, a failed
     * load falls back to the Facebook placement mapped to this unit, if one exists.
     */
    @Override
    synchronized public void load(final Context context, final boolean retry) {
        if (adType == AdConstants.AdType.INSERT) {
            // This check-and-set is atomic because load is synchronized; the listener callbacks
            // below run later, outside the lock.
            if (!insertLoading && (insertAdHolder == null || !insertAdHolder.isFresh())) {
                insertLoading = true;

                StatisticsManager.getInstance().sendNormalStatistics("ad_preload_result", buildStatAction("admob_insert_loading"), placementId, false);
                Logger.debug("AdMgr", buildStatAction("admob_insert_loading"));

                final InterstitialAd interstitialAd = new InterstitialAd(context);
                interstitialAd.a(placementId);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Only a missing or stale holder reaches this point, so the new holder
                        // replaces nothing fresh and restarts the 55-minute clock.
                        insertAdHolder = new InsertAdHolder(interstitialAd);
                        insertLoading = false;
                        Logger.debug("AdMgr", buildStatAction("admob_insert_done"));
                        StatisticsManager.getInstance().sendNormalStatistics("ad_preload_result", buildStatAction("admob_insert_done"), placementId, false);
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Logger.debug("AdMgr", buildStatAction("admob_insert_click"));
                        StatisticsManager.getInstance().sendNormalStatistics("ad_result", buildStatAction("admob_insert_click"), placementId, false);
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        insertLoading = false;
                        StatisticsManager.getInstance().sendNormalStatistics("ad_preload_result", buildStatAction("admob_insert_failed"), String.valueOf(errorCode), false);
                        Logger.debug("AdMgr", buildStatAction("admob_insert_failed") + " Error code:" + errorCode + " Id=" + placementId);

                        // The AdMob request is not reissued here; the next AdMob attempt comes
                        // from a later load call, such as the one in showInsert.
                        if (retry) {
                            String fbAdId = AdHelper.getFbAdId(adUnitId);
                            if (fbAdId != null) {
                                FbAdClient.getInstance().preloadInsert(fbAdId, adUnitId, null);
                            }
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClosed() {
                        Logger.debug("AdMobAdItem", "onAdClosed");
                        // Closing any interstitial except the background screen-on scene
                        // increments the close counter and calls
                        // FreeTrialActivity.launchIfEligible; the check compares adUnitId, not
                        // placementId.
                        if (!TextUtils.equals(AdConstants.AdSceneNames.bgScreenOnInsertScene, adUnitId)) {
                            PayConfig.incrementCloseAdsCount();
                            FreeTrialActivity.launchIfEligible(false);
                        }
                    }
                });
                AdRequest adRequest = new AdRequest.Builder().a();
                interstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * Reports only on the preloaded interstitial; a cached native ad never makes this true.
     */
    @Override
    public boolean isReady() {
        return insertAdHolder != null && insertAdHolder.isFresh();
    }

    /**
     * 释放已经展示过的原生广告。
     */
    @Override
    public void destroy() {
        // An unshown native ad is kept for the next render, and the backup slot is not touched
        // here; destroyBackupNative handles that slot.
        Logger.debug("AdMgr", "NativeAd =" + nativeAdHolder);
        if (nativeAdHolder != null && nativeAdHolder.shown) {
            Logger.debug("AdMgr", "NativeAd is Shown=true");
            nativeAdHolder.destroy();
            nativeAdHolder = null;
        }
    }

    /**
     * Preloads a native ad. The nativeLoading check-and-set sits inside the lock so two callers
     * can't both start a request. The request itself runs outside the lock. It returns early for
     * non-native units, while a load is pending, or while a fresh unshown ad is cached.
     */
    @Override
    public void preloadNative(final Context context, boolean probe) {
        synchronized (this) {
            if (adType != AdConstants.AdType.NATIVE) {
                return;
            }
            if (nativeLoading) {
                return;
            }
            // A stale ad does not block the load either: with a cached ad 60 minutes old, the
            // request goes ahead.
            if (nativeAdHolder != null && nativeAdHolder.isFresh() && !nativeAdHolder.shown) {
                return;
            }

            nativeLoading = true;
            // begin load
        }

        StatisticsManager.getInstance().sendNormalStatistics("ad_preload_result", buildStatAction("admob_native_loading"), placementId, false);
        loadNativeAd(context, true, true, new AdCallback() {
            @Override
            public void onNativeLoaded(NativeAd ad, boolean isAppInstall) {
                Logger.debug("AdMgr", buildStatAction("admob_native_done"));
                // There are three cases for the slot: an empty slot takes the new ad, an unshown
                // ad is destroyed and replaced, and a shown ad moves to backupNativeAdHolder.
                if (nativeAdHolder == null) {
                    nativeAdHolder = new NativeAdHolder(ad, isAppInstall);
                } else if (!nativeAdHolder.shown) {
                    // Never rendered, so not on screen: it is released and the backup stays.
                    nativeAdHolder.destroy();
                    nativeAdHolder = new NativeAdHolder(ad, isAppInstall);
                } else {
                    backupNativeAdHolder = nativeAdHolder;
                    nativeAdHolder = new NativeAdHolder(ad, isAppInstall);
                }
                nativeLoading = false;
                StatisticsManager.getInstance().sendNormalStatistics("ad_preload_result", buildStatAction("admob_native_done"), placementId, false);
            }

            @Override
            public void onNativeFailed(int errorCode) {
                // A failure only clears the flag; the old holder, whether shown or stale, stays
                // until the next successful preload.
                nativeLoading = false;
                Logger.debug("AdMgr", buildStatAction("admob_native_failed") + " errorCode:" + errorCode);
                StatisticsManager.getInstance().sendNormalStatistics("ad_preload_result", buildStatAction("admob_native_failed"), String.valueOf(errorCode), false);
            }
        });
    }

    /**
     * Does nothing when there is no backup; otherwise it destroys the backup and empties the slot.
     */
    public void destroyBackupNative() {
        if (backupNativeAdHolder != null) {
            backupNativeAdHolder.destroy();
            backupNativeAdHolder = null;
        }
    }

    /**
     * Shows the cached interstitial if it is under 55 minutes old, clears the slot and starts a
     * replacement load with retry on. The slot must be cleared before load is called, because load
     * does nothing while a fresh holder exists. Otherwise it returns false and loads only when
     * loadIfNeeded is false.
     */
    public boolean showInsert(Context context, boolean loadIfNeeded) {
        if (insertAdHolder != null && insertAdHolder.isFresh()) {
            insertAdHolder.getInterstitial().f();
            insertAdHolder = null;
            load(AppContext.getContext(), true);

            Logger.debug("AdMgr", buildStatAction("admob_insert_show"));
            StatisticsManager.getInstance().sendNormalStatistics("ad_result", buildStatAction("admob_insert_show"), placementId, false);
            return true;
        } else {
            if (!loadIfNeeded) {
                load(AppContext.getContext(), true);
            }
        }
        return false;
    }

    /**
     * Receives the results of loadNativeAd; isAppInstall tells the receiver which cast and which
     * renderer to use.
     */
    public interface AdCallback {

        void onNativeLoaded(NativeAd ad, boolean isAppInstall);

        void onNativeFailed(int errorCode);

    }

    /**
     * Cached native ad with its load time and shown flag. isFresh uses a 55-minute window, so an
     * ad loaded 54 minutes ago is fresh and one loaded 55 minutes ago is not.
     */
    private static class NativeAdHolder {

        NativeAd ad;
        boolean appInstall;
        long loadTime;
        boolean shown;

        public NativeAdHolder(NativeAd ad, boolean appInstall) {
            this.ad = ad;
            this.appInstall = appInstall;
            this.loadTime = System.currentTimeMillis();
            this.shown = false;
        }

        public boolean isFresh() {
            return (System.currentTimeMillis() - loadTime) < TimeUnit.MINUTES.toMillis(55);
        }

        public NativeAd getAd() {
            return ad;
        }

        public boolean isAppInstall() {
            return appInstall;
        }

        /**
         * Dispatches on the ad's concrete type and then nulls the field, so a repeated call does
         * nothing and getAd returns null afterwards.
         */
        public void destroy() {
            if (ad != null) {
                if (ad instanceof NativeAppInstallAd) {
                    ((NativeAppInstallAd) ad).n();
                } else if (ad instanceof NativeContentAd) {
                    ((NativeContentAd) ad).l();
                }
                ad = null;
            }
        }
    }

    /**
     * Preloaded interstitial with its load time; it follows the same 55-minute rule as
     * NativeAdHolder, counted from construction in onAdLoaded.
     */
    private static class InsertAdHolder {

        InterstitialAd interstitial;
        long loadTime;

        public InsertAdHolder(InterstitialAd interstitial) {
            this.interstitial = interstitial;
            this.loadTime = System.currentTimeMillis();
        }

        public boolean isFresh() {
            return (System.currentTimeMillis() - loadTime) < TimeUnit.MINUTES.toMillis(55);
        }

        public InterstitialAd getInterstitial() {
            return interstitial;
        }
    }
}
