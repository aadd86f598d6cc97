/*
 * Displays the subscription offers as rows and starts a purchase for the tapped row, or switches
 * to a member layout once the user holds VIP. onCreate inflates the layout, registers for purchase
 * callbacks, then either shows the VIP layout at once or loads the offers. Offers come straight
 * from PayManager when details are already cached, otherwise after an asynchronous SKU query whose
 * responder fills the list. Each row's tag is its index into skus, which onClick uses to pick the
 * item to buy; a successful purchase or a VIP change hides the list.
 */
package com.google.uid.shared.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;
import com.google.uid.shared.R;
import com.google.uid.shared.base.BaseActivity;
import com.google.uid.shared.ui.PurchaseItemView;
import com.system.framework.utils.DisplayUtils;

import java.util.List;

import app.boost.BaseSkuDetailsListener;
import app.boost.PayManager;
import app.boost.StatisticsManager;
import app.boost.SubscriptionItem;
import app.boost.SubscriptionManager;

/**
 * 购买会员界面.
 */
public class PurchaseVipActivity extends BaseActivity implements View.OnClickListener, PayManager.PurchaseListener {
    private LinearLayout skuLayout;
    private ImageView iconView;

    /**
     * Filled together with the rows in populateSkus; onClick indexes it by row tag, so it must
     * keep the order the rows were added in.
     */
    private List<SubscriptionItem> skus;

    private void loadSkus() {
        if (PayManager.getInstance().hasSkuDetails()) {
            populateSkus();
        } else {
            // Queries subscription details for all configured product ids; the responder fills the
            // rows only if the cache then has details, so a failed query leaves the list empty.
            PayManager.getInstance().querySkuDetails(BillingClient.SkuType.SUBS, SubscriptionManager.getInstance().getProductIds(), new SkuDetailsResponder());
        }
    }

    private void purchase(SubscriptionItem subscriptionItem) {
        // A null item is ignored; otherwise the click is recorded before the billing flow starts.
        if (subscriptionItem != null) {
            trackSkuClick(subscriptionItem);
            PayManager.getInstance().launchPurchase(this, subscriptionItem.sku, subscriptionItem.type);
        }
    }

    private void showVipLayout() {
        skuLayout.setVisibility(View.GONE);
        // The cast requires the icon's parent to be a RelativeLayout; the existing params are
        // reused, and wrap-content ones are made only when none are set.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With the SKU list hidden, the icon is pushed 80 dp down, converted to pixels for the
        // screen density by dpToPx.
        layoutParams.topMargin = DisplayUtils.dpToPx(this, 80.0F);
        iconView.setLayoutParams(layoutParams);
    }

    private void trackSkuClick(SubscriptionItem subscriptionItem) {
        // Free-trial items send one event whatever their sku; otherwise the sku chooses it, and an
        // unlisted sku leaves the string empty so nothing is sent.
        String event = "";
        if (subscriptionItem.freeTrial) {
            event = "click_subscribe_free_trial";
        } else {
            switch (subscriptionItem.sku) {
                case "id_subscription_no_ads_one_month":
                    event = "click_subscribe_one_month";
                    break;
                case "id_subscription_no_ads_three_month":
                    event = "click_subscribe_three_month";
                    break;
                case "id_subscription_no_ads_six_month":
                    event = "click_subscribe_six_month";
                    break;
                case "id_subscription_no_ads_one_year":
                    event = "click_subscribe_one_year";
                    break;
                case "id_vip_no_ads":
                    event = "click_subscribe_life_time";
                    break;
            }
        }
        if (!TextUtils.isEmpty(event)) {
            StatisticsManager.getInstance().sendStatistics("REMOVE_ADS", event, false);
        }
    }

    private void populateSkus() {
        // Rows are built only while the container is empty, so repeated calls, such as from more
        // than one query response, add nothing.
        if (skuLayout.getChildCount() <= 0) {
            skus = PayManager.getInstance().getSubscribeItems();
            for (int i = 0; i < skus.size(); i++) {
                SubscriptionItem skuDetails = skus.get(i);
                PurchaseItemView itemView = new PurchaseItemView(this);
                // The tag is the list index, e.g. the third row gets 2 and buys skus.get(2).
                itemView.setTag(i);
                itemView.setData(skuDetails);
                itemView.setOnClickListener(this);
                skuLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public void onPurchaseResult(boolean success) {
        if (success) {
            StatisticsManager.getInstance().sendStatistics("REMOVE_ADS", "page_subscribe_success", false);
            // On success the list is replaced by the VIP layout; on failure the rows stay for
            // another try.
            showVipLayout();
        } else {
            StatisticsManager.getInstance().sendStatistics("REMOVE_ADS", "page_subscribe_failure", false);
        }
    }

    @Override
    public void onVipStatusChanged(boolean isVip) {
        if (isVip) {
            showVipLayout();
        }
    }

    /**
     * Behaves exactly like the system Back key.
     */
    public void clickBack(View view) {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof PurchaseItemView) {
            // Unboxes the Integer index that populateSkus set as the tag.
            int index = (int) v.getTag();
            purchase(skus.get(index));
        }
    }

    private class SkuDetailsResponder extends BaseSkuDetailsListener {
        @Override
        public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
            // The base handler runs first, then the cache is checked again; rows are built from
            // getSubscribeItems, not from skuDetailsList.
            super.onSkuDetailsResponse(responseCode, skuDetailsList);
            if (PayManager.getInstance().hasSkuDetails()) {
                populateSkus();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_vip);
        skuLayout = (LinearLayout) findViewById(R.id.layout_sku);
        iconView = (ImageView) findViewById(R.id.iv_icon);

        PayManager.getInstance().addPurchaseListener(this);
        // A user who already has VIP never loads offers; the list is hidden at once.
        if (PayManager.getInstance().isVipPurchased()) {
            showVipLayout();
        } else {
            loadSkus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PayManager.getInstance().removePurchaseListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PayManager.getInstance().restorePurchases();
    }
}
