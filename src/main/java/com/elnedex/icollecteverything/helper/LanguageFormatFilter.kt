/*
 * Keeps a collection row when an entry in the field's list column, rendered as language and
 * format, equals the filter value.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

internal class LanguageFormatFilter(
    private val mapper: ObjectMapper,
    private val fieldItem: FieldItem,
    private val value: String
) : (CollectionRow) -> Boolean {

    override fun invoke(collectionRow: CollectionRow): Boolean {
        val data = mapper.readValue(collectionRow.jsonString, object : TypeReference<Map<String, Any>>() {})
        // Each map becomes "language - format", for example English and Paperback become "English
        // - Paperback".
        val valueList = data[fieldItem.columnName].asMapList().map { map ->
            map["language"].asString() + " - " + map["format"].asString()
        }
        // A blank filter value selects rows whose list is empty, not rows with a blank entry.
        if (value.isBlank()) return valueList.isEmpty()
        return valueList.contains(value)
    }
}
