// Stand-in for Google Play Billing (com.android.billingclient.api, old SkuType API; not served by the registry).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;

/** A purchase made in a billing flow. */
public final class Purchase {

    /**
     * Only PURCHASED is defined in this stub, unlike Play Billing, which also has
     * UNSPECIFIED_STATE (0) and PENDING (2).
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final ArrayList<String> skus;
    private final int purchaseState;
    private final String purchaseToken;
    private final boolean acknowledged;

    Purchase(@NonNull ArrayList<String> skus, int purchaseState, @NonNull String purchaseToken, boolean acknowledged) {
        this.skus = skus;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.acknowledged = acknowledged;
    }

    @NonNull
    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }
}
