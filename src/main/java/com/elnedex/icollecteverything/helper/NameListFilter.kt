/*
 * Keeps a collection row when any name in the field's list column, built from its first, middle
 * and last parts, equals the filter value exactly.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

internal class NameListFilter(
    private val mapper: ObjectMapper,
    private val fieldItem: FieldItem,
    private val value: String
) : (CollectionRow) -> Boolean {

    override fun invoke(collectionRow: CollectionRow): Boolean {
        val data = mapper.readValue(collectionRow.jsonString, object : TypeReference<Map<String, Any>>() {})
        val valueList = data[fieldItem.columnName].asMapList().map { nameMap ->
            "${nameMap["first"].asString()} ${nameMap["middle"].asString()} ${nameMap["last"].asString()}"
                .trimAndCondenseWhitespaces()
        }
        // A blank filter value selects rows that have no names at all.
        if (value.isBlank()) return valueList.isEmpty()
        return valueList.contains(value)
    }
}
