package com.elnedex.icollecteverything.helper

// SOLID - Group all the properties needed for a single row that can be a list / recycler view
data class SwitchTabRow(
    var type: RowType,
    var displayName: String = "",
    var iconName: String = "",
    var isCustom: Boolean = false
)
