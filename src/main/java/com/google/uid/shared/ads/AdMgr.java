package com.google.uid.shared.ads;

import android.app.Activity;
import android.content.Context;

import app.boost.AppPrefs;
import app.boost.PayManager;

/**
 * Holds the app's ad units, one per scene, and decides when an interstitial may show.
 */
public class AdMgr {

    /** AdMob placement of the main-screen interstitial (set when the app is registered). */
    public static final String MAIN_INSERT_PLACEMENT_ID = "YOUR_ADMOB_MAIN_INSERT_ID";

    /** False while the main screen is paused: its interstitial must not show then. */
    public static boolean canShowAd = true;

    private static final AdMgr instance = new AdMgr();

    private volatile boolean initialized;
    private AdProvider mainInsertAd;
    private String launchPackage;
    private int launchSource;

    public static AdMgr getInstance() {
        return instance;
    }

    public interface AdActionListener {
        /** No ad was shown: the caller goes on with its action. */
        void onAction();

        /** An ad was shown. */
        void onClosed();
    }

    /**
     * Creates the ad units and starts the offer-wall SDK. Runs once per process, from the
     * Application.
     */
    public synchronized void initAds(Context app) {
        if (mainInsertAd == null) {
            mainInsertAd = new AdUnitImpl(AdConstants.AdType.INSERT, MAIN_INSERT_PLACEMENT_ID,
                    AdConstants.AdSceneNames.mainInsertScene);
        }
        MintegralManager.getInstance().init(app);
        MintegralManager.getInstance().preloadAds();
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Starts the Google ads SDK; the units load only from here on. */
    public synchronized void initGoogleAds(Context appContext) {
        if (mainInsertAd == null) {
            initAds(appContext);
        }
        initialized = true;
    }

    public void initialize(Context appContext) {
        initGoogleAds(appContext);
    }

    /** Preloads the main-screen interstitial, falling back to Facebook on failure. */
    public void loadMainInsertAds(Context appContext) {
        if (initialized) {
            mainInsertAd.load(appContext, true);
        }
    }

    public void preload(Activity activity) {
        loadMainInsertAds(activity.getApplicationContext());
    }

    /**
     * Shows the preloaded main-screen interstitial unless the user is VIP, the main screen is
     * paused, the user is new, the last interstitial is too recent or a startup dialog was shown in
     * this run.
     */
    public void showMainInsertAd(Activity activity) {
        if (!initialized || PayManager.getInstance().isVipPurchased() || !canShowAd
                || AdConfigHelper.isWithinLimitWindow() || AppPrefs.isSessionFlag()) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - AppPrefs.getInsertAdTime() < AppPrefs.getInsertAdInterval() * 1000L) {
            return;
        }
        if (mainInsertAd.tryShow(activity, true)) {
            AppPrefs.setInsertAdTime(now);
        }
    }

    /** Records which clone is being started and from where (1 main grid, 2 shortcut). */
    public void setLaunchInfo(String packageName, int source) {
        launchPackage = packageName;
        launchSource = source;
    }

    public void onAppLaunch(String packageName, int source) {
        setLaunchInfo(packageName, source);
    }
}
