/*
 * Regroups the current tab's display list into sections keyed by the section-sort column, using
 * that tab's settings from Config, and writes the result back to the same list in CollectionData.
 * Each row's stored JSON is parsed into a map to get its section key. The key depends on the
 * field's view type: the title's first letter, the raw value, a formatted date, one key per
 * selected value or person, or the plain value. Sections are sorted, reversed when descending and
 * end with N/A, and rows within each are sorted with AlphanumComparator. With no configured
 * fields, it shows a load error on the main thread instead.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import android.util.Log
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Rebuilds the display list as header rows, each followed by its section's rows, grouped by the
 * configured section field.
 */
suspend fun sortCollectionBody(wishlist: Boolean, searching: Boolean, context: Context) {
    // Each tab keeps its own section column and directions, so the wishlist flag picks all three
    // together.
    val sectionSort = if (wishlist) Config.wishlistSectionSort else Config.mainSectionSort
    val sectionSortDirection = if (wishlist) Config.wishlistSectionSortDirection else Config.mainSectionSortDirection
    val sortDirection = if (wishlist) Config.wishlistSortDirection else Config.mainSortDirection

    if (Config.fieldItems.isNotEmpty()) {
        // first throws if no field matches sectionSort, so the section sort column must name a
        // configured field.
        val foundField = Config.fieldItems.first { it.columnName == sectionSort }
        val items = when {
            searching && wishlist -> CollectionData.wishlistDisplayItems
            searching -> CollectionData.displayItems
            // Outside a search, existing header rows are dropped so they are not grouped again as
            // data rows; while searching the list is used as it stands.
            wishlist -> CollectionData.wishlistDisplayItems.filter { it.rowType != RowType.HEADER }
            else -> CollectionData.displayItems.filter { it.rowType != RowType.HEADER }
        }
        val startGroup = System.currentTimeMillis()
        // fields parses the stored JSON afresh on every call, and each grouping branch calls it
        // once per row.
        val mapper = ObjectMapper()
        fun fields(row: CollectionRow): Map<String, Any?> =
            mapper.readValue(row.jsonString, object : TypeReference<Map<String, Any?>>() {})

        val map: Map<String, List<CollectionRow>> = when {
            sectionSort == "title" -> items.groupBy { row ->
                val title = Format.titleForSort(fields(row))
                // A title starting with a digit or symbol is grouped under "#"; letters are
                // uppercased so "a" and "A" share one section.
                if (title.firstOrNull()?.isLetter() == true) title.first().toString().uppercase(Locale.getDefault()) else "#"
            }

            // For these types the stored value becomes the key unchanged, with N/A passed as the
            // default to asString.
            foundField.viewType == "datepickeryear" || foundField.viewType == "shorttext" -> items.groupBy { row ->
                fields(row)[sectionSort].asString("N/A")
            }

            foundField.viewType == "dateadded" || foundField.viewType == "datepicker" -> items.groupBy { row ->
                val date = Format.stringToDate(fields(row)[sectionSort].asString())
                if (date != null) SimpleDateFormat("yyy-MM-dd", Locale.getDefault()).format(
                    date
                ) else "N/A"
            }

            // A row may belong to several sections, one per selected value
            foundField.viewType == "multiselect" || foundField.viewType == "multiselectsearch" -> items.flatMap { row ->
                val values = fields(row)[sectionSort].asStringList()
                // A row with no selected values is kept under "N/A", so it still appears once;
                // otherwise it appears once per value.
                if (values.isEmpty()) arrayListOf(row to "N/A") else values.map { row to it.asString() }
            }.groupBy(
                keySelector = { it.second },
                valueTransform = { it.first }
            )

            foundField.viewType == "multiplenamesearch" -> items.flatMap { row ->
                val names = fields(row)[sectionSort].asMapList()
                // Each linked person adds one copy of the row under the name that
                // Format.personName builds from that person's map.
                if (names.isEmpty()) arrayListOf(row to "N/A") else names.map { row to Format.personName(it) }
            }.groupBy(
                keySelector = { it.second },
                valueTransform = { it.first }
            )

            else -> items.groupBy { row ->
                fields(row)[sectionSort].asString().ifBlank { "N/A" }
            }
        }

        val endGroup = System.currentTimeMillis()
        // The difference is in milliseconds, so dividing by 1000 logs whole seconds and shows 0
        // for any step under one second.
        Log.d("collection_load", "Group: ${(endGroup - startGroup) / 1000}")

        val startSection = System.currentTimeMillis()
        // Date keys are formatted year first, so a plain string sort puts them in date order.
        var sectionList = (if (foundField.viewType == "dateadded" || foundField.viewType == "datepicker") map.keys.sorted() else map.keys
            .sortedWith(CollectionData.SectionListComparator())).toMutableList()
        if (sectionSortDirection == "Descending") {
            // asReversed gives a reversed view of the mutable list rather than a copy, so the
            // remove and add below go through the view and iteration still yields N/A last.
            sectionList = sectionList.asReversed()
        }
        // "N/A" is moved to the end after any reversal, so it stays last in both directions.
        if (sectionList.contains("N/A")) {
            sectionList.remove("N/A")
            sectionList.add("N/A")
        }

        val endSection = System.currentTimeMillis()
        Log.d("collection_load", "Section Sort: ${(endSection - startSection) / 1000}")

        val startSort = System.currentTimeMillis()
        val displayItemsSection = mutableListOf<CollectionRow>()
        // Headers and rows are appended in section order, so each header comes directly before its
        // own sorted rows.
        sectionList.forEach { key ->
            val rowList by lazy { map[key] ?: listOf() }
            // Rows are always sorted with AlphanumComparator first, and descending only reverses
            // that result, so the header still comes first.
            var sortedRow = rowList.sortedWith(CollectionData.AlphanumComparator())
            if (sortDirection == "Descending") {
                sortedRow = sortedRow.reversed()
            }
            // The header count is the number of rows in the section, so a multiselect row counted
            // in three sections adds one to each.
            displayItemsSection.add(CollectionRow(RowType.HEADER, key, rowList.size))
            displayItemsSection.addAll(sortedRow)
        }

        val endSort = System.currentTimeMillis()
        Log.d("collection_load","${if (wishlist) "Wishlist" else "Collection"} Sort: ${(endSort - startSort) / 1000}")

        // The sorted list replaces the display list for the same tab that it was built from.
        if (wishlist) CollectionData.wishlistDisplayItems =
            displayItemsSection else CollectionData.displayItems = displayItemsSection
    } else {
        // No fields configured
        withContext(Dispatchers.Main) {
            showCollectionLoadError(context)
        }
    }
}
