/*
 * Pairs a row kind with its field, a no-argument FieldItem by default.
 */
package com.elnedex.icollecteverything.helper

data class InfoRow(
    var type: InfoRowType,
    var field: FieldItem = FieldItem()
)
