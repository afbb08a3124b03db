package com.elnedex.icollecteverything.helper

/**
 * One row of the catalogue search results: a result row carries the search row map, the footer
 * none.
 */
data class DbSearchResultsRow(
    var type: RowType,
    var item: Map<String, Any?> = emptyMap()
)
