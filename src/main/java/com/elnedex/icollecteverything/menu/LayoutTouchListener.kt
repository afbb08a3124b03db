/*
 * Receives the adapter position of a row the user clicked in LayoutAdapter.
 */
package com.elnedex.icollecteverything.menu

interface LayoutTouchListener {
    fun itemSelected(position: Int)
}
