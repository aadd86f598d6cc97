/*
 * Turns a billing SkuDetails into display fields: a month count parsed from the subscription
 * period, a per-month price, and a title and price description built from string resources.
 * parseMonths runs before formatPrice because the price is divided by that month count.
 * parseMonths also sets periodText, which the title strings use. The SKU equal to
 * PayConfig.getRecommendId() is marked as a free trial and gets no price description.
 */
package app.boost;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.SkuDetails;
import com.google.uid.shared.R;
import com.system.framework.utils.AppContext;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;

/**
 * Item for Subscription
 */
public class SubscriptionItem {
    /**
     * Characters kept from the period string before it is parsed as an integer.
     */
    public static final String NUMERIC_CHARS = "0123456789."; // 允许保留的字符
    public String type;
    public String sku;
    public String title;        // 标题
    public String priceDescription;  // 价格描述， 包含：价格/单位
    public String price;    // 价格
    public int months;      // 购买的月份
    public String periodText;   // 购买的时间段
    public boolean freeTrial;       // 免费领取
    public boolean trialEligible;   // 免费领取的资格

    public SubscriptionItem() {
    }

    /**
     * 解析一个套餐配置
     */
    public SubscriptionItem(SkuDetails skuDetails) {
        if(skuDetails == null) {
            throw new IllegalArgumentException("skuDetails is null");
        }
        Context context = AppContext.getContext();
        type = skuDetails.getType();
        sku = skuDetails.getSku();
        months = parseMonths(skuDetails);
        price = formatPrice(skuDetails, months);
        // The recommended SKU takes the free-trial title, and priceDescription stays null.
        if(TextUtils.equals(sku, PayConfig.getRecommendId())) {
            freeTrial = true;
            trialEligible = true;
            title = context.getString(R.string.three_day_free_trial);
        } else {
            if(months == 1) {
                title = context.getString(R.string.one_month);
            } else {
                title = String.format(context.getString(R.string.other_months), periodText);
            }
            // The unit is "month" unless months is 0; then the other_months pattern is filled with
            // the raw period text.
            priceDescription = String.format("%1$s / %2$s", price,
                    months == 0 ? String.format(context.getString(R.string.other_months), periodText) : context.getString(R.string.unit_month));
        }
    }

    /**
     * 解析套餐的时间
     */
    private int parseMonths(SkuDetails skuDetails) {
        int months = 0;
        String period = skuDetails.getSubscriptionPeriod();
        // A null period leaves periodText null and months at 0.
        if(period == null) {
            periodText = period;
        } else {
            StringBuilder sb = new StringBuilder();
            char[] chars = period.toCharArray();
            // The last character is the unit: "P3M" gives "M" and "P1Y" gives "Y".
            String unit = period.substring(period.length() - 1);
            for (char ch : chars) {
                // Keeps digits and dots only, so "P3M" gives "3" and "P1Y" gives "1".
                if (NUMERIC_CHARS.indexOf(ch) != -1) {
                    sb.append(ch);
                }
            }
            try {
                periodText = sb.toString();
                int num = Integer.valueOf(periodText);
                if (TextUtils.equals(unit, "M")) {
                    months = num;
                } else if (TextUtils.equals(unit, "Y")) {
                    // Years become months: "P1Y" gives 12, and periodText is replaced with "12" so
                    // the titles show months.
                    months = num * 12;
                    periodText = months + "";
                } else {
                    // Any other unit takes the same path as an unparsable number (a digit string
                    // containing a dot also fails valueOf): periodText falls back to the raw
                    // period and months stays 0.
                    throw new NumberFormatException("can not calculate period, do not match pattern P3M, P1Y");
                }
            } catch (NumberFormatException exception) {
                exception.printStackTrace();
                periodText = period;
            }
        }
        return months;
    }

    /**
     * 格式化套餐价格
     */
    private String formatPrice(SkuDetails skuDetails, int period) {
        BigDecimal price = BigDecimal.valueOf(skuDetails.getPriceAmountMicros());
        BigDecimal micro = BigDecimal.valueOf(1000 * 1000);
        BigDecimal m = BigDecimal.valueOf(period);
        // Micros are divided by one million to 2 decimals, then by the month count, both rounded
        // HALF_UP. Example: 35,990,000 micros over 12 months gives 35.99 / 12 = 2.999…, rounded to
        // 3.00.
        price = price.divide(micro, 2, RoundingMode.HALF_UP).divide(m, 2, RoundingMode.HALF_UP);
        NumberFormat format = NumberFormat.getCurrencyInstance();
        // The default locale's currency format is used, with the currency set from the SKU's code.
        format.setCurrency(Currency.getInstance(skuDetails.getPriceCurrencyCode()));
        return format.format(price.doubleValue());
    }
}
