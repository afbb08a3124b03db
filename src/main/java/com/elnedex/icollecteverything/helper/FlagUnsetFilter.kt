/*
 * Keeps a collection row only when the value under the field's column, read as an integer, is 0,
 * the opposite test to FlagSetFilter.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

internal class FlagUnsetFilter(
    private val mapper: ObjectMapper,
    private val fieldItem: FieldItem
) : (CollectionRow) -> Boolean {

    override fun invoke(collectionRow: CollectionRow): Boolean {
        val data = mapper.readValue(collectionRow.jsonString, object : TypeReference<Map<String, Any>>() {})
        return data[fieldItem.columnName].asInt() == 0
    }
}
