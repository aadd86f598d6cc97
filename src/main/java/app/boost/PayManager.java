/*
 * Keeps the app's billing state as a lazily created singleton. init connects the BillingClient and
 * restores owned subscriptions into SubscriptionManager once setup succeeds.
 * BaseSkuDetailsListener fills the SKU cache that getSubscribeItems turns into display items.
 * Purchase results arrive through onPurchasesUpdated. Both purchase results and VIP changes are
 * sent to every registered PurchaseListener.
 */
package app.boost;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 支付管理者, 单例模式. Connects Google Play Billing, keeps the subscription SKU details and the
 * owned state (SubscriptionManager), and tells the PurchaseListeners about results.
 */
public class PayManager implements PurchasesUpdatedListener {

    /**
     * Hears purchase results and the VIP (ad-free subscription) state after each restore.
     */
    public interface PurchaseListener {
        void onPurchaseResult(boolean success);

        void onVipStatusChanged(boolean vip);
    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PayManager instance = null;
    /**
     * Copy-on-write, so a listener can add or remove listeners while a notification loop runs over
     * the list.
     */
    private final List<PurchaseListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Replaced as a whole, never changed in place, so readers always see a complete old or new
     * list.
     */
    private volatile List<SkuDetails> skuDetailsList = new ArrayList<>();
    /**
     * Null until init; querySkuDetails and launchPurchase use it without a check, so init must run
     * first.
     */
    private BillingClient billingClient;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            synchronized (PayManager.class) {
                if (instance == null) {
                    instance = new PayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Connects billing; once connected, the owned purchases are restored.
     */
    public void init(Context context) {
        billingClient = BillingClient.newBuilder(context.getApplicationContext()).setListener(this).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                // Owned purchases are restored only after a successful setup; any other code
                // leaves the state unchanged.
                if (responseCode == BillingClient.BillingResponse.OK) {
                    restorePurchases();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    public boolean isPayReady() {
        return billingClient != null && billingClient.isReady();
    }

    public boolean hasSkuDetails() {
        return !skuDetailsList.isEmpty();
    }

    void setSkuDetails(List<SkuDetails> details) {
        // Copied so later changes to the caller's list do not reach the cache.
        skuDetailsList = new ArrayList<>(details);
    }

    public boolean isVipPurchased() {
        return SubscriptionManager.getInstance().isPurchased();
    }

    /**
     * Reads the owned subscriptions from billing into SubscriptionManager and tells every listener
     * the VIP state.
     */
    public void restorePurchases() {
        // When billing is not ready, nothing is queried and no listener is told.
        if (!isPayReady()) {
            return;
        }
        Purchase.PurchasesResult result = billingClient.queryPurchases(BillingClient.SkuType.SUBS);
        if (result.getResponseCode() == BillingClient.BillingResponse.OK) {
            // SubscriptionManager is updated first, so isVipPurchased already reflects the
            // restored purchases.
            SubscriptionManager.getInstance().onPurchasesUpdated(result.getPurchasesList());
            boolean vip = isVipPurchased();
            for (PurchaseListener listener : listeners) {
                listener.onVipStatusChanged(vip);
            }
        }
    }

    public void querySkuDetails(String skuType, List<String> skus, BaseSkuDetailsListener listener) {
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(skuType).build();
        billingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * The result arrives in onPurchasesUpdated; a flow that does not start fails at once.
     */
    public void launchPurchase(Activity activity, String sku, String skuType) {
        BillingFlowParams params = BillingFlowParams.newBuilder().setSku(sku).setType(skuType).build();
        // Only a flow that fails to start is reported here, as failure; a started flow reports
        // through onPurchasesUpdated.
        if (billingClient.launchBillingFlow(activity, params) != BillingClient.BillingResponse.OK) {
            notifyPurchaseResult(false);
        }
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // An OK response with a null or empty purchase list counts as failure and leaves
        // SubscriptionManager unchanged.
        boolean success = responseCode == BillingClient.BillingResponse.OK && purchases != null && !purchases.isEmpty();
        if (success) {
            SubscriptionManager.getInstance().onPurchasesUpdated(purchases);
        }
        notifyPurchaseResult(success);
    }

    private void notifyPurchaseResult(boolean success) {
        for (PurchaseListener listener : listeners) {
            listener.onPurchaseResult(success);
        }
    }

    /**
     * The cached SKU details as display items, in the order billing answered.
     */
    public List<SubscriptionItem> getSubscribeItems() {
        // Empty until a non-empty OK SKU answer has been cached.
        List<SubscriptionItem> items = new ArrayList<>();
        for (SkuDetails details : skuDetailsList) {
            items.add(new SubscriptionItem(details));
        }
        return items;
    }

    public void addPurchaseListener(PurchaseListener listener) {
        // A listener that is already registered, by equals, is not added again, so it is notified
        // only once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePurchaseListener(PurchaseListener listener) {
        listeners.remove(listener);
    }
}
