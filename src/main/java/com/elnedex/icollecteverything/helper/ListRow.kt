package com.elnedex.icollecteverything.helper

// SOLID - Group all the properties needed for a single row that can be a list / recycler view
data class ListRow(
    var type: RowType,
    var string: String = "",
    var field: FieldItem = FieldItem()
)
