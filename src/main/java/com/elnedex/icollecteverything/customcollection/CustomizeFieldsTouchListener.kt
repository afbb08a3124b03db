/*
 * Callbacks the field-customizing adapter raises for field taps, add-row taps, delete presses and
 * after each move.
 */
package com.elnedex.icollecteverything.customcollection

import com.elnedex.icollecteverything.helper.FieldItem

interface CustomizeFieldsTouchListener {
    fun editItemSelected(fieldItem: FieldItem)
    fun addItemSelected()
    fun itemMoved()
    fun deleteSelected(position: Int)
}
