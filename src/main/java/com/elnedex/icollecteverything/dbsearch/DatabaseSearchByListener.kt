/*
 * Callback through which an adapter reports the tapped row's position.
 */
package com.elnedex.icollecteverything.dbsearch

interface DatabaseSearchByListener {
    fun itemSelected(position: Int)
}
