/*
 * Shows a "Delete Failed" alert whose text is the result map's "message" entry, with a retry
 * prompt given as the default.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context

internal suspend fun deleteItem(resultMap: Map<String, Any>, context: Context) {
    // Display failure alert.
    Helper.showSimpleAlert(
        "Delete Failed",
        resultMap["message"].asString("An error occurred while trying to delete this item, please try again."),
        context
    )
}
