/*
 * Carries a row's type with its display and icon names.
 */
package com.elnedex.icollecteverything.helper

data class CollectionSelectRow(var rowType: RowType, var displayName: String = "", var iconName: String="")
