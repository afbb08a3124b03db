/*
 * Clears the current list's filters behind a loading dialog, then refreshes the activity's badges,
 * banner and list.
 */
package com.elnedex.icollecteverything.main

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData

class ClearFiltersJob(private val activity: MainActivity ) {
    suspend fun execute() {
        activity.loadingDialog.showLoadingDialog(activity.getString(R.string.loading_dialog_clearing_filters))
        // Runs first so the refreshes below read the cleared filters.
        CollectionData.clearFilters(activity, CollectionData.isWishlist)
        activity.updateBadges()
        activity.updateBannerView()
        activity.reloadRecyclerView()

        // dismiss the loading dialog when all work is completed
        activity.loadingDialog.dismissDialog()
    }
}
