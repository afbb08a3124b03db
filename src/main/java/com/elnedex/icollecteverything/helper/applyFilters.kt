/*
 * Loads either the wishlist or the collection from the Room database, narrows it by the filter
 * selections stored in Config, saves the result in the matching CollectionData display list and
 * then has CollectionData sort it. Each selected column becomes a list of predicates, one per
 * selected value, and the column's view type picks the predicate class. Columns are applied one
 * after another, so an item must pass every column. Within a column, list-style view types need
 * every predicate to match and the other types need any one. The wishlist flag chooses the query,
 * the count field, the filter map and the target list, so both sides share one path.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.databind.ObjectMapper

internal suspend fun applyFilters(context: Context, wishlist: Boolean) {
    // Apply filters to collection.
    var filteredCollection: List<CollectionRow>

    // Scratch list reused for every column: it is cleared at the start of each column and copied
    // with toList into filterPairs, so each column keeps its own predicates.
    val filters = arrayListOf<(CollectionRow) -> Boolean>()
    // Keyed by column name, so each selected column holds exactly one predicate list.
    val filterPairs = mutableMapOf<String, List<(CollectionRow) -> Boolean>>()

    val roomDatabase = AppDataBase.getInstance(context)

    // Start time for the debug timing log near the end.
    val timeA = System.currentTimeMillis()

    if (wishlist) {
        // Set current wishlist count for later reference.
        CollectionData.wishlistCount = roomDatabase.itemDao().wishlistCount()
        filteredCollection = roomDatabase.itemDao().getWishlist()

    } else {
        // Set current collection count for later reference.
        CollectionData.collectionCount = roomDatabase.itemDao().collectionCount()
        filteredCollection = roomDatabase.itemDao().getCollection()
    }

    // Check if filters are applied.
    var filterItems =
        if (wishlist) Config.wishlistFilterItems else Config.filterItems
    // An empty filter map skips all predicate building and falls through to loading the unfiltered
    // list.
    if (filterItems.size > 0) {

        // One mapper is shared by every filter built in this call.
        val mapper = ObjectMapper()

        // Generate filter list pairs.
        for ((column, values) in filterItems) {

            // Clear filters in filter list.
            filters.clear()

            // "no_data" stands for an empty value.
            if (values.contains("no_data")) {
                // Only the first "no_data" is replaced, and the write goes into the list held by
                // Config, so the stored selection itself now contains "".
                values[values.indexOf("no_data")] = ""
            }

            // first throws NoSuchElementException if no field item has this column name, and the
            // same lookup is repeated inside each branch below.
            when (Config.fieldItems.first { it.columnName == column}.viewType) {

                "multiselect",
                "multiselectsearch" -> {

                    // Split multiselect filter into individual filters.
                    for (value in values) {

                        filters.add(StringListFilter(
                            mapper,
                            Config.fieldItems.first { it.columnName == column},
                            value
                        )
                        )
                    }

                }

                "multiplenamesearch" -> {

                    // Split multiple name search filter into individual filters.
                    for (value in values) {

                        filters.add(NameListFilter(
                            mapper,
                            Config.fieldItems.first { it.columnName == column},
                            value
                        )
                        )
                    }

                }

                "dateadded" -> {

                    // Split dateadded filter into individual filters.
                    for (value in values) {
                        filters.add(
                            DateAddedFilter(
                                mapper,
                                Config.fieldItems.first { it.columnName == column},
                                value
                            )
                        )
                    }

                }
                "datepickeryear",
                "shorttext" -> {

                    for (value in values) {

                        // Special filter check for comic books.
                        if (Config.displayName == "Comic Books" && Config.fieldItems.first { it.columnName == column}.fieldName == "Issue Number") {
                            filters.add(TextMatchFilter(
                                mapper,
                                Config.fieldItems.first { it.columnName == column},
                                value
                            )
                            )
                        } else {
                            filters.add(PlainTextEqualsFilter(
                                mapper,
                                Config.fieldItems.first { it.columnName == column},
                                value
                            )
                            )
                        }
                    }
                }

                "drilldown" -> {

                    // Split drilldown filter into individual filters.
                    for (value in values) {
                        filters.add(
                            LanguageFormatFilter(
                                mapper,
                                Config.fieldItems.first { it.columnName == column},
                                value
                            )
                        )
                    }
                }

                "toggle" -> {

                    // Split toggle filter into individual filters.
                    for (value in values) {

                        // Only the exact value "Yes" builds a flag-set filter and any other value,
                        // including "", builds a flag-unset one; because toggle columns combine
                        // with any, selecting both values keeps items that pass either check.
                        when (value) {

                            "Yes" -> {
                                filters.add(
                                    FlagSetFilter(
                                        mapper,
                                        Config.fieldItems.first { it.columnName == column}
                                    )
                                )
                            }

                            else -> {
                                filters.add(
                                    FlagUnsetFilter(
                                        mapper,
                                        Config.fieldItems.first { it.columnName == column}
                                    )
                                )
                            }
                        }
                    }
                }

                else -> {

                    // Split field filter into individual filters.
                    for (value in values) {

                        filters.add(
                            TextEqualsFilter(
                                mapper,
                                Config.fieldItems.first { it.columnName == column},
                                value
                            )
                        )
                    }
                }
            }

            // Add to filter pairs.
            filterPairs[column] = filters.toList()

        }

        // Apply all filters and place items onto filtered collection.
        filteredCollection = filteredCollection.toList()
        // Each pass filters the previous result, so columns combine with AND. For example, a
        // "multiselect" column with values A and B plus a "shorttext" column with X and Y keeps
        // only items that match both A and B, and also X or Y.
        for (filter in filterPairs) {
            // Filter view type check for matching all or any values.
            when (Config.fieldItems.first { it.columnName == filter.key}.viewType) {

                "drilldown",
                "multiselect",
                "multiselectsearch",
                "multiplenamesearch" -> {
                    // With all, every selected value must match. An empty predicate list makes all
                    // true, so that column removes nothing.
                    filteredCollection =
                        filteredCollection.filter { item -> filter.value.all { it(item) } }
                }

                else -> {
                    // With any, one match is enough. An empty predicate list makes any false, so
                    // such a column removes every item.
                    filteredCollection =
                        filteredCollection.filter { item -> filter.value.any { it(item) } }
                }
            }
        }

        // The copy to a mutable list is stored as the display list that the sort step below works
        // on.
        if (wishlist) {
            CollectionData.wishlistDisplayItems = filteredCollection.toMutableList()
        } else {
            CollectionData.displayItems = filteredCollection.toMutableList()
        }

    } else {

        // Without filters the list is queried from the DAO again rather than reusing
        // filteredCollection.
        if (wishlist) {
            CollectionData.wishlistDisplayItems = roomDatabase.itemDao().getWishlist().toMutableList()
        } else {
            CollectionData.displayItems = roomDatabase.itemDao().getCollection().toMutableList()
        }

    }

    val timeB = System.currentTimeMillis()
    val diff = timeB - timeA
    // Integer division by 1000 logs whole seconds, so 850 ms logs 0 and 1999 ms logs 1.
    Log.d("collection_filter", "Filter: ${diff / 1000}")

    // This runs in both branches, after the display list is replaced, so the sort always works on
    // the newly set list.
    CollectionData.sortCollection(wishlist, context = context)

}
