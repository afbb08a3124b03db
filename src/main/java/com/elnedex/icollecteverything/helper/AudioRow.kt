/*
 * A list row of a given RowType carrying an audio language, a format and an integer id.
 */
package com.elnedex.icollecteverything.helper

data class AudioRow(
    var type: RowType,
    var language: String = "",
    var format: String = "",
    var id: Int = 0
)
