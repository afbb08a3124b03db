/*
 * Callback through which SingleSelectAdapter reports a tapped row's position.
 */
package com.elnedex.icollecteverything.infoeditviews

interface SingleSelectTouchListener {
    fun itemSelected(position: Int)
}
