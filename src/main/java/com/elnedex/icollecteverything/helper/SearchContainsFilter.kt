/*
 * Predicate on a CollectionRow: it parses the row's JSON into a map and matches when the chosen
 * column's text contains searchText, ignoring case.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.databind.ObjectMapper

class SearchContainsFilter(private val mapper: ObjectMapper,
                           private val fieldItem: FieldItem,
                           private val searchText: String) : (CollectionRow) -> Boolean {
    override fun invoke(it: CollectionRow): Boolean {
        val rowMap = mapper.readValue(it.jsonString, SearchContainsRowTypeReference())
        return rowMap[fieldItem.columnName].asString().contains(searchText, true)
    }
}
