/*
 * Shows a support dialog with localized title and message strings and the fixed text "Error
 * Loading Collection", using the given context.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import com.elnedex.icollecteverything.R

fun showCollectionLoadError(context: Context) {
    Helper.showSupportDialog(
        context.getString(R.string.title_error_missing_fields),
        context.getString(R.string.message_error_loading_collection),
        "Error Loading Collection", context=context);
}
