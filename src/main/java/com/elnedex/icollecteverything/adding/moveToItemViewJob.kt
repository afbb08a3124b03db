/*
 * Suspends on the server fetch while a loading dialog covers the scan activity, then starts
 * InfoActivity marked as a new item; its result reaches that activity's onActivityResult under
 * Constants.INFO_VIEW.
 */
package com.elnedex.icollecteverything.adding

import android.content.Intent
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.Item
import com.elnedex.icollecteverything.info.InfoActivity

/**
 * Loads the catalogue item with this id into workingItem and opens it in the item view as a new
 * item; the item view returns RESULT_OK once it was saved.
 */
suspend fun moveToItemViewJob(itemId: Int, activity: BarcodeScanActivity) {
    activity.loadingDialog.showLoadingDialog("Loading...")
    Item.getItemFromServer(mapOf("table_prefix" to Config.configType, "display_name" to Config.displayName, "id" to itemId))
    activity.loadingDialog.dismissDialog()
    // The intent is built only after the fetch has returned and the dialog is gone.
    val intent = Intent(activity, InfoActivity::class.java)
    intent.putExtra("newItem", true)
    activity.startActivityForResult(intent, Constants.INFO_VIEW)
}
