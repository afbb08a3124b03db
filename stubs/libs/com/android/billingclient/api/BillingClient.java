// Stand-in for Google Play Billing (com.android.billingclient.api, old SkuType API; not served by the registry).
// It talks to no store: setup succeeds, no product is for sale, the account has bought nothing, and a billing
// flow ends as cancelled by the user. Only a test's own call to BillingStandIn can change that.
// Listeners are called on the main thread, after the call that started them has returned.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClient {

    /**
     * Only INAPP is defined here; the library's SkuType also has SUBS.
     */
    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    /**
     * These values match the library's, but its other codes, such as ERROR, never occur in this
     * stub.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /** Pending purchases never happen here; kept so the builder chain reads as it does for the store. */
        @NonNull
        public Builder enablePendingPurchases() {
            // The library's build() throws when this was not called; here it changes nothing and
            // build() never checks it.
            return this;
        }

        @NonNull
        public BillingClient build() {
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        // Setup always succeeds here without any service, and onBillingServiceDisconnected is
        // never called; in the library setup can fail.
        ready = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    /** Answers with the requested SKUs that are for sale: none, unless a test offered some. */
    public void querySkuDetailsAsync(@NonNull SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        List<SkuDetails> details = BillingStandIn.skuDetailsFor(params.skusList, params.skuType);
        mainHandler.post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details));
    }

    /** Ends as cancelled by the user, unless a test granted this SKU: then it reports the purchase. */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!ready) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        String sku = params.skuDetails.getSku();
        if (BillingStandIn.isGranted(sku)) {
            ArrayList<String> skus = new ArrayList<>(Collections.singletonList(sku));
            List<Purchase> purchases = Collections.singletonList(
                    new Purchase(skus, Purchase.PurchaseState.PURCHASED, BillingStandIn.tokenFor(sku), false));
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK), purchases));
        } else {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null));
        }
        return result(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params, @NonNull AcknowledgePurchaseResponseListener listener) {
        int code = ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED;
        // The purchase token is ignored; the answer is OK whenever the client is ready.
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(code)));
    }

    /** Answers with the account's past purchases: an empty list, unless a test granted some. */
    public void queryPurchaseHistoryAsync(@NonNull String skuType, @NonNull PurchaseHistoryResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null));
            return;
        }
        List<PurchaseHistoryRecord> history = BillingStandIn.purchaseHistory(skuType);
        mainHandler.post(() -> listener.onPurchaseHistoryResponse(result(BillingResponseCode.OK), history));
    }

    private static BillingResult result(int responseCode) {
        return new BillingResult(responseCode, responseCode == BillingResponseCode.OK ? "" : "Play Billing stand-in: response " + responseCode);
    }
}
