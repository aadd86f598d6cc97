package com.google.uid.shared.ads;

import android.content.Context;
import android.view.View;

/**
 * One ad unit: an ad network placement shown in one app scene.
 */
public abstract class AdProvider {

    protected final AdConstants.AdType adType;
    /** The ad network's placement id. */
    protected final String placementId;
    /** The app's scene id (see AdConstants.AdSceneNames). */
    protected final String adUnitId;
    /** The ad network that serves the unit, as in AppPrefs.getMainBannerSource. */
    protected final int adSource;

    protected AdProvider(AdConstants.AdType adType, String placementId, String adUnitId, int adSource) {
        this.adType = adType;
        this.placementId = placementId;
        this.adUnitId = adUnitId;
        this.adSource = adSource;
    }

    /**
     * The statistics action for an event of this unit, for example "main_insert_admob_insert_show".
     */
    protected String buildStatAction(String event) {
        return adUnitId + "_" + event;
    }

    public abstract boolean showInView(Context context, View view, boolean probe, AdMgr.AdActionListener listener);

    public abstract boolean tryShow(Context context, boolean loadIfNeeded);

    public abstract void load(Context context, boolean retry);

    public abstract boolean isReady();

    public abstract void destroy();

    public abstract void preloadNative(Context context, boolean probe);
}
