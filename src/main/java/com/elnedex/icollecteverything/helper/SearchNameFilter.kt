/*
 * Predicate on a CollectionRow whose column holds a list of name maps: each map becomes one full
 * name and the row matches when the comma-joined names contain searchText, ignoring case.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.databind.ObjectMapper

internal class SearchNameFilter(private val mapper: ObjectMapper,
                                private val fieldItem: FieldItem,
                                private val searchText: String) : Function1<CollectionRow, Boolean> {
    override fun invoke(it: CollectionRow): Boolean {
        val rowMap = mapper.readValue(it.jsonString, SearchNameRowTypeReference())
        val list = rowMap[fieldItem.columnName].asMapList()
        // Because the names are joined into one string, a search such as "Ann Lee,Bob" can match
        // across two adjacent entries.
        return list.joinToString(",", transform = SearchNameFormatter).
                    contains(searchText, true)
    }
}
