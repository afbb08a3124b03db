/*
 * Shows the three sort settings (section, primary and secondary) for either the wishlist or the
 * main collection as a grouped list, and opens SortActivity for the row tapped. populateData
 * builds the rows from Config and hands them to SortTypeAdapter. onActivityResult sets changesMade
 * and rebuilds the list. onBackPressed reads that flag to decide whether every stored row's sort
 * keys are recomputed before the screen closes.
 */
package com.elnedex.icollecteverything.menudrawer.sort

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.AppDataBase
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.CollectionRow
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.DividerItemDecorator
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.SortTypeRow
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SortTypeActivity: BaseActivity() {
    /**
     * Set by any OK result from SortActivity and never reset to false here, so the recompute on
     * back runs once any accepted change has happened.
     */
    var changesMade = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sort_type)

        val title = getString(R.string.toolbar_sort_type)
        setupToolbar(R.id.tb_sort_type, title)

        populateData()
    }

    /**
     * Called at creation and again after each accepted result, so the detail text reflects the
     * current Config values.
     */
    private fun populateData() {
        val primarySort: String
        val sort: String
        val secondarySort: String

        // The wishlist and the main collection keep separate section, primary and secondary sort
        // columns in Config, and the flag picks which trio is shown.
        if (CollectionData.isWishlist) {
            primarySort = Config.wishlistSectionSort
            sort = Config.wishlistSort
            secondarySort = Config.secondaryWishlistSort
        } else {
            primarySort = Config.mainSectionSort
            sort = Config.mainSort
            secondarySort = Config.secondaryMainSort
        }

        // first throws NoSuchElementException if no entry of Config.fieldItems has a matching
        // columnName, so each stored sort column must name an existing field.
        val sectionTitle = Config.fieldItems.first {
            it.columnName == primarySort } .fieldName.asString(
                "None")
        val sortTitle = Config.fieldItems.first {
            it.columnName == sort } .fieldName.asString("None")
        val secondarySortTitle = Config.fieldItems.first {
            it.columnName == secondarySort } .fieldName.asString("None")

        // Seven rows in fixed order: the header at index 0, cells at 1, 3 and 5, and each cell
        // followed by its footer. The listener below indexes this same list, so its order must
        // match what the adapter displays.
        val sectionData = listOf(
            SortTypeRow(RowType.HEADER),

            // section category
            SortTypeRow(RowType.STRING_CELL,
                "section",
                "Section Sort",
                sectionTitle),

            SortTypeRow(
                RowType.FOOTER,
                "section",
                "This determines how your sections are sorted in your collection"),

            // primary sort category
            SortTypeRow(RowType.STRING_CELL,
                "primary",
                "Primary Sort", sortTitle),
            SortTypeRow(RowType.FOOTER, "primary",
                "This will sort the items within each section"),

            // secondary sort category
            SortTypeRow(RowType.STRING_CELL,"secondary",
                "Secondary Sort", secondarySortTitle),
            SortTypeRow(RowType.FOOTER, "secondary",
                "This will further sort the items within each section")
        )

        val recyclerView = findViewById<RecyclerView>(R.id.rv_sort_type)
        recyclerView.addItemDecoration(
            DividerItemDecorator(
            AppCompatResources.getDrawable(recyclerView.context, R.drawable.divider)!!))
        recyclerView.layoutManager = LinearLayoutManager(this)

        // Only detail cells attach a click handler, so position is 1, 3 or 5 here, and sortType
        // tells SortActivity which of the three settings to edit.
        val listener = object: SortTypeTouchListener {
            override fun itemSelected(position: Int) {
                val intent = Intent(this@SortTypeActivity, SortActivity::class.java)
                intent.putExtra("sort_type", sectionData[position].sortType)

                // onActivityResult does not check this request code.
                startActivityForResult(intent,
                    1
                )
            }
        }
        recyclerView.adapter =
            SortTypeAdapter(sectionData, listener)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any OK result counts as a change, whatever its request code. The list is rebuilt from
        // the updated Config, and OK is passed on so the caller also learns of it.
        if (resultCode == Activity.RESULT_OK) {
            changesMade = true
            populateData()
            setResult(Activity.RESULT_OK)
        }
    }

    override fun onBackPressed() {
        if (changesMade) {
            // The dialog and the final super.onBackPressed run on the main thread. The coroutine
            // suspends during withContext, so the screen stays open until every row is written.
            CoroutineScope(Dispatchers.Main).launch {
                val dialog = LoadingDialog(this@SortTypeActivity)
                dialog.showLoadingDialog("Sorting...")

                // recompute the stored sort keys of every row off the main thread
                withContext(Dispatchers.Default) {
                    val db = AppDataBase.getInstance(this@SortTypeActivity)

                    // Only the rows of the current mode are rewritten.
                    val data: List<CollectionRow> = if (CollectionData.isWishlist) {
                        db.itemDao().wishlist
                    } else {
                        db.itemDao().collection
                    }

                    val mapper =
                        ObjectMapper()
                    val time = System.currentTimeMillis()
                    // For each row, the stored JSON is parsed into a field map. The primary and
                    // secondary sort values are derived from the configured fields through
                    // Format.itemForSort, and both are saved under the row's id. The section sort
                    // is not recomputed here.
                    data.forEach {
                        val fieldData: Map<String, Any?> = mapper.readValue(
                            it.jsonString,
                            object : TypeReference<Map<String, Any?>>() {})

                        val sort =
                            if (CollectionData.isWishlist) Config.wishlistSort else Config.mainSort
                        val secondarySort =
                            if (CollectionData.isWishlist) Config.secondaryWishlistSort else Config.secondaryMainSort

                        val primarySortField = Config.fieldItems.first { field ->
                            field.columnName == sort
                        }
                        val primarySort = Format.itemForSort(fieldData, primarySortField)

                        val secondarySortField = Config.fieldItems.first { field ->
                            field.columnName == secondarySort
                        }
                        val otherSort = Format.itemForSort(fieldData, secondarySortField)

                        db.itemDao().updatePrimarySort(fieldData["id"].asInt(), primarySort, otherSort)
                    }
                    // Integer division reports whole seconds, so a 2500 ms pass logs 2.
                    Log.d(
                        "sorting",
                        "UPDATE SORT: ${(System.currentTimeMillis() - time) / 1000}"
                    )
                }

                // Runs only after the withContext block has finished, so every row already has its
                // new keys.
                CollectionData.applyFilters(CollectionData.isWishlist, this@SortTypeActivity)
                dialog.dismissDialog()
                super.onBackPressed()
            }
        } else {
            super.onBackPressed()
        }
    }

}
