/*
 * Shows the items a catalogue search or scan found and lets the user pick one to add. The raw maps
 * in items are kept apart from the rows list that the adapter draws. They are either parsed
 * directly from the intent or fetched on a main-thread coroutine behind a loading dialog. Every
 * showItems call then filters, sorts and regroups all of items into rows and refreshes the
 * adapter, so a later sort or filter change can bring back rows an earlier pass hid. Choosing a
 * row or the not-found button fills the shared workingItem and opens the editor. A RESULT_OK from
 * the editor finishes this screen with RESULT_OK too, and a result from the sort or filter screen
 * redraws the list.
 */
package com.elnedex.icollecteverything.dbsearch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityDatabaseItemSelectBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.DatabaseSearch
import com.elnedex.icollecteverything.helper.DbSearchItemSelectRow
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.Item
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asMap
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.readValue
import com.elnedex.icollecteverything.helper.toInt
import com.elnedex.icollecteverything.helper.workingItem
import com.elnedex.icollecteverything.info.EditInfoActivity
import com.elnedex.icollecteverything.menu.filter.FilterActivity
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lists the catalogue items a scan matched (extra "item": a JSON list, with "fromScan" and
 * "barcode") or that a catalogue search row stands for (extra "item": one row, whose items are
 * fetched), grouped and sorted by the catalogue sort and narrowed by the catalogue filters. The
 * chosen item, or a new one when none fits, opens in EditInfoActivity; RESULT_OK once it was saved.
 */
class DatabaseItemSelectActivity : BaseActivity() {
    private lateinit var binding: ActivityDatabaseItemSelectBinding
    /**
     * Set once in onCreate and never changed by filtering, so every redraw starts again from the
     * full set.
     */
    private var items: List<Map<String, Any?>> = listOf()
    /**
     * The adapter holds this same list instance, so showItems must clear and refill it in place;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private val rows = mutableListOf<DbSearchItemSelectRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDatabaseItemSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_db_item_select, "Select Item")

        val json = intent.getStringExtra("item") ?: ""
        val fromScan = intent.getBooleanExtra("fromScan", false)
        val barcode = intent.getStringExtra("barcode") ?: ""
        binding.dbItemSelectRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@DatabaseItemSelectActivity)
            addDivider()
            // The adapter is attached while rows is still empty; the rows appear only after
            // showItems fills them.
            adapter = DatabaseItemSelectAdapter(rows, object : ItemSelectListener {
                override fun itemSelected(selectedItem: Map<String, Any?>) {
                    // workingItem is the global that the editor reads. A copy is taken so the keys
                    // added next do not change the map held in items.
                    workingItem = selectedItem.toMutableMap()
                    // The new item goes to the wishlist or the collection according to the tab
                    // that is current when the pick is made.
                    workingItem["wishlist"] = CollectionData.isWishlist.toInt()
                    Item.addDefaultData()
                    editNewItem()
                }
            })
        }
        // A scan has no title to offer, a search row has no barcode.
        binding.notFoundButton.setOnClickListener {
            // Only a search row's JSON is a single map with a title. A scan's JSON is a list,
            // which could not be read as a map here, so the scan branch passes an empty title
            // instead.
            Item.createNewItem(if (fromScan) "" else ObjectMapper().readValue<Map<String, Any?>>(json)["title"].asString(), barcode)
            editNewItem()
        }

        if (fromScan) {
            // A scan already carries its matches, so no fetch or loading dialog is needed.
            items = ObjectMapper().readValue(json)
            showItems()
        } else {
            // The dialog and showItems touch views, so the coroutine runs on the main dispatcher.
            // The dialog is dismissed before the list is drawn.
            CoroutineScope(Dispatchers.Main).launch {
                val loadingDialog = LoadingDialog(this@DatabaseItemSelectActivity)
                loadingDialog.showLoadingDialog("Loading...")
                items = DatabaseSearch.getItems(json)
                loadingDialog.dismissDialog()
                showItems()
            }
        }
    }

    /** Rows under a header per value of the sort field, in the sort direction, after the filters. */
    private fun showItems() {
        // If the saved sort column matches no known field, an empty FieldItem is used, so sorting
        // and grouping still run.
        val field = Config.fieldItems.firstOrNull { it.columnName == Config.dbSort } ?: FieldItem()
        val filters = Config.dbFilterItems
        var shown = items.filter { passesFilters(it, filters) }
            .sortedWith(compareBy(CollectionData.SectionListComparator()) { Format.itemForSort(it, field) })
        // Reversing the whole sorted list flips both the section order and the order inside each
        // section, for example keys A, B, C become C, B, A.
        if (Config.dbSortDirection == "Descending") shown = shown.reversed()
        rows.clear()
        // groupBy keeps keys in first-seen order, so the headers follow the sorted order. After
        // sorting, equal keys sit together, so each key gets exactly one header.
        shown.groupBy { Format.itemForSort(it, field) }.forEach { (title, group) ->
            rows.add(DbSearchItemSelectRow(RowType.HEADER, headerTitle = title, field = field))
            group.forEach { rows.add(DbSearchItemSelectRow(RowType.DB_ITEM_CELL, it)) }
        }
        // The text is always set but shows only when at least one filter is stored.
        binding.tvFilterSet.visibility = if (filters.isEmpty()) View.GONE else View.VISIBLE
        binding.tvFilterSet.text = "Filters are set: some items may be hidden"
        // The whole list was rebuilt, so the adapter is told that everything changed.
        binding.dbItemSelectRecyclerView.adapter!!.notifyDataSetChanged()
    }

