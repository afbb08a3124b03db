/*
 * Holds one FAQ entry: its row type with optional question and answer text.
 */
package com.elnedex.icollecteverything.helper

data class FaqRow(var type: RowType, var question: String? = "", var answer: String? = "")
