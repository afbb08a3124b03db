/*
 * Builds sortable list rows for a collection, either item rows made from a field map or header
 * rows carrying a title and count. The item constructor stores the map as JSON, reads its wishlist
 * flag and identity id, and then derives the sort keys. Which configured columns feed those keys
 * depends on the wishlist flag. Two top-level functions turn a type string into a settings or
 * in-app row type.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.databind.ObjectMapper

/**
 * Only itemId is in the primary constructor, so equals, hashCode and toString compare and show
 * itemId alone.
 */
data class CollectionRow(var itemId: Int=0) {
    var jsonString: String = ""
    var sortTitle = ""
    var primarySort = ""
    var secondarySort = ""
    var rowType = RowType.COLLECTION_CELL
    var headerTitle = ""
    var sectionCount = 0
    var wishlist = false
    var identityId = 0

    /**
     * wishlist and sortTitle must be set before updateSort, because it reads both to choose and
     * fill the keys.
     */
    constructor(item: Map<String, Any?> = emptyMap(), id:Int=0):this(id){
        this.jsonString = ObjectMapper().writeValueAsString(item)
        wishlist = item["wishlist"].asBool()
        val identity = item["identity_id"].asInt() // check for identity id 
        this.identityId = identity
        this.sortTitle = Format.titleForSort(item)
        updateSort(item)
    }

    /**
     * Header rows keep itemId 0 and an empty jsonString.
     */
    constructor(type: RowType = RowType.HEADER, titleHeader: String = "", countSection: Int = 0):this(0){
        this.rowType = type
        this.headerTitle = titleHeader
        this.sectionCount = countSection
    }

    /**
     * A column named "title" uses sortTitle, and any other column is looked up in
     * Config.fieldItems, where first throws if no field matches.
     */
    private fun updateSort(itemMap: Map<String,Any?>){

        this.primarySort = if (this.wishlist){
                if (Config.wishlistSort == "title"){
                    sortTitle
                } else {
                    val field = Config.fieldItems.first{ it.columnName == Config.wishlistSort }
                    Format.itemForSort(itemMap,field)
                }
            } else {
               if (Config.mainSort == "title"){
                   sortTitle
               } else {
                   val field = Config.fieldItems.first { it.columnName == Config.mainSort }
                   Format.itemForSort(itemMap,field)
               }
            }

        this.secondarySort = if (this.wishlist){
            if (Config.secondaryWishlistSort == "title"){
                sortTitle
            } else {
                val field = Config.fieldItems.first{ it.columnName == Config.secondaryWishlistSort }
                Format.itemForSort(itemMap,field)
            }
        } else {
            if (Config.secondaryMainSort == "title"){
                sortTitle
            } else {
                val field = Config.fieldItems.first { it.columnName == Config.secondaryMainSort }
                Format.itemForSort(itemMap,field)
            }
        }

        // The third and fourth levels follow the second in its key, as the table keeps two sort
        // columns.
        val lowerSorts = if (this.wishlist) listOf(Config.thirdWishlistSort, Config.fourthWishlistSort)
            else listOf(Config.thirdMainSort, Config.fourthMainSort)
        // For example, a secondary value "abc" with third and fourth values "x" and "y" gives "abc
        // x y".
        lowerSorts.forEach { column ->
            this.secondarySort += " " + if (column == "title") sortTitle
                else Format.itemForSort(itemMap, Config.fieldItems.first { it.columnName == column })
        }
    }
}



/**
 * "switch" and "header" map to their own cells, and any other string, empty included, maps to
 * STRING_CELL.
 */
fun getSettingsRowType (type: String): SettingsRowType {
    return if (type == "switch"){
        SettingsRowType.SWITCH_CELL
    } else if (type == "header"){
        SettingsRowType.HEADER_CELL
    } else {
        SettingsRowType.STRING_CELL
    }
}

fun getInAppRowType(type: String): InAppRowType {
    return if (type == "switch"){
        InAppRowType.SWITCH_CELL
    } else if (type == "header"){
        InAppRowType.HEADER_CELL
    } else {
        InAppRowType.STRING_CELL
    }
}
