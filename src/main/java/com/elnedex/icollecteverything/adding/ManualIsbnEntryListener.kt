/*
 * Opens manual entry with a new View built from the activity and ignores the flag.
 */
package com.elnedex.icollecteverything.adding

import android.view.View

class ManualIsbnEntryListener(private val activity: BarcodeScanActivity) : (Boolean) -> Unit {
    override fun invoke(ignoredValue: Boolean) {
        activity.manualEntry(View(activity))
    }
}
