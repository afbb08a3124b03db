/*
 * Callback through which SecondarySortRecyclerAdapter reports a tapped field row's position.
 */
package com.elnedex.icollecteverything.menudrawer

interface SecondarySortTouchListener{
    fun itemSelected(position:Int)
}
