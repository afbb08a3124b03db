/*
 * Receives the position of a tapped or long-pressed name search row.
 */
package com.elnedex.icollecteverything.infoeditviews.multinamesearch

interface MultiNameSearchTouchListener {
    fun itemSelected(position: Int)
    fun itemLongTouched(position: Int)
}
