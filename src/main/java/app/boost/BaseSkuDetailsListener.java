package app.boost;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * The answer to PayManager.querySkuDetails: a non-empty OK answer is cached in PayManager, so
 * hasSkuDetails() is true when a subclass's override continues after super.
 */
public class BaseSkuDetailsListener implements SkuDetailsResponseListener {
    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        if (responseCode == BillingClient.BillingResponse.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
            PayManager.getInstance().setSkuDetails(skuDetailsList);
        }
    }
}
