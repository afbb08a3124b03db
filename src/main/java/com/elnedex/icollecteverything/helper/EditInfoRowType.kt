/*
 * Carried by EditInfoRow and DefaultDataRow to pick each row's layout.
 */
package com.elnedex.icollecteverything.helper

/**
 * Selects which cell layout a row of the item editor uses.
 */
enum class EditInfoRowType {
    IMAGE_CELL,
    SWITCH_CELL,
    RATING_CELL,
    DETAIL_CELL
}
