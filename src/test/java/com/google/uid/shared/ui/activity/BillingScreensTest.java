/*
 * Checks the purchase screens and the free trial rules against PaidBilling, whose owned products
 * the test sets with own and clears with reset. setUp initializes AppContext and PayManager and
 * registers a listener that records each purchase result; tearDown destroys any screen, clears
 * billing, re-queries purchases and unregisters, so no state passes to the next test. The first
 * test reads the VIP catalogue rows and starts a purchase that ends unpaid. The second walks
 * FreeTrialActivity.launchIfEligible through close-ad counts, the trial cap, its boolean argument
 * and an owned subscription.
 */
package com.google.uid.shared.ui.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billingclient.api.PaidBilling;
import com.google.uid.shared.R;
import com.google.uid.shared.ui.PurchaseItemView;
import com.system.framework.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import app.boost.PayConfig;
import app.boost.PayManager;
import app.boost.SubscriptionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BillingScreensTest {
    /**
     * Each onPurchaseResult call appends its flag, so the size shows how many results arrived.
     */
    private final List<Boolean> results = new ArrayList<>();
    private final PayManager.PurchaseListener listener = new PayManager.PurchaseListener() {
        @Override
        public void onPurchaseResult(boolean success) {
            results.add(success);
        }

        @Override
        public void onVipStatusChanged(boolean vip) {
        }
    };
    private Application app;
    private ActivityController<?> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PayManager.getInstance().init(app);
        PayManager.getInstance().addPurchaseListener(listener);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
        PaidBilling.reset();
        PayManager.getInstance().restorePurchases();
        PayManager.getInstance().removePurchaseListener(listener);
    }

    @Test
    public void vipScreenListsTheCatalogueAndAPurchaseEndsUnpaid() {
        controller = Robolectric.buildActivity(PurchaseVipActivity.class).setup();
        LinearLayout skus = controller.get().findViewById(R.id.layout_sku);

        // Four rows are listed, with the trial as the last one at index 3.
        assertEquals(4, skus.getChildCount());
        assertEquals("1 month", title(skus, 0));
        assertEquals("$2.99 / month", ((TextView) skus.getChildAt(0).findViewById(R.id.tv_price_desc)).getText().toString());
        assertEquals("6 months", title(skus, 2));
        assertEquals("3-day free trial", title(skus, 3));

        // Clicking the second row starts a purchase that the fake billing does not complete.
        skus.getChildAt(1).performClick();

        // Exactly one failed result arrives, VIP stays off, and the list is left in place with all
        // its rows.
        assertEquals(1, results.size());
        assertFalse(results.get(0));
        assertFalse(PayManager.getInstance().isVipPurchased());
        assertEquals(View.VISIBLE, skus.getVisibility());
        assertEquals(4, skus.getChildCount());
    }

    @Test
    public void trialOfferKeepsToItsCounts() {
        // Four closes are one short of the five the offer needs.
        for (int i = 0; i < 4; i++) {
            PayConfig.incrementCloseAdsCount();
        }
        assertFalse(FreeTrialActivity.launchIfEligible(false));
        PayConfig.incrementCloseAdsCount();
        assertTrue(FreeTrialActivity.launchIfEligible(false));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(FreeTrialActivity.class.getName(), started.getComponent().getClassName());

        // Opening the screen sets the close count back to 0 and adds one to the trial count.
        controller = Robolectric.buildActivity(FreeTrialActivity.class, started).setup();
        assertEquals(0, PayConfig.getCloseAdsCount());
        assertEquals(1, PayConfig.getFreeTrialCount());

        // With the trial count at its cap, five closes no longer launch the offer, though a call
        // with true still does.
        PayConfig.setFreeTrialCount(PayConfig.getFreeTrialMaxCount());
        for (int i = 0; i < 5; i++) {
            PayConfig.incrementCloseAdsCount();
        }
        assertFalse(FreeTrialActivity.launchIfEligible(false));
        assertTrue(FreeTrialActivity.launchIfEligible(true));

        // An owned one-month subscription stops the offer even when true is passed.
        PaidBilling.own(SubscriptionManager.PRODUCT_ONE_MONTH);
        PayManager.getInstance().restorePurchases();
        assertFalse(FreeTrialActivity.launchIfEligible(true));
    }

    /**
     * Reads the title text of the purchase row at the given index.
     */
    private static String title(LinearLayout skus, int index) {
        PurchaseItemView row = (PurchaseItemView) skus.getChildAt(index);
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }
}
