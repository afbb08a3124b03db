package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.databind.ObjectMapper

// Checks if a row's JSON value for the field contains the search string (case-insensitive)
class SearchCollectionMatcher(
    private val mapper: ObjectMapper,
    private val fieldItem: FieldItem,
    private val searchText: String
) : (CollectionRow) -> Boolean {

    override fun invoke(row: CollectionRow): Boolean {
        // Every row's JSON is parsed again on each call, so the cost grows with the number of
        // rows.
        val parsed = mapper.readValue(row.jsonString, MapTypeReference())

        // List values are joined with commas, so a search text containing a comma can match across
        // two entries.
        return (parsed[fieldItem.columnName].asStringList()
            .joinToString(",")
            .contains(searchText, ignoreCase = true))
    }
}
