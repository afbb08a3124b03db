/*
 * Lets the user pick which values of one field act as a filter. It gathers candidate values from
 * stored items, shows them as a checkbox list, and writes the checked ones back to a filter map
 * when the user goes back. onCreate reads the FieldItem from the intent and runs populateData off
 * the main thread. It then adds header and Select All/Deselect All rows on the main thread and
 * attaches the adapter. The "fromActivity" extra, defaulting to COLLECTION, picks which of three
 * Config filter maps is read and written. The adapter and its holders change the same CheckRow
 * objects that onBackPressed later reads.
 */
package com.elnedex.icollecteverything.menudrawer

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beust.klaxon.JsonArray
import com.beust.klaxon.JsonObject
import com.beust.klaxon.Parser
import com.beust.klaxon.jackson.jackson
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.AppDataBase
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CheckRow
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.inflate
import java.io.StringReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilterItemSelectActivity : BaseActivity() {
    /**
     * Replaced in onCreate from the intent; its columnName is the key used in whichever filter map
     * is active.
     */
    var fieldItem = FieldItem()
    /**
     * Rebuilt by populateData and then given four leading rows; the adapter holds this same list,
     * so checkbox changes land here for onBackPressed to read.
     */
    var listItems: MutableList<CheckRow> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_item_select)

        // The caller must pass a FieldItem under "fieldItem"; otherwise this non-null cast throws.
        fieldItem = intent.getSerializableExtra("fieldItem") as FieldItem
        val loadingDialog = LoadingDialog(this)
        loadingDialog.showLoadingDialog("Loading...", 300)
        // populateData queries the database and parses every item's JSON, so it runs on the
        // Default dispatcher; listItems is only touched on Main after it returns.
        CoroutineScope(Dispatchers.Default).launch {
             populateData()
            withContext(Dispatchers.Main) {
                // The rows are inserted after populateData because it replaces listItems
                // wholesale, so anything added earlier would be lost; order is header, two string
                // cells, header, then the value rows.
                listItems.addAll(0, arrayListOf(
                    CheckRow(RowType.HEADER),
                    CheckRow(RowType.STRING_CELL, "Select All"),
                    CheckRow(RowType.STRING_CELL, "Deselect All"),
                    CheckRow(RowType.HEADER)))
                val rv = findViewById<RecyclerView>(R.id.filterItemSelectRecyclerView)
                rv.addDivider()
                rv.layoutManager = LinearLayoutManager(this@FilterItemSelectActivity)
                rv.adapter = FilterRecyclerAdapter(listItems)
                loadingDialog.dismissDialog()
            }
        }
    }

    /**
     * Builds the value rows in one of three ways: a toggle gives Yes/No, an empty fieldItem.values
     * derives distinct values from stored items, and otherwise fieldItem.values is used as given;
     * each row starts checked if its string is already in the current filter list.
     */
    private fun populateData() {
        // Uses the same default and lookup as onBackPressed, so the selection is read from and
        // written back to the same map.
        val fromActivity = intent.getSerializableExtra("fromActivity") as Constants.FromActivity? ?: Constants.FromActivity.COLLECTION
        val currentItemStrings = when (fromActivity) {
            // A column with no entry yields an empty list, so no row starts checked.
            Constants.FromActivity.DBSEARCH -> Config.dbFilterItems[fieldItem.columnName] ?: kotlin.collections.ArrayList()
            Constants.FromActivity.WISHLIST -> Config.wishlistFilterItems[fieldItem.columnName] ?: kotlin.collections.ArrayList()
            else -> Config.filterItems[fieldItem.columnName] ?: kotlin.collections.ArrayList()
        }
        // The item source follows CollectionData.isWishlist(), not the fromActivity extra.
        val isWishlist = CollectionData.isWishlist()
        val db = AppDataBase.getInstance(this)
        val jsonStrings =
            if (isWishlist) db.itemDao().wishlist.map {
                it.jsonString
            } else db.itemDao().collection.map {
                it.jsonString
            }
        val currentData = arrayListOf<Any>()
        if (fieldItem.viewType == "toggle") {
            listItems = listOf("Yes", "No").map {
                CheckRow(RowType.CHECKED_CELL, it, fieldItem, currentItemStrings.contains(it))}
                .toMutableList()
        } else if (fieldItem.values.isEmpty()) {
            jsonStrings.forEach {
                val parser: Parser = Parser.jackson()
                val json = parser.parse(StringReader(it)) as JsonObject
                // Used as an expression: the three array branches end in forEach and so yield
                // Unit, each adding one entry per array element, so one item may contribute
                // several values; a missing array adds nothing.
                val value: Any = when (fieldItem.viewType) {
                    "drilldown" -> {
                        val currentArray = json.array<JsonObject>(fieldItem.columnName) ?: JsonArray()
                        currentArray.forEach { drilldown ->
                            currentData += Format.audioString(drilldown)
                        }
                    }
                    "multiselectsearch" -> {
                        val multiSelectArray = json.array<String>(fieldItem.columnName) ?: JsonArray()
                        multiSelectArray.forEach { multiSelectString ->
                            currentData += multiSelectString
                        }
                    }
                    "multiplenamesearch" -> {
                        val drilldownArray = json.array<JsonObject>(fieldItem.columnName) ?: JsonArray()
                        drilldownArray.forEach { drilldown ->
                            currentData += Format.personName(drilldown)
                        }
                    }
                    "dateadded" -> Format.dateString(json.string(fieldItem.columnName) ?: "")
                    "datepickeryear", "shorttext" -> {
                        // For this one field the value is read as a string; other fields of these
                        // types are read as an int, with -1 when absent, which is dropped later.
                        if (Config.displayName == "Comic Books" && fieldItem.fieldName == "Issue Number") {
                            json.string(fieldItem.columnName) ?: ""
                        } else {
                            json.int(fieldItem.columnName) ?: -1
                        }
                    }
                    else -> {
                        json.string(fieldItem.columnName) ?: ""
                    }
                }
                // Array branches have already added their entries
                if (value != Unit) currentData += value
            }
            // Drops blanks and the -1 marker before removing duplicates, e.g. ["A", "", "A", -1,
            // 3] becomes ["A", 3].
            val distinctData = currentData.filter { it.toString().isNotBlank() && it.toString() != "-1" }.distinct()
            // Dates sort in time order through Format.stringToDate, shorttext sorts numerically,
            // where strings that are not numbers give null and sortedBy puts them first, and
            // everything else sorts as text, so "10" comes before "9".
            listItems = when (fieldItem.viewType) {
                "dateadded", "datepicker" ->
                    distinctData
                        .sortedBy { Format.stringToDate(it.toString()) }
                        .map { CheckRow(RowType.CHECKED_CELL, it.toString(), fieldItem, currentItemStrings.contains(it.toString())) }
                        .toMutableList()
                "shorttext" ->
                    distinctData
                        .sortedBy { it.toString().toIntOrNull() }
                        .map { CheckRow(RowType.CHECKED_CELL, it.toString(), fieldItem, currentItemStrings.contains(it.toString())) }
                        .toMutableList()
                else -> distinctData
                    .sortedBy { it.toString() }
                    .map { CheckRow(RowType.CHECKED_CELL, it.toString(), fieldItem, currentItemStrings.contains(it.toString())) }
                    .toMutableList()
            }
        } else {
            // Predefined choices keep their declared order and are not filtered or sorted.
            listItems = fieldItem.values.map {
                    CheckRow(RowType.CHECKED_CELL, it, fieldItem, currentItemStrings.contains(it))}
                .toMutableList()
        }
    }

    /**
     * Stores the strings of checked rows under the field's column in the map chosen by
     * fromActivity; if none are checked the key is removed, so an empty selection means no filter
     * on that column.
     */
    override fun onBackPressed() {
        val fromActivity = intent.getSerializableExtra("fromActivity") as Constants.FromActivity? ?: Constants.FromActivity.COLLECTION
        when (fromActivity) {
            Constants.FromActivity.DBSEARCH -> {
                val currentFilterItems = Config.dbFilterItems
                currentFilterItems[fieldItem.columnName] = ArrayList(listItems.filter{it.isChecked }.map {it.string})
                // The !! cannot fail because the key was set on the line above.
                if (currentFilterItems[fieldItem.columnName]!!.size == 0) {
                    currentFilterItems.remove(fieldItem.columnName)
                }
                Config.dbFilterItems = currentFilterItems
            }
            Constants.FromActivity.WISHLIST -> {
                val currentFilterItems = Config.wishlistFilterItems
                currentFilterItems[fieldItem.columnName] = ArrayList(listItems.filter{it.isChecked }.map {it.string})
                if (currentFilterItems[fieldItem.columnName]!!.size == 0) {
                    currentFilterItems.remove(fieldItem.columnName)
                }
                Config.wishlistFilterItems = currentFilterItems
            }
            else -> {
                val currentFilterItems = Config.filterItems
                currentFilterItems[fieldItem.columnName] = ArrayList(listItems.filter { it.isChecked }.map { it.string })
                if (currentFilterItems[fieldItem.columnName]!!.size == 0) {
                    currentFilterItems.remove(fieldItem.columnName)
                }
                Config.filterItems = currentFilterItems
            }
        }
        // RESULT_OK is set whether or not the selection changed.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    class FilterRecyclerAdapter(private val items: MutableList<CheckRow>)
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * viewType is the layout id returned by getItemViewType, so both methods must map the same
         * three layouts.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                R.layout.item_multi_select_row -> CheckedCellViewHolder(parent.inflate(R.layout.item_multi_select_row))
                R.layout.item_simple_text -> StringCellViewHolder(parent.inflate(R.layout.item_simple_text))
                else -> HeaderViewHolder(parent.inflate(R.layout.item_group_header))
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * CHECKED_CELL rows get checkboxes, STRING_CELL rows plain text, and any other type,
         * including HEADER, a group header.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position].type) {
                RowType.CHECKED_CELL -> R.layout.item_multi_select_row
                RowType.STRING_CELL -> R.layout.item_simple_text
                else -> R.layout.item_group_header
            }
        }

        /**
         * Checkbox and text rows return from their branch; only header holders reach the final
         * bind.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                R.layout.item_multi_select_row -> return (holder as CheckedCellViewHolder).bind(items[position])
                R.layout.item_simple_text -> return (holder as StringCellViewHolder).bind(items[position].string)
            }
            (holder as HeaderViewHolder).bind()
        }

        inner class CheckedCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val checkbox: CheckBox = v.findViewById(R.id.cb_multi_select)

            /**
             * Shows the value plus the field's appendText; for currencypicker fields the combined
             * text is formatted as currency.
             */
            fun bind(item: CheckRow) {
                val itemText = item.string + item.field.appendText
                val currencyString =
                    if (item.field.viewType == "currencypicker") {
                        Format.currencyString(itemText)
                    } else itemText
                checkbox.text = currencyString

                checkbox.isChecked = item.isChecked

                // The row is looked up by adapterPosition when the box changes, so the change is
                // written into the shared list that onBackPressed reads.
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    items[adapterPosition].isChecked = isChecked
                }
            }
        }

        inner class StringCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val textView: TextView = v.findViewById(R.id.item_simple_text_tv_title)

            fun bind(cellText: String) {
                textView.text = cellText
                // The tapped cell's own string decides the action, and notifyDataSetChanged
                // rebinds every row so the checkboxes show the new state.
                textView.setOnClickListener {
                    val string = items[adapterPosition].string
                    items.forEach {
                        // "Select All" checks every row and the other string cell clears them all.
                        // Only value rows are touched; header and string rows stay unchecked.
                        if (it.type == RowType.CHECKED_CELL) it.isChecked = string == "Select All"
                    }
                    println("STop")
                    notifyDataSetChanged()
                }
            }
        }

        /**
         * Header rows have nothing to bind.
         */
        class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind() {}
        }
    }
}
