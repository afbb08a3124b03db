// Stand-in for Google Play Billing (com.android.billingclient.api, old SkuType API; not served by the registry).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/** A past purchase of the account: the SKUs it bought. */
public final class PurchaseHistoryRecord {

    private final ArrayList<String> skus;

    /**
     * Here the record is built from SKUs alone, while Play Billing's is built from JSON and a
     * signature.
     */
    PurchaseHistoryRecord(@NonNull ArrayList<String> skus) {
        this.skus = skus;
    }

    @NonNull
    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }
}
