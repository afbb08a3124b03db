/*
 * Each value marks which kind of cell an EditCustomRow is drawn as.
 */
package com.elnedex.icollecteverything.helper

/**
 * Rows of the custom collection field list: a field, or the "add field" row.
 */
enum class EditCustomRowType {
    FIELD_CELL,
    ADD_CELL
}
