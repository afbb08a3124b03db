/*
 * Reports either a tapped row position or the can't-find choice.
 */
package com.elnedex.icollecteverything.dbsearch

interface DatabaseSearchTouchListener {
    fun cantFindSelected()
    fun itemSelected(position: Int)
}
