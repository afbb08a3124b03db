/*
 * Callback through which the adapter reports the position of a tapped setting row.
 */
package com.elnedex.icollecteverything.menudrawer.sort

interface SortTypeTouchListener {
    fun itemSelected(position: Int)
}
