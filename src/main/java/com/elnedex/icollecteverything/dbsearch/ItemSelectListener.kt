/*
 * A callback that receives a selected item as a map from String keys to nullable values.
 */
package com.elnedex.icollecteverything.dbsearch

interface ItemSelectListener {
    fun itemSelected(selectedItem: Map<String, Any?>)
}
