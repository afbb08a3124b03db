// Stand-in for RevenueCat's PurchaseParams (com.revenuecat.purchases; not served by the registry).
package com.revenuecat.purchases

import android.app.Activity

/** What to buy: one package, bought from an activity. */
class PurchaseParams private constructor(internal val packageToPurchase: Package) {

    /**
     * The activity is ignored here, while RevenueCat launches the store's purchase screen from it.
     */
    class Builder(@Suppress("UNUSED_PARAMETER") activity: Activity, private val packageToPurchase: Package) {
        fun build() = PurchaseParams(packageToPurchase)
    }
}
