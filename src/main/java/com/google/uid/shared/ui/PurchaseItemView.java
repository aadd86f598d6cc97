/*
 * Renders one subscription option as a focusable, clickable row inflated from a layout, with
 * setData switching between a free-trial look and a priced look.
 */
package com.google.uid.shared.ui;

import android.content.Context;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.boost.SubscriptionItem;

import com.google.uid.shared.R;

public class PurchaseItemView extends LinearLayout {

    private Context context;
    private TextView titleText;
    private TextView priceText;
    private ImageView hotFlag;
    private RelativeLayout rootLayout;

    public PurchaseItemView(Context context) {
        super(context);
        this.context = context;
        setFocusable(true);
        setClickable(true);
        // Inflating with attachToRoot set to true puts the layout under this LinearLayout, so the
        // findViewById calls below search that inflated tree.
        LayoutInflater.from(this.context).inflate(R.layout.item_ad_purchase, this, true);
        titleText = (TextView) findViewById(R.id.tv_title);
        priceText = (TextView) findViewById(R.id.tv_price_desc);
        hotFlag = (ImageView) findViewById(R.id.iv_hot_flag);
        rootLayout = (RelativeLayout) findViewById(R.id.layout_root);
    }

    /**
     * item must not be null. Each branch sets the background, hot flag, price visibility and title
     * colour, so a row reused for a different item carries nothing over from the previous one.
     */
    public void setData(SubscriptionItem item) {
        titleText.setText(item.title);

        // A free-trial item is shown as the recommended one, with the hot icon shown, the price
        // hidden and the title in the VIP colour. Any other item shows its price description with
        // a white title.
        if (item.freeTrial) {
            rootLayout.setBackgroundResource(R.drawable.selector_recommend_sku_item_bg);
            hotFlag.setVisibility(VISIBLE);
            hotFlag.setImageResource(R.drawable.icon_vip_hot);
            priceText.setVisibility(GONE);
            titleText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.color_vip_text, null));
        } else {
            rootLayout.setBackgroundResource(R.drawable.selector_sku_item_bg);
            priceText.setText(item.priceDescription);
            priceText.setVisibility(VISIBLE);
            hotFlag.setVisibility(GONE);
            titleText.setTextColor(ResourcesCompat.getColor(getResources(), R.color.white, null));
        }
    }
}
