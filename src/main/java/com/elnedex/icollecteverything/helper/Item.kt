/*
 * Builds the shared workingItem map in one of two ways: from the first item the server returns for
 * a request, or locally from a title and barcode. Both paths then set the current wishlist flag
 * and merge in the stored default field values. reportImage asks the user to confirm, then sends
 * the current workingItem's id and an image reference to the server and shows the outcome on the
 * main thread. All three methods read or replace the same top-level map, so an item must be loaded
 * or created before reportImage is called.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import com.elnedex.icollecteverything.R
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object Item {
    /**
     * Loads an item from the server
     */
    suspend fun getItemFromServer(dataToSend: Map<String, Any>) {
        val response = Network.callServer("https://www.itemvault.example/mobile/get_id_result.php", dataToSend)
        // If the result is not exactly PASS, or the items list is empty, workingItem is left
        // unchanged.
        val passed = response["result"].asString() == "PASS"
        if (passed) {
            val items = response["items"].asMapList()
            if (items.isNotEmpty()) {
                // Only the first returned item is used; toMutableMap copies it so the flag and
                // defaults can be added.
                workingItem = items[0].toMutableMap()
                workingItem["wishlist"] = CollectionData.isWishlist.toInt()
                // Defaults are merged after the wishlist flag, so a stored default with a wishlist
                // key would override it.
                addDefaultData()
            }
        }
    }

    /**
     * Creates an item with barcode and title
     */
    fun createNewItem(title: String, barcode: String = "") {
        // Starts from a fresh map, so nothing of an item viewed or saved before is carried over.
        workingItem = mutableMapOf()
        workingItem["barcode"] = barcode
        workingItem["title"] = title
        workingItem["wishlist"] = CollectionData.isWishlist.toInt()
        addDefaultData()
    }

    /**
     * Reports a bad image by sending the item id and image number to the server
     */
    suspend fun reportImage(imageUrl: String, context: Context) {
        val title = context.getString(R.string.report_title)
        val message = context.getString(R.string.report_message)
        val yes = context.getString(R.string.button_yes)
        val no = context.getString(R.string.button_no)
        Helper.showDialog(title, message, yes, no, context) { ok: Boolean ->
            if (ok) {
                val loadingDialog = LoadingDialog(context)
                loadingDialog.showLoadingDialog("", 500)
                // A new scope on the IO dispatcher keeps the network call off the main thread.
                val scope = CoroutineScope(Dispatchers.IO)
                scope.launch {
                    // workingItem is read when the coroutine runs, so the id sent is that of the
                    // item loaded at that moment.
                    val dataToSend = mutableMapOf<String, Any>(
                        "table_prefix" to Config.configType,
                        "item_id" to workingItem["id"].asString(),
                        "image_number" to imageUrl
                    )
                    val response = Network.callServer("https://www.itemvault.example/mobile/save_bad_image_report.php", dataToSend)
                    // Dismissing the dialog and showing alerts touch the UI, so they switch back
                    // to the main dispatcher.
                    withContext(Dispatchers.Main) {
                        loadingDialog.dismissDialog()
                        val passed = response["result"].asString() == "PASS"
                        if (passed) {
                            val thanksTitle = context.getString(R.string.report_title)
                            val thanksMessage = context.getString(R.string.report_thanks_message)
                            Helper.showSimpleAlert(thanksTitle, thanksMessage, context)
                        } else {
                            val errorTitle = context.getString(R.string.error)
                            val errorMessage = context.getString(R.string.report_error_message)
                            Helper.showSimpleAlert(errorTitle, errorMessage, context)
                        }
                    }
                }
            }
        }
    }

    /**
     * Add default data to a new item
     */
    fun addDefaultData() {
        val defaultFieldData = mutableMapOf<String, Any>("quantity" to 1)
        val book = Paper.book()
        // Defaults are stored per Config.displayName; if nothing is stored under that key, Paper
        // returns the fallback, so quantity defaults to 1.
        val data = book.read<MutableMap<String, Any>>("${Config.displayName}_default_field_data", defaultFieldData)
        (data ?: defaultFieldData).forEach {
            // Each default overwrites the existing value for its key; for example, a stored
            // quantity of 3 replaces the server's quantity.
            workingItem[it.key] = it.value
        }
    }
}
