/*
 * Shows the support dialog for a failed collection download using only fixed string resources;
 * unlike downloadCollectionError, it passes no detail text.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import com.elnedex.icollecteverything.R

internal suspend fun downloadCollectionDialog(context: Context) {
    // Build and display error dialog.
    Helper.showSupportDialog(
        context.getString(R.string.title_error),
        context.getString(R.string.message_error_getting_collection),
        "Error Getting Collection",
        context = context
    )
}
