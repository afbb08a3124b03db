/*
 * Same key as SortOrderSelector: returns a FieldItem's sortOrder for sorting.
 */
package com.elnedex.icollecteverything.helper

internal object SortOrderSelectorAlt : Function1<FieldItem, Comparable<*>?> {
    override operator fun invoke(it: FieldItem): Comparable<*>? {
        return it.sortOrder
    }
}
