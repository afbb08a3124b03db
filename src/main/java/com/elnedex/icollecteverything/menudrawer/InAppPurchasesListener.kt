/*
 * Callback that hands over the whole selected InAppPurchasesRow rather than its position.
 */
package com.elnedex.icollecteverything.menudrawer

import com.elnedex.icollecteverything.helper.InAppPurchasesRow

interface InAppPurchasesListener {
    fun itemSelected(item: InAppPurchasesRow)
}
