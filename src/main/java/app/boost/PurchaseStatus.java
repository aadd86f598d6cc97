package app.boost;

import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * The owned-purchase state that PayManager keeps up to date.
 */
public interface PurchaseStatus {
    void onPurchasesUpdated(List<Purchase> purchases);

    boolean isPurchased();
}
