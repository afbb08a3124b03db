/*
 * Shows an error alert that lists the missing fields one per line. For the single entry "- Main
 * Image", the message is a newline, that entry, a blank line and the request to enter all data.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context

class ShowRequiredDataMissingTask(
    private val requiredDataMissing: List<String>,
    private val context: Context,
) {
    suspend fun run() {
        val header = "\n"
        // Builds the missing-field list joined by newlines
        val body = requiredDataMissing.joinToString("\n")
        val footer = "\n\nPlease enter all required data before saving"

        val message = "$header$body$footer"

        Helper.showErrorAlert("Required Data Missing", message, context)
    }
}
