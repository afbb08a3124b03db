/*
 * Callback the FAQ list adapter uses to report a tapped row's position.
 */
package com.elnedex.icollecteverything.menudrawer

interface FaqTouchListener {
    fun itemSelected(position: Int)
}