    /**
     * Same rules as the collection's filters: "no_data" matches an empty value, a list field must
     * hold every chosen value, any other field one of them.
     */
    private fun passesFilters(item: Map<String, Any?>, filters: Map<String, List<String>>): Boolean = filters.all { (column, chosen) ->
        val field = Config.fieldItems.firstOrNull { it.columnName == column } ?: return@all true
        val value = item[column]
        val have = when {
            // List entries that are maps are compared by person name, other entries by their text.
            value is List<*> -> value.map { if (it is Map<*, *>) Format.personName(it.asMap()) else it.asString() }
            // A toggle compares as "Yes" only when the value is 1; any other value, including a
            // missing one, compares as "No".
            field.viewType == "toggle" -> listOf(if (value.asInt() == 1) "Yes" else "No")
            else -> listOf(value.asString())
        }.filter { it.isNotBlank() }.ifEmpty { listOf("no_data") }
        // Example: chosen ["A","B"] against a list holding only "A" fails, while chosen
        // ["2003","2004"] against a single value "2003" passes.
        if (value is List<*>) chosen.all { it in have } else chosen.any { it in have }
    }

    private fun editNewItem() {
        val intent = Intent(this, EditInfoActivity::class.java)
        // Both a picked catalogue item and a blank new item open as new items.
        intent.putExtra("newItem", true)
        startActivityForResult(intent, Constants.EDIT_INFO_VIEW)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.database_item_select_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.db_item_sort -> startActivityForResult(Intent(this, DatabaseSearchSortActivity::class.java), Constants.DATABASE_SEARCH_SORT)
            R.id.db_item_filter -> startActivityForResult(
                Intent(this, FilterActivity::class.java).putExtra("from_activity", Constants.DATABASE_ITEM_SELECT),
                Constants.DATABASE_SEARCH_FILTER
            )
        }
        // Returns super's answer rather than true, even when one of the two items was handled
        // here.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Any other result, such as Back from the editor, leaves the picker open so another
            // item can be chosen.
            Constants.EDIT_INFO_VIEW -> if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            }
            // Both redraw on any result; Back without a change sets none.
            Constants.DATABASE_SEARCH_SORT, Constants.DATABASE_SEARCH_FILTER -> showItems()
        }
    }
}
