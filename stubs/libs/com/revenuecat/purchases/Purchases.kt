// Stand-in for RevenueCat's Purchases SDK (com.revenuecat.purchases; not served by the registry).
// It talks to no server and needs no configure(): there are no offerings, the customer has no active
// entitlement, a purchase ends as cancelled by the user, a restore finds nothing, and logIn changes nothing.
// Only a test's own call to PurchasesStandIn can change that. Callbacks run on the main thread, after the
// call that started them has returned.
@file:Suppress("UNUSED_PARAMETER") // onError and appUserID keep the calls' shape; these answers never fail.

package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper

class Purchases private constructor() {

    private val mainHandler = Handler(Looper.getMainLooper())

    internal fun onMain(block: () -> Unit) {
        mainHandler.post(block)
    }

    /**
     * RevenueCat's sharedInstance throws UninitializedPropertyAccessException until
     * Purchases.configure has run, while this lazy one is always there.
     */
    companion object {
        /** Usable at once: nothing needs configuring. */
        @JvmStatic
        val sharedInstance: Purchases by lazy { Purchases() }
    }
}

/** Answers with the offerings on sale: none, unless a test offered some. */
fun Purchases.getOfferingsWith(
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (offerings: Offerings) -> Unit
) = onMain { onSuccess(PurchasesStandIn.offerings()) }

/** Answers with the customer's entitlements: none active, unless a test granted some. */
fun Purchases.getCustomerInfoWith(
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (customerInfo: CustomerInfo) -> Unit
) = onMain { onSuccess(PurchasesStandIn.customerInfo()) }

/** Finds nothing to restore: the customer info has no active entitlement, unless a test granted some. */
fun Purchases.restorePurchasesWith(
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (customerInfo: CustomerInfo) -> Unit
) = onMain { onSuccess(PurchasesStandIn.customerInfo()) }

/** Succeeds without changing anything: the same customer info, and no new customer created. */
fun Purchases.logInWith(
    appUserID: String,
    onError: (error: PurchasesError) -> Unit = {},
    onSuccess: (customerInfo: CustomerInfo, created: Boolean) -> Unit
) = onMain { onSuccess(PurchasesStandIn.customerInfo(), false) }

/**
 * Ends as cancelled by the user (onError with userCancelled = true), unless a test granted an entitlement:
 * then the purchase completes with the customer info holding the granted entitlements.
 */
fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> },
    onSuccess: (storeTransaction: StoreTransaction, customerInfo: CustomerInfo) -> Unit
) = onMain {
    if (PurchasesStandIn.completesPurchases()) {
        onSuccess(StoreTransaction(listOf(purchaseParams.packageToPurchase.product.id)), PurchasesStandIn.customerInfo())
    } else {
        // The error carries only a message here, while RevenueCat's PurchasesError also carries a
        // code, PurchaseCancelledError for a cancelled purchase.
        onError(PurchasesError("The purchase was cancelled."), true)
    }
}
