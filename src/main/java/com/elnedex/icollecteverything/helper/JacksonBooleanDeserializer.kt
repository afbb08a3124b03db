/*
 * Reads the JSON value as an integer: only 1 becomes true, and any other number becomes false.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

class JacksonBooleanDeserializer : JsonDeserializer<Boolean>() {
    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): Boolean {
        return p!!.valueAsInt == 1
    }
}
