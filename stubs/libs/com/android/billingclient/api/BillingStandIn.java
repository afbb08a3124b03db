// Stand-in for Google Play Billing (com.android.billingclient.api, old SkuType API; not served by the registry).
// FOR TESTS ONLY: the app never calls this class. Without a test's call the stand-in store sells nothing and
// the account owns nothing; reset() puts it back that way.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingStandIn {

    private static final Map<String, String> offered = new LinkedHashMap<>();
    private static final Set<String> granted = new LinkedHashSet<>();

    private BillingStandIn() {
    }

    /** Puts an in-app SKU up for sale at a formatted price: querySkuDetailsAsync then returns it. */
    public static synchronized void offerSku(@NonNull String sku, @NonNull String price) {
        offered.put(sku, price);
    }

    /** The account owns this SKU: the purchase history lists it and a billing flow for it ends as purchased. */
    public static synchronized void grantPurchase(@NonNull String sku) {
        granted.add(sku);
    }

    /** Nothing for sale, nothing owned. */
    public static synchronized void reset() {
        offered.clear();
        granted.clear();
    }

    static synchronized List<SkuDetails> skuDetailsFor(List<String> skus, String skuType) {
        List<SkuDetails> details = new ArrayList<>();
        if (!BillingClient.SkuType.INAPP.equals(skuType)) return details;
        for (String sku : skus) {
            String price = offered.get(sku);
            if (price != null) details.add(new SkuDetails(sku, price));
        }
        return details;
    }

    static synchronized boolean isGranted(String sku) {
        return granted.contains(sku);
    }

    static synchronized List<PurchaseHistoryRecord> purchaseHistory(String skuType) {
        List<PurchaseHistoryRecord> history = new ArrayList<>();
        if (!BillingClient.SkuType.INAPP.equals(skuType)) return history;
        for (String sku : granted) {
            history.add(new PurchaseHistoryRecord(new ArrayList<>(Collections.singletonList(sku))));
        }
        return history;
    }

    static String tokenFor(String sku) {
        return "stand-in-token:" + sku;
    }
}
