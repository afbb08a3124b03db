/*
 * Callback from SortTypeAdapter giving the position of a tapped value row.
 */
package com.elnedex.icollecteverything.menu.sort

interface SortTypeTouchListener {
    fun itemSelected(position: Int)
}
