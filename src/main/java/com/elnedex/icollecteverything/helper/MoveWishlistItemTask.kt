/*
 * Moves the working item off the wishlist by sending its save data with wishlist set to 0. It
 * updates the timestamp, the item and the filtered list only on a SAVED reply.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context

class MoveWishlistItemTask(
    private val context: Context
) {
    suspend fun run(): String {
        val data = CollectionData.createSaveData()

        data["wishlist"] = 0

        val resultMap = Network.callServer("https://www.item-vault.example/mobile/save_item_v2.php", data)

        val result = resultMap["result"].asString()

        // Any other result returns early and leaves local state unchanged.
        if (result != "SAVED") {
            return "failed"
        }

        User.dataTimeStamp = resultMap["new_timestamp"].toString()

        workingItem["wishlist"] = 0

        CollectionData.saveItemLocally(context)

        CollectionData.applyFilters(false, context)

        return "success"
    }
}
