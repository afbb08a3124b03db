// Stand-in for Play Billing's Kotlin extensions (billing-ktx; not served by the registry).
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** What [queryPurchaseHistory] answers: the result code and the past purchases (null on an error). */
data class PurchaseHistoryResult(
    val billingResult: BillingResult,
    val purchaseHistoryRecordList: List<PurchaseHistoryRecord>?
)

/** [BillingClient.queryPurchaseHistoryAsync] as a suspending call. */
suspend fun BillingClient.queryPurchaseHistory(skuType: String): PurchaseHistoryResult =
    suspendCoroutine { continuation ->
        queryPurchaseHistoryAsync(skuType) { billingResult, records ->
            continuation.resume(PurchaseHistoryResult(billingResult, records))
        }
    }
