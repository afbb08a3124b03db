// Stand-in for RevenueCat's offerings model (com.revenuecat.purchases; not served by the registry).
package com.revenuecat.purchases

/** The offerings on sale, by identifier. */
class Offerings internal constructor(private val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]

    fun getOffering(identifier: String): Offering? = all[identifier]
}

/** One offering and the packages it sells. */
class Offering internal constructor(val identifier: String, val availablePackages: List<Package>) {
    /**
     * This gives null for an unknown identifier here, while RevenueCat's getPackage throws
     * NoSuchElementException.
     */
    fun getPackage(identifier: String): Package? = availablePackages.find { it.identifier == identifier }
}

class Package internal constructor(val identifier: String, val product: StoreProduct)

class StoreProduct internal constructor(val id: String, val price: Price)

/** A price as the store shows it, e.g. "$4.99". */
class Price internal constructor(val formatted: String)
