/*
 * Saves the item in a coroutine on the main dispatcher when save is chosen, and otherwise resumes
 * scanning.
 */
package com.elnedex.icollecteverything.adding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ContinueLookupSaveListener(private val activity: BarcodeScanActivity) : (Boolean) -> Unit {
    override fun invoke(saveSelected: Boolean) {
        if (saveSelected) {
            CoroutineScope(Dispatchers.Main).launch {
                // This path does not call onResume itself.
                activity.saveItem()
            }
        } else {
            activity.onResume()
        }
    }
}
