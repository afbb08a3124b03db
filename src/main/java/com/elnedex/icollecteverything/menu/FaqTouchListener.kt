/*
 * Callback through which the FAQ list adapter reports a tapped row's position.
 */
package com.elnedex.icollecteverything.menu

interface FaqTouchListener {
    fun itemSelected(position: Int)
}
