/*
 * Keeps a collection row when the field's column, read as a string, equals the filter value, with
 * case and spacing both significant.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

internal class PlainTextEqualsFilter(
    private val mapper: ObjectMapper,
    private val fieldItem: FieldItem,
    private val value: String
) : (CollectionRow) -> Boolean {

    override fun invoke(collectionRow: CollectionRow): Boolean {
        val data = mapper.readValue(collectionRow.jsonString, object : TypeReference<Map<String, Any>>() {})
        // The value is looked up by column name in the map parsed from the row's JSON.
        val rowValue = data[fieldItem.columnName]
        return rowValue.asString() == value
    }
}
