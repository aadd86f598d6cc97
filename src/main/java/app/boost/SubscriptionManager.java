/*
 * Tracks whether a no-ads subscription is active. The four plan lengths, in months, map to product
 * IDs in PRODUCT_IDS. The singleton constructor sets subscribed when the SKU stored in PayConfig
 * matches one of those IDs. onPurchasesUpdated then overwrites both the flag and the stored SKU
 * from each new purchase list. getProductId and getProductIds read the same table.
 */
package app.boost;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

/**
 * 订阅管理者, 单例模式
 */
public class SubscriptionManager implements PurchaseStatus {
    public static final int ONE_MONTH = 1;
    public static final int THREE_MONTHS = 3;
    public static final int SIX_MONTHS = 6;
    public static final int ONE_YEAR = 12;
    public static final String PRODUCT_ONE_MONTH = "id_subscription_no_ads_one_month";
    public static final String PRODUCT_THREE_MONTHS = "id_subscription_no_ads_three_month";
    public static final String PRODUCT_SIX_MONTHS = "id_subscription_no_ads_six_month";
    public static final String PRODUCT_ONE_YEAR = "id_subscription_no_ads_one_year";

    // 套餐和产品ID的映射
    public static final SparseStringArray<String> PRODUCT_IDS = new SparseStringArray<>();

    static {
        PRODUCT_IDS.put(ONE_MONTH, PRODUCT_ONE_MONTH);
        PRODUCT_IDS.put(THREE_MONTHS, PRODUCT_THREE_MONTHS);
        PRODUCT_IDS.put(SIX_MONTHS, PRODUCT_SIX_MONTHS);
        PRODUCT_IDS.put(ONE_YEAR, PRODUCT_ONE_YEAR);
    }

    private static volatile SubscriptionManager instance = null;
    /**
     * Kept in memory; onPurchasesUpdated keeps it in step with the SKU stored in PayConfig.
     */
    private boolean subscribed = false;

    private SubscriptionManager() {
        String notAd = PayConfig.getNotAdSubscription();
        for(int index = 0; index < PRODUCT_IDS.size(); index++) {
            String id = PRODUCT_IDS.valueAt(index);
            if(TextUtils.equals(notAd, id)) {
                subscribed = true;
                break;
            }
        }
    }

    public static SubscriptionManager getInstance() {
        if (instance == null) {
            synchronized (SubscriptionManager.class) {
                if (instance == null) {
                    instance = new SubscriptionManager();
                }
            }
        }
        return instance;
    }

    /**
     * 返回订阅套餐的产品Id，月份和产品ID的映射
     *
     * @param period 套餐月份
     */
    public String getProductId(String period) {
        String productId = "";
        try {
            // The period must be a plain number: "3" gives the three-month ID, while "3M" throws
            // and the method returns "".
            int key = Integer.valueOf(period);
            productId = PRODUCT_IDS.get(key);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return productId;
    }

    @Override
    public void onPurchasesUpdated(List<Purchase> purchases) {
        // Only the first purchase's SKU is stored. An empty list clears the stored SKU to "", so a
        // newly built instance would start as not subscribed.
        if(purchases.size() > 0) {
            subscribed = true;
            PayConfig.setNotAdSubscription(purchases.get(0).getSku());
        } else {
            subscribed = false;
            PayConfig.setNotAdSubscription("");
        }
    }

    @Override
    public boolean isPurchased() {
        return subscribed;
    }

    public List<String> getProductIds() {
        // Builds a new list on each call, so callers can change it without affecting the table.
        List<String> ids = new ArrayList<>();
        for(int index = 0; index < PRODUCT_IDS.size(); index++) {
            ids.add(PRODUCT_IDS.valueAt(index));
        }
        return ids;
    }
}
