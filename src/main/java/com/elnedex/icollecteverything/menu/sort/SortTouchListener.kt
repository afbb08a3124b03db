/*
 * Callbacks from the sort list: a picked row position or direction label.
 */
package com.elnedex.icollecteverything.menu.sort

interface SortTouchListener {
    fun itemSelected(position: Int)
    fun directionSelected(direction: String)
}
