/*
 * Receives tapped and long-pressed row positions from SingleItemSearchRecyclerAdapter.
 */
package com.elnedex.icollecteverything.infoeditviews

interface SingleItemSearchTouchListener
{
    fun itemSelected(position: Int): Unit
    fun itemLongTouch(position: Int): Unit
}
