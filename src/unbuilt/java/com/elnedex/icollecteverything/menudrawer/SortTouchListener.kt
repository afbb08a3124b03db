/*
 * Callback that receives the adapter position of a tapped sort row.
 */
package com.elnedex.icollecteverything.menudrawer

interface SortTouchListener {

    fun itemSelected(position: Int)
}
