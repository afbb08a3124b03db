/*
 * Receives long presses by position, row selections, and requests to create a custom collection.
 */
package com.elnedex.icollecteverything.switchtab

import com.elnedex.icollecteverything.helper.SwitchTabRow

interface SwitchTouchListener {
    fun collectionLongTouch(position: Int)
    fun collectionSelected(switchRow: SwitchTabRow)
    fun createCustomSelected()
}
