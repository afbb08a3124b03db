package com.elnedex.icollecteverything.helper

// SOLID - Group all the properties needed for a single row that can be a list / recycler view
data class SortTypeRow(
    var type: RowType,
    val sortType: String = "",
    var title: String = "",
    var value: String = ""
)
