// Stand-in for RevenueCat's customer model (com.revenuecat.purchases; not served by the registry).
package com.revenuecat.purchases

/** What the customer is entitled to. */
class CustomerInfo internal constructor(val entitlements: EntitlementInfos)

/** The customer's entitlements, by identifier. */
class EntitlementInfos internal constructor(private val all: Map<String, EntitlementInfo>) {
    /**
     * RevenueCat's EntitlementInfos also exposes all and active, while here entitlements are found
     * only by identifier.
     */
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class EntitlementInfo internal constructor(val identifier: String, val isActive: Boolean)

/** A completed purchase: the store products it bought. */
class StoreTransaction internal constructor(val productIds: List<String>)

/** Why a call failed, in words. */
class PurchasesError internal constructor(val message: String)
