/*
 * Reads the JSON value as an integer and treats 0 as a limit of 500; for example, 0 becomes 500
 * while 120 stays 120, so null is never returned.
 */
package com.elnedex.icollecteverything.helper

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JsonDeserializer

class JacksonMaxCharDeserializer : JsonDeserializer<Int?>() {
    override fun deserialize(p: JsonParser?, ctxt: DeserializationContext?): Int? {
        val intValue = p!!.valueAsInt
        return if (intValue == 0) 500 else intValue
    }
}
