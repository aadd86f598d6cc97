package com.android.billingclient.api;

/**
 * Test code alone sets the billing stand-in to paid: the user then owns the given subscriptions.
 */
public class PaidBilling {
    public static void own(String sku) {
        BillingClient.ownedPurchases.add(new Purchase(sku));
    }

    public static void reset() {
        BillingClient.ownedPurchases.clear();
    }
}
