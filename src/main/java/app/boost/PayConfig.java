package app.boost;

import com.google.uid.shared.util.pref.PrefStore;

/**
 * 支付相关的配置与存储
 */
public class PayConfig {
    private static final String NOT_AD_SUBSCRIPTION_KEY = "key_not_ad_subscription";
    private static final String FREE_TRIAL_COUNT_KEY = "key_free_trial_count";
    private static final String CLOSE_ADS_COUNT_KEY = "key_close_ads_count";
    /**
     * The free-trial offer shows on its own at most this many times.
     */
    private static final int FREE_TRIAL_MAX_COUNT = 3;

    /**
     * The remove-ads (no-ads subscription) offer is on.
     */
    public static boolean isNotAdEnabled() {
        return true;
    }

    /**
     * The SKU offered as the 3-day free trial.
     */
    public static String getRecommendId() {
        return SubscriptionManager.PRODUCT_ONE_YEAR;
    }

    public static String getNotAdSubscription() {
        return PrefStore.getString(NOT_AD_SUBSCRIPTION_KEY, "");
    }

    public static void setNotAdSubscription(String sku) {
        PrefStore.putString(NOT_AD_SUBSCRIPTION_KEY, sku);
    }

    public static int getFreeTrialCount() {
        return PrefStore.getInt(FREE_TRIAL_COUNT_KEY, 0);
    }

    public static void setFreeTrialCount(int count) {
        PrefStore.putInt(FREE_TRIAL_COUNT_KEY, count);
    }

    public static int getFreeTrialMaxCount() {
        return FREE_TRIAL_MAX_COUNT;
    }

    /**
     * Closes of interstitial ads since the free-trial offer last showed.
     */
    public static int getCloseAdsCount() {
        return PrefStore.getInt(CLOSE_ADS_COUNT_KEY, 0);
    }

    public static void incrementCloseAdsCount() {
        PrefStore.putInt(CLOSE_ADS_COUNT_KEY, getCloseAdsCount() + 1);
    }

    public static void resetCloseAdsCount() {
        PrefStore.putInt(CLOSE_ADS_COUNT_KEY, 0);
    }
}
