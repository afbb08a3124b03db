/*
 * Callback through which the adapter reports a tapped row's position.
 */
package com.elnedex.icollecteverything.menu.filter

interface FilterTouchListener {
    fun itemSelected(position: Int)
}
