/*
 * Resumes the scan activity whatever the flag is.
 */
package com.elnedex.icollecteverything.adding

class ManualIsbnCancelListener(private val activity: BarcodeScanActivity) : (Boolean) -> Unit {
    override fun invoke(cancelSelected: Boolean) {
        activity.onResume()
    }
}
