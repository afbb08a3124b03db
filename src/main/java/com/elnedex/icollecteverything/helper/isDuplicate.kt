/*
 * Reports whether the local Room database already holds an item with the given id.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context

internal suspend fun isDuplicate(context: Context, id: Int): Boolean {
    val roomDatabase = AppDataBase.getInstance(context)
    return roomDatabase.itemDao().itemExists(id)
}
