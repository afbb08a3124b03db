/*
 * Shows a loading dialog. When online, it opens the unlock screen if the collection is at its item
 * limit and the user is not unlimited; otherwise it normalizes the barcode and passes it to
 * continueLookupBarcode. The dialog is dismissed afterwards on every path, offline included.
 */
package com.elnedex.icollecteverything.adding

import android.content.Intent
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.inapp.UnlockUnlimitedActivity

class LookupBarcodeTask(
    private val activity: BarcodeScanActivity,
    private val barcode: String
) {
    suspend fun run() {
        val loadingDialog = LoadingDialog(activity)
        loadingDialog.showLoadingDialog("Loading...")
        if (Network.onlineCheck(activity)) {
            // Check collection count against limits.
            if (CollectionData.collectionCount >= Helper.totalAllowedItemCountForConfig() && !User.unlimited) {
                // Show upsell and don't perform lookup.
                val intent = Intent(activity, UnlockUnlimitedActivity::class.java)
                activity.startActivity(intent)
            } else {
                // Only a code of exactly 12 characters is kept as it is; otherwise one leading "0"
                // is removed, so "0123456789012" becomes "123456789012".
                val code = if (barcode.length == 12) barcode else barcode.removePrefix("0")
                activity.continueLookupBarcode(code)
            }
        }

        loadingDialog.dismissDialog()
    }
}
