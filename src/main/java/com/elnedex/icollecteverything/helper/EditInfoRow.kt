package com.elnedex.icollecteverything.helper

/**
 * One row of the item editor; the image row has no field.
 */
data class EditInfoRow(
    var type: EditInfoRowType,
    var field: FieldItem = FieldItem()
)
