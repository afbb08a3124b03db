/*
 * Maps a FieldItem to its sortOrder, for use as a sort key.
 */
package com.elnedex.icollecteverything.helper

internal object SortOrderSelector : Function1<FieldItem, Comparable<*>?> {
    override operator fun invoke(it: FieldItem): Comparable<*>? {
        return it.sortOrder
    }
}
