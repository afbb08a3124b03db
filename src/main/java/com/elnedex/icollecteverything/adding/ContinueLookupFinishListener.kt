/*
 * Resumes the scan activity whatever choice the dialog reports.
 */
package com.elnedex.icollecteverything.adding

class ContinueLookupFinishListener(private val activity: BarcodeScanActivity) : (Boolean) -> Unit {
    override fun invoke(finishSelected: Boolean) {
        activity.onResume()
    }
}
