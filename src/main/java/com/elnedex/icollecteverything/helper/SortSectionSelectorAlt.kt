/*
 * Same key as SortSectionSelector: returns a FieldItem's sortSection for sorting.
 */
package com.elnedex.icollecteverything.helper

internal object SortSectionSelectorAlt : Function1<FieldItem, Comparable<*>?> {
    override operator fun invoke(it: FieldItem): Comparable<*>? {
        return it.sortSection
    }
}
