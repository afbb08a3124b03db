/*
 * Shows the error support dialog after a failed update check; the body is the result map's
 * "message" entry read through asString, with a generic default text supplied.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import com.elnedex.icollecteverything.R

internal suspend fun checkForCollectionUpdates(resultMap: Map<String, Any>, context: Context) {
    // Build and display error dialog.
    val body = resultMap["message"].asString("An unknown error has occurred.")
    Helper.showSupportDialog(
        context.getString(R.string.title_error),
        body,
        "Error Checking For Updates",
        body,
        context
    )
}
