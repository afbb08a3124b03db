/*
 * Resumes the scan activity and ignores the value passed in.
 */
package com.elnedex.icollecteverything.adding

class ContinueLookupResumeListener(private val activity: BarcodeScanActivity) : (Boolean) -> Unit {
    override fun invoke(saveSelected: Boolean) {
        activity.onResume()
    }
}
