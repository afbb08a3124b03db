/*
 * Callbacks that the default-data rows fire for detail taps, rating changes and switch toggles.
 */
package com.elnedex.icollecteverything.settings

import com.elnedex.icollecteverything.helper.FieldItem

interface DefaultFieldDataListener {
    fun itemSelected(fieldItem: FieldItem)
    fun ratingChanged(field: FieldItem, value: Int)
    fun switchToggled(field: FieldItem, value: Int)
}
