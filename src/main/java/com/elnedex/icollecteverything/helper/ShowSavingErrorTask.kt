/*
 * Shows a saving-error alert with the reply's message entry, or with the generic retry text that
 * asString falls back to.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context

class ShowSavingErrorTask(
    private val resultMap: Map<String, Any>,
    private val context: Context
) {
    suspend fun run() {
        val defaultMessage = "There was an error saving your item. Please try again."
        val message = resultMap["message"].asString(defaultMessage)

        Helper.showErrorAlert("Saving Error", message, context)
    }
}
