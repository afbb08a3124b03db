// Stand-in for Google Play Billing (com.android.billingclient.api, old SkuType API; not served by the registry).
package com.android.billingclient.api;

import androidx.annotation.NonNull;

/** The purchase (by its token) to acknowledge. */
public final class AcknowledgePurchaseParams {

    /**
     * This is a package field here; the library's class exposes the token through
     * getPurchaseToken().
     */
    final String purchaseToken;

    private AcknowledgePurchaseParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    @NonNull
    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        @NonNull
        public Builder setPurchaseToken(@NonNull String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        @NonNull
        public AcknowledgePurchaseParams build() {
            if (purchaseToken == null) throw new IllegalArgumentException("Purchase token must be set");
            return new AcknowledgePurchaseParams(purchaseToken);
        }
    }
}
