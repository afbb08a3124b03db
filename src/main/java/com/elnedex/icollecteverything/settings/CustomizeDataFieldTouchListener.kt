/*
 * Callback that reports the adapter position of a tapped data-field row.
 */
package com.elnedex.icollecteverything.settings

interface CustomizeDataFieldTouchListener {
    fun itemSelected(position: Int)
}
