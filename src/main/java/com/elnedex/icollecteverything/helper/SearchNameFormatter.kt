/*
 * Builds a name as "first middle last" from a map's three entries joined by spaces, then trims and
 * condenses the whitespace.
 */
package com.elnedex.icollecteverything.helper

object SearchNameFormatter: (Map<String, *>) -> CharSequence {
    override fun invoke(it: Map<String, *>): CharSequence {
        return listOf(
            it["first"].asString(),
            it["middle"].asString(),
            it["last"].asString()
        ).joinToString(" ").trimAndCondenseWhitespaces()
    }
}
