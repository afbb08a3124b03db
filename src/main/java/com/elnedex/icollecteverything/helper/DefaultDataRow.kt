package com.elnedex.icollecteverything.helper

/**
 * One row of the default field data list, drawn with the item editor's cells.
 */
data class DefaultDataRow(
    var type: EditInfoRowType,
    var field: FieldItem = FieldItem()
)
