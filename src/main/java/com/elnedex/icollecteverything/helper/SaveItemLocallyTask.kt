/*
 * Writes the working item to the local database as a CollectionRow and counts it toward the total
 * only if its id is new. It then refreshes the filtered list and replaces the working item with an
 * empty map.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import com.elnedex.icollecteverything.achievements.Achievements

class SaveItemLocallyTask(
    private val context: Context
) {
    suspend fun run() {
        val itemId = workingItem["id"].asInt()
        val db = AppDataBase.getInstance(context)

        if (!db.itemDao().itemExists(itemId)) {
            Achievements.totalItems++
        }

        val item = CollectionRow(workingItem, itemId)

        db.itemDao().insert(item)
        CollectionData.applyFilters(CollectionData.isWishlist, context)
        workingItem = mutableMapOf()
    }
}
