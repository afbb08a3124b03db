/*
 * Lets the user pick the field, and where offered the direction, for one sort slot named by the
 * "sort_type" extra, and stores that pick in Config. onCreate builds listItems and hands that same
 * list to SortRecyclerAdapter, with this activity as its SortTouchListener. Both callbacks choose
 * wishlist or main settings from CollectionData.isWishlist and set RESULT_OK, but only a field
 * pick closes the screen.
 */
package com.elnedex.icollecteverything.menu.sort

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivitySortBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString

class SortActivity : BaseActivity(), SortTouchListener {
    private lateinit var binding: ActivitySortBinding
    /**
     * Positions reported by the adapter index straight into this list.
     */
    var listItems = mutableListOf<ListRow>()
    private var sortType = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySortBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_sort, getString(R.string.toolbar_sort))

        sortType = intent.getStringExtra("sort_type").asString()

        // Every sort type but "secondary" gets a blank spacer, the direction row and a prompt, so
        // its first field sits at position 3; "secondary" gets only the prompt, which puts its
        // first field at position 1.
        if (sortType != "secondary") {
            listItems.addAll(
                0, mutableListOf(
                    ListRow(RowType.HEADER, ""),
                    ListRow(RowType.SORT_DIRECTION, ""),
                    ListRow(RowType.HEADER, "Choose a $sortType sort option below.")
                )
            )
        } else listItems.add(
            ListRow(
                RowType.HEADER,
                "Choose a $sortType sort option below."
            )
        )

        // The wishlist lists sortable fields outside the "personal" section, and the main list
        // lists sortable fields that are not wishlist-only.
        listItems.addAll(if (CollectionData.isWishlist) {
            // The wishlist also offers the pre-ordered field, appended after the sortable fields
            Config.fieldItems.filter { it.canSort && it.section != "personal" }
                .map { ListRow(RowType.CHECKED_CELL, it.fieldName, it) }.toMutableList().apply {
                    // If no field has that column name, nothing is appended.
                    Config.fieldItems.firstOrNull { it.columnName == "pre_ordered" }
                        ?.apply { add(ListRow(RowType.CHECKED_CELL, fieldName, this)) }
                }
        } else Config.fieldItems.filter { it.canSort && !it.wishlistOnly }
            .map { ListRow(RowType.CHECKED_CELL, it.fieldName, it) }.toMutableList())

        binding.sortRecyclerView.apply {
            addDivider()
            layoutManager = LinearLayoutManager(this@SortActivity)
            adapter = SortRecyclerAdapter(listItems, sortType, this@SortActivity)
        }
    }

    override fun itemSelected(position: Int) {
        // Finds the field by the row's display name; first() throws if none matches, and duplicate
        // names resolve to the first match. A sortType outside the five handled values changes
        // nothing but still closes the screen.
        Config.fieldItems.first { it.fieldName == listItems[position].string }
            .apply {
                when (CollectionData.isWishlist) {
                    true -> when (sortType) {
                        "primary" -> Config.wishlistSort = columnName
                        "second" -> Config.secondaryWishlistSort = columnName
                        "section" -> Config.wishlistSectionSort = columnName
                        "third" -> Config.thirdWishlistSort = columnName
                        "fourth" -> Config.fourthWishlistSort = columnName
                    }
                    false -> when (sortType) {
                        "primary" -> Config.mainSort = columnName
                        "second" -> Config.secondaryMainSort = columnName
                        "section" -> Config.mainSectionSort = columnName
                        "third" -> Config.thirdMainSort = columnName
                        "fourth" -> Config.fourthMainSort = columnName
                    }
                }
            }
        setResult(RESULT_OK)
        finish()
    }

    override fun directionSelected(direction: String) {
        // Only "section" has its own direction, and every other type writes the shared one. The
        // screen stays open, and the OK result set here still holds after a back press.
        when (CollectionData.isWishlist) {
            true -> if (sortType == "section") Config.wishlistSectionSortDirection = direction
            else Config.wishlistSortDirection = direction
            false -> if (sortType == "section") Config.mainSectionSortDirection = direction
            else Config.mainSortDirection = direction
        }
        setResult(RESULT_OK)
    }
}
