/*
 * Holds one in-app purchase entry with its config, free item count and purchased state.
 */
package com.elnedex.icollecteverything.helper

data class InAppPurchasesRow(
    var type: RowType,
    var name: String = "",
    var configType: String = "",
    var configId: Int = 0,
    var inAppPurchaseId: String = "",
    var freeItems: Int = 0,
    var purchased: Boolean = false
)
