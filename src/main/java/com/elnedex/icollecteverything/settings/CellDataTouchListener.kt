/*
 * Callback that reports the adapter position of a tapped cell-slot row.
 */
package com.elnedex.icollecteverything.settings

interface CellDataTouchListener {
    fun itemSelected(position: Int)
}
