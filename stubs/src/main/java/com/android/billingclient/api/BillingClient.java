package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Play Billing client (a billing service that can't be had here).
 * It connects at once, answers SKU-details queries for the asked SKUs from the catalogue file
 * catalogue.json beside it, answers every purchase as not bought (the user cancels) and owns no
 * purchases. Only the members the app calls are here.
 */
public class BillingClient {

    public interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public interface BillingResponse {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_UNAVAILABLE = 4;
        int ERROR = 6;
    }

    /** The purchases this store holds for the user: none. Nothing in the app adds to it. */
    static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(BillingResponse.OK);
    }

    public boolean isReady() {
        return ready;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        if (!ready) {
            listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        try {
            for (String sku : params.getSkusList()) {
                SkuDetails details = findSku(sku);
                if (details != null && details.getType().equals(params.getSkuType())) {
                    found.add(details);
                }
            }
        } catch (IOException | JSONException e) {
            listener.onSkuDetailsResponse(BillingResponse.ERROR, null);
            return;
        }
        listener.onSkuDetailsResponse(BillingResponse.OK, found);
    }

    /**
     * Nothing can be paid here: a known SKU ends as cancelled by the user, an unknown one as
     * unavailable, both through the purchases-updated listener as the store would answer.
     */
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        int response;
        try {
            SkuDetails details = findSku(params.getSku());
            response = details != null && details.getType().equals(params.getSkuType())
                    ? BillingResponse.USER_CANCELED : BillingResponse.ITEM_UNAVAILABLE;
        } catch (IOException | JSONException e) {
            response = BillingResponse.ERROR;
        }
        purchasesUpdatedListener.onPurchasesUpdated(response, null);
        return BillingResponse.OK;
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        return new Purchase.PurchasesResult(BillingResponse.OK, new ArrayList<>(ownedPurchases));
    }

    private static SkuDetails findSku(String sku) throws IOException, JSONException {
        JSONArray catalogue = new JSONArray(readCatalogue());
        for (int i = 0; i < catalogue.length(); i++) {
            if (sku.equals(catalogue.getJSONObject(i).getString("productId"))) {
                return new SkuDetails(catalogue.getJSONObject(i).toString());
            }
        }
        return null;
    }

    private static String readCatalogue() throws IOException {
        try (InputStream in = BillingClient.class.getResourceAsStream("catalogue.json")) {
            if (in == null) {
                throw new IOException("catalogue.json missing");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
