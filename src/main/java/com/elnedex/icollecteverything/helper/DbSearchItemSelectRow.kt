package com.elnedex.icollecteverything.helper

/**
 * One row of the catalogue item picker: a section header (headerTitle, grouped by field) or an
 * item row carrying the full item map.
 */
data class DbSearchItemSelectRow(
    var type: RowType,
    var item: Map<String, Any?> = emptyMap(),
    var headerTitle: String = "",
    var field: FieldItem = FieldItem()
)
