/*
 * Callback that receives the position of a tapped layout row.
 */
package com.elnedex.icollecteverything.menudrawer

interface LayoutTouchListener {
    fun itemSelected(position: Int)
}
