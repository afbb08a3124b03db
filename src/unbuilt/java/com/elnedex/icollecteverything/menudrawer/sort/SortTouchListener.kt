/*
 * Callbacks from the sort list: a tapped field row's position or a chosen direction label.
 */
package com.elnedex.icollecteverything.menudrawer.sort

interface SortTouchListener {

  fun itemSelected(position: Int)

  fun directionSelected(direction: String)
}
