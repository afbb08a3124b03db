/*
 * Opens the item view for itemId when the move is accepted, and otherwise resumes scanning.
 */
package com.elnedex.icollecteverything.adding

class ContinueLookupMoveListener(private val activity: BarcodeScanActivity, private val itemId: Int) : (Boolean) -> Unit {
    override fun invoke(moveSelected: Boolean) {
        if (moveSelected) {
            activity.moveToItemView(itemId)
        } else {
            activity.onResume()
        }
    }
}
