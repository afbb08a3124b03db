/*
 * Room data-access interface for the collection table. Queries split rows by is_wishlist, with 0
 * for the collection and 1 for the wishlist, so each list and its count are read separately.
 */
package com.elnedex.icollecteverything.helper

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface ItemDao {

    @Insert
    fun insertAll(items: List<CollectionRow>)

    @Query("DELETE FROM collection")
    fun deleteAll()

    @Query("DELETE FROM collection WHERE id = :id")
    fun deleteId(id: Int)

    @Query("SELECT * FROM collection")
    fun getAll(): List<CollectionRow>

    @Query("SELECT * FROM collection WHERE is_wishlist = 0")
    fun getCollection(): List<CollectionRow>

    @Query("SELECT * FROM collection WHERE is_wishlist = 1")
    fun getWishlist(): List<CollectionRow>

    @Query("SELECT EXISTS(SELECT * FROM collection WHERE id = :id)")
    fun itemExists(id: Int): Boolean

    @Insert
    fun insert(vararg item: CollectionRow)

    @Query("SELECT COUNT(*) FROM collection WHERE is_wishlist = 0")
    fun collectionCount(): Int

    @Query("SELECT COUNT(*) FROM collection WHERE is_wishlist = 1")
    fun wishlistCount(): Int

    /**
     * Sets both sort values of one row together; if the id does not exist, nothing is changed.
     */
    @Query("UPDATE collection SET primary_sort_value = :primaryValue, secondary_sort_value = :secondaryValue WHERE id = :id")
    fun updatePrimarySort(id: Int, primaryValue: String, secondaryValue: String)
}
