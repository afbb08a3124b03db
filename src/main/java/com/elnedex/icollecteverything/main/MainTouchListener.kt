/*
 * Callback pair for a list row, reporting either a tap or a long press by the row's adapter
 * position.
 */
package com.elnedex.icollecteverything.main

interface MainTouchListener {
    fun itemSelected(position: Int)
    fun itemLongTouched(position: Int)
}
