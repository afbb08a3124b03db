// Stand-in for Google Play Billing (com.android.billingclient.api, old SkuType API; not served by the registry).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

/** A product for sale: its SKU and its formatted price. */
public final class SkuDetails {

    private final String sku;
    private final String price;

    /**
     * Here the details are built from a SKU and a price, while Play Billing's SkuDetails is built
     * from a JSON string.
     */
    SkuDetails(@NonNull String sku, @NonNull String price) {
        this.sku = sku;
        this.price = price;
    }

    @NonNull
    public String getSku() {
        return sku;
    }

    @NonNull
    public String getPrice() {
        return price;
    }
}
