/*
 * Callback through which FilterRecyclerAdapter reports a tapped row's position.
 */
package com.elnedex.icollecteverything.menudrawer

interface FilterTouchListener{
    fun itemSelected(position:Int)
}
