/*
 * A list row of a given RowType pairing display text and a FieldItem with its checked state.
 */
package com.elnedex.icollecteverything.helper

data class CheckRow(
    var type: RowType,
    var string: String = "",
    var field: FieldItem = FieldItem(),
    var isChecked: Boolean = false
)
