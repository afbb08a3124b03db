/*
 * Callback receiving the label of a toggled row; the implementer tracks which values are checked.
 */
package com.elnedex.icollecteverything.infoeditviews

interface MultiSelectListener {
    fun itemSelected(item: String)
}
