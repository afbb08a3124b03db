/*
 * Shows the support dialog for a failed collection download; the result map's "message" entry, or
 * a default text, is passed both as the body and as the fourth argument.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import com.elnedex.icollecteverything.R

internal suspend fun downloadCollectionError(resultMap: Map<String, String>, context: Context) {
    // Build and display error dialog.
    val body = resultMap["message"].asString("An unknown error has occurred.")
    Helper.showSupportDialog(
        context.getString(R.string.title_error),
        body,
        "Error Getting Collection",
        body,
        context
    )
}
