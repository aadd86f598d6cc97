package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Google Play Billing client's SKU-details callback (see BillingClient).
 */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList);
}
