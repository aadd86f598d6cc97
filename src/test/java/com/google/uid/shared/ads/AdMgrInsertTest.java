/*
 * Drives AdMgr's main interstitial under Robolectric: loading, the gates checked before showing,
 * and what follows a close. setUp opens the canShowAd switch and clears the session flag and
 * new-user delay, so a show is allowed unless a test closes a gate. tearDown clears the fake
 * billing and re-queries purchases so an owned subscription does not leak into the next test. One
 * test uses the real ad class, which gets no fill and falls back to Facebook through a bound
 * service; the other two use the FilledInterstitial shadow, which fills every request and closes
 * each shown ad at once.
 */
package com.google.uid.shared.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.widget.FrameLayout;

import com.android.billingclient.api.PaidBilling;
import com.elrozo.virtual.client.ad.FbAdManager;
import com.google.uid.shared.base.PrefKeys;
import com.google.uid.shared.ui.activity.FreeTrialActivity;
import com.google.uid.shared.util.pref.PrefStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.boost.AppPrefs;
import app.boost.PayConfig;
import app.boost.PayManager;
import app.boost.SubscriptionManager;

@RunWith(RobolectricTestRunner.class)
public class AdMgrInsertTest {
    private Application app;
    private Activity activity;
    /**
     * actions[0] counts onAction calls and actions[1] counts onClosed calls from the listener
     * below.
     */
    private final int[] actions = new int[2];

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdMgr.getInstance().initGoogleAds(app);
        // These open the gates that mainInterstitialKeepsItsGates closes one at a time: the
        // canShowAd switch and the new-user delay.
        AdMgr.canShowAd = true;
        AppPrefs.setSessionFlag(false);
        AppPrefs.setNewUserAdAvoidTime(0);
    }

    @After
    public void tearDown() {
        // reset drops any owned product and restorePurchases makes PayManager read that state
        // again, so a subscription bought in one test does not hide ads in the next.
        PaidBilling.reset();
        PayManager.getInstance().restorePurchases();
    }

    private final AdMgr.AdActionListener listener = new AdMgr.AdActionListener() {
        @Override
        public void onAction() {
            actions[0]++;
        }

        @Override
        public void onClosed() {
            actions[1]++;
        }
    };

    /**
     * The AdMob no-fill hands the main interstitial to FbAdManager through its host service, whose
     * Facebook load is answered with no fill too: nothing is cached, and the app goes on.
     */
    @Test
    public void noFillLetsTheCallerGoOnAndFallsBackToFacebookThroughTheAdHost() {
        // The service is created directly and its binder handed to the shadow application, so a
        // bindService call to AdHostService connects within the test process.
        IBinder host = Robolectric.buildService(FbAdClient.AdHostService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FbAdClient.AdHostService.class), host);
        FrameLayout adView = new FrameLayout(app);

        // Even with no fill the call returns true; the caller is told to go on through onAction,
        // counted once below, and no view is added.
        assertTrue(new AdUnitImpl(AdConstants.AdType.NATIVE, "native", "main_native").showInView(app, adView, false, listener));
        AdMgr.getInstance().loadMainInsertAds(app);
        // Idling the main looper delivers the no-fill answers and the fallback load queued on it.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, actions[0]);
        assertEquals(0, actions[1]);
        assertEquals(0, adView.getChildCount());
        AdMgr.getInstance().showMainInsertAd(activity);
        // No ad was shown, so no insert time is recorded.
        assertEquals(0, AppPrefs.getInsertAdTime());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertFalse(FbAdManager.get().isInsertEnable(AdHelper.FB_MAIN_INSERT_ID, AdConstants.AdSceneNames.mainInsertScene));
    }

    @Test
    @Config(shadows = FilledInterstitial.class)
    public void closingTheMainInterstitialLeadsToTheFreeTrial() {
        PayManager.getInstance().init(app);
        shadowOf(Looper.getMainLooper()).idle();
        PayConfig.resetCloseAdsCount();
        // Four closes here plus the one from the shown ad make five, the count after which
        // FreeTrialActivity is started.
        for (int i = 0; i < 4; i++) {
            PayConfig.incrementCloseAdsCount();
        }
        AdMgr.getInstance().loadMainInsertAds(app);
        // shown is static and keeps counting across tests, so each test compares against its value
        // before the call.
        int shown = FilledInterstitial.shown;

        AdMgr.getInstance().showMainInsertAd(activity);

        assertEquals(shown + 1, FilledInterstitial.shown);
        assertEquals(5, PayConfig.getCloseAdsCount());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeTrialActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(shadows = FilledInterstitial.class)
    public void mainInterstitialKeepsItsGates() {
        AdMgr.getInstance().loadMainInsertAds(app);
        int shown = FilledInterstitial.shown;

        PaidBilling.own(SubscriptionManager.PRODUCT_ONE_YEAR);
        PayManager.getInstance().init(app);
        shadowOf(Looper.getMainLooper()).idle();
        // restorePurchases makes PayManager see the owned one-year subscription, so this show is
        // skipped.
        PayManager.getInstance().restorePurchases();
        AdMgr.getInstance().showMainInsertAd(activity);
        PaidBilling.reset();
        PayManager.getInstance().restorePurchases();

        AdMgr.canShowAd = false;
        AdMgr.getInstance().showMainInsertAd(activity);
        AdMgr.canShowAd = true;

        // An install time of now together with an avoid time of 1440 puts the user inside the
        // new-user window, so this show is skipped too.
        PrefStore.putLong(PrefKeys.INSTALL_TIME_KEY, System.currentTimeMillis(), PrefKeys.APP_FILE_KEY);
        AppPrefs.setNewUserAdAvoidTime(1440);
        AdMgr.getInstance().showMainInsertAd(activity);
        // None of the three gated calls showed the ad.
        assertEquals(shown, FilledInterstitial.shown);

        // With the delay cleared and the other gates open the ad shows and the insert time is
        // recorded.
        AppPrefs.setNewUserAdAvoidTime(0);
        AdMgr.getInstance().showMainInsertAd(activity);
        assertEquals(shown + 1, FilledInterstitial.shown);
        assertTrue(AppPrefs.getInsertAdTime() > 0);
    }
}
