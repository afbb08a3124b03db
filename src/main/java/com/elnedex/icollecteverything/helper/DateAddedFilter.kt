/*
 * Keeps a collection row when the date stored under the field's column, formatted by
 * Format.dateAddedForFilter, equals the chosen filter value exactly.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

internal class DateAddedFilter(
    private val mapper: ObjectMapper,
    private val fieldItem: FieldItem,
    private val value: String
) : (CollectionRow) -> Boolean {

    override fun invoke(collectionRow: CollectionRow): Boolean {
        // The row's JSON is parsed into a map again on every call, so each row tested costs one
        // full parse.
        val data = mapper.readValue(collectionRow.jsonString, object : TypeReference<Map<String, Any>>() {})
        return Format.dateAddedForFilter(data[fieldItem.columnName].asString()) == value
    }
}
