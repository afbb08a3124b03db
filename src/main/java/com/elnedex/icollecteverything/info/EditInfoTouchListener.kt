/*
 * Receives the edit list's image row taps and detail row taps and long presses.
 */
package com.elnedex.icollecteverything.info

import com.elnedex.icollecteverything.helper.FieldItem

interface EditInfoTouchListener {
    fun imageRowSelected()
    fun detailRowSelected(fieldItem: FieldItem)
    fun detailRowLongTouched(fieldItem: FieldItem)
}
