/*
 * Maps a FieldItem to its sortSection, for use as a sort key.
 */
package com.elnedex.icollecteverything.helper

internal object SortSectionSelector : Function1<FieldItem, Comparable<*>?> {
    override operator fun invoke(it: FieldItem): Comparable<*>? {
        return it.sortSection
    }
}
