/*
 * Callback reporting the adapter position of a long-pressed row.
 */
package com.elnedex.icollecteverything.infoeditviews

interface MultiItemSearchTouchListener {
    fun itemLongTouch(position: Int)
}
