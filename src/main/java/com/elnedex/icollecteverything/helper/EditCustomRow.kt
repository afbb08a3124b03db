/*
 * Pairs a custom-field list cell kind with the field it shows.
 */
package com.elnedex.icollecteverything.helper

data class EditCustomRow(
    var type: EditCustomRowType,
    var field: FieldItem = FieldItem()
)
