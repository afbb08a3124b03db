/*
 * Keeps a collection row when the field's column, read as a list of strings, contains the filter
 * value as an exact element.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

internal class StringListFilter(
    private val mapper: ObjectMapper,
    private val fieldItem: FieldItem,
    private val value: String
) : (CollectionRow) -> Boolean {

    override fun invoke(collectionRow: CollectionRow): Boolean {
        val data = mapper.readValue(collectionRow.jsonString, object : TypeReference<Map<String, Any>>() {})
        val valueList = data[fieldItem.columnName].asStringList()
        // A blank filter value selects rows whose list is empty rather than matching an element.
        if (value.isBlank()) return valueList.isEmpty()
        return valueList.contains(value)
    }
}
