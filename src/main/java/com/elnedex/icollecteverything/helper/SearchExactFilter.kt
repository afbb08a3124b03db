/*
 * Predicate on a CollectionRow: it parses the row's JSON into a map and matches only when the
 * column's text equals searchText exactly, case included.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.databind.ObjectMapper

class SearchExactFilter(private val mapper: ObjectMapper,
                        private val fieldItem: FieldItem,
                        private val searchText: String) : (CollectionRow) -> Boolean {
    override fun invoke(it: CollectionRow): Boolean {
        val rowMap = mapper.readValue(it.jsonString, SearchExactRowTypeReference())
        return rowMap[fieldItem.columnName].asString() == searchText
    }
}
