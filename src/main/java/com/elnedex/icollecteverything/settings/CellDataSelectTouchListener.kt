/*
 * Callback the field picker adapter uses to report a tapped field.
 */
package com.elnedex.icollecteverything.settings

import com.elnedex.icollecteverything.helper.FieldItem

interface CellDataSelectTouchListener {
    fun itemSelected(fieldItem: FieldItem)
}
