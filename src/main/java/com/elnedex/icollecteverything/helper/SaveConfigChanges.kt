/*
 * Pushes the edited field layout to the server, then refreshes the local config. Fields are
 * renumbered, serialized in list order and posted with the user id. On SAVED the server timestamp
 * is stored and the config file is downloaded again.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import io.paperdb.Paper

/**
 * Save config changes to server
 *
 * @param context Android context
 * @return Result string ("success", "failed", or error message)
 */
suspend fun saveConfigChangesResult(context: Context): String {
    // Renumbering first makes sortOrder match list position; for example, the third field gets 2.
    for ((index, fieldItem) in com.elnedex.icollecteverything.helper.Config.workingFieldItems.withIndex()) {
        fieldItem.sortOrder = index
    }
    val postParams: MutableMap<String, Any?> = linkedMapOf()
    val fieldsArray = mutableListOf<Any?>()
    for (fieldItem in com.elnedex.icollecteverything.helper.Config.workingFieldItems) {
        val fieldDict: MutableMap<String, Any?> = linkedMapOf()
        fieldDict["sort_order"] = fieldItem.sortOrder
        // The title field is always sent as required, whatever its own flag says.
        fieldDict["required"] = if (fieldItem.columnName == "title") 1 else fieldItem.required
        fieldDict["view"] = fieldItem.viewType
        fieldDict["field_name"] = fieldItem.fieldName
        fieldDict["id"] = fieldItem.fieldId
        fieldsArray.add(fieldDict)
    }
    postParams["fields"] = fieldsArray
    postParams["user_id"] = com.elnedex.icollecteverything.helper.User.user_id

    val dict = Network.callServer(
        "https://www.app-host.example/mobile/update_config_custom_order.php",
        postParams
    )
    val result = dict["result"].asString()

    // Any status other than SAVED returns the server message, skipping the timestamp write and the
    // download.
    if (result != "SAVED") {
        return dict["message"].asString("No Message")
    }

    Paper.book().write("server_datetime", dict["server_datetime"].asString())

    return com.elnedex.icollecteverything.helper.Config.downloadConfigFile(context)
        .takeIf { it.isNotEmpty() }
        ?.let { "success" }
        ?: "failed"
}
