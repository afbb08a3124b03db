/*
 * Keeps a collection row when the field's column, read as a string, equals the filter value as a
 * whole, case-sensitive string.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

internal class TextMatchFilter(
    private val mapper: ObjectMapper,
    private val fieldItem: FieldItem,
    private val value: String
) : (CollectionRow) -> Boolean {

    override fun invoke(collectionRow: CollectionRow): Boolean {
        val data = mapper.readValue(collectionRow.jsonString, object : TypeReference<Map<String, Any>>() {})
        val rowValue = data[fieldItem.columnName]
        // Equality is tested on the full string, so a value that only contains the filter text
        // does not pass.
        return rowValue.asString() == value
    }
}
