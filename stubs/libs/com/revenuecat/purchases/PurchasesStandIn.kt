// Stand-in for RevenueCat (com.revenuecat.purchases; not served by the registry): switches for tests.
// FOR TESTS ONLY: the app never calls this object. Without a test's call there are no offerings and no
// active entitlements, and purchases end as cancelled; reset() puts it back that way.
package com.revenuecat.purchases

/**
 * Holds the offerings and entitlements that tests set in memory, unlike RevenueCat, which fetches
 * them from its servers; purchases complete only once some entitlement has been granted.
 */
object PurchasesStandIn {

    private val offerings = LinkedHashMap<String, List<Package>>()
    private val entitlements = LinkedHashSet<String>()

    /** Puts a package (its store product named after it) on sale in an offering, at a formatted price. */
    @Synchronized
    fun offerPackage(offeringId: String, packageId: String, formattedPrice: String) {
        val others = offerings[offeringId].orEmpty().filter { it.identifier != packageId }
        offerings[offeringId] = others + Package(packageId, StoreProduct(packageId, Price(formattedPrice)))
    }

    /** The customer holds this entitlement, active; and from now on purchases complete instead of cancelling. */
    @Synchronized
    fun grantEntitlement(entitlementId: String) {
        entitlements += entitlementId
    }

    /** No offerings, no entitlements, purchases cancelled. */
    @Synchronized
    fun reset() {
        offerings.clear()
        entitlements.clear()
    }

    @Synchronized
    internal fun offerings() = Offerings(offerings.mapValues { (id, packages) -> Offering(id, packages) })

    @Synchronized
    internal fun customerInfo() = CustomerInfo(EntitlementInfos(entitlements.associateWith { EntitlementInfo(it, true) }))

    @Synchronized
    internal fun completesPurchases() = entitlements.isNotEmpty()
}
