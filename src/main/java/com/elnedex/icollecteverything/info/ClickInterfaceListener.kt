/*
 * Callbacks a host implements to hear edit, share, delete, move, image and field taps.
 */
package com.elnedex.icollecteverything.info

import com.elnedex.icollecteverything.helper.FieldItem

interface ClickInterfaceListener {
    fun clickedEdit()
    fun clickedShare()
    fun clickedDelete()
    fun clickedMove()
    fun clickedImage(url: String)
    fun clickedItem(fieldItem: FieldItem)
}
