/*
 * Names the three row kinds an InAppRow's type can take.
 */
package com.elnedex.icollecteverything.helper

enum class InAppRowType {
    STRING_CELL,
    SWITCH_CELL,
    HEADER_CELL
}
