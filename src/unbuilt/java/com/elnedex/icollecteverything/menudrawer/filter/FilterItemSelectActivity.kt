/*
 * Shows a checklist of the distinct values one field takes across the stored collection or
 * wishlist, lets the user tick the ones to filter on, and writes the ticked values back into one
 * of three filter maps in Config. onCreate reads the field from the intent and shows a loading
 * dialog. It then calls populateData off the main thread and builds listItems on the main thread,
 * grouping long lists into lettered sections with a fast scroller. listItems is the one list
 * shared by the adapter, the checkbox listeners and onBackPressed. onBackPressed reads the ticks
 * from it, so the selection is only saved when the user leaves this way.
 */
package com.elnedex.icollecteverything.menudrawer.filter

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.AppDataBase
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CheckRow
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.DividerItemDecorator
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.asStringList
import com.elnedex.icollecteverything.helper.inflate
import com.elnedex.icollecteverything.helper.isInt

import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView

import java.text.Normalizer
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Reads the extras "fieldItem" (required) and "fromActivity" (optional, defaults to COLLECTION),
 * and returns RESULT_OK after saving the selection on back.
 */
class FilterItemSelectActivity : BaseActivity() {
    /**
     * Replaced by the serialized FieldItem from the intent in onCreate; populateData and
     * onBackPressed use its columnName as the key into the filter maps.
     */
    var fieldItem: FieldItem = FieldItem()
    /**
     * Every row the adapter shows, in display order, including headers, footers and the Select All
     * and Deselect All rows; the adapter holds this same list, so ticking a checkbox changes it
     * directly.
     */
    var listItems: MutableList<CheckRow> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter_item_select)
        // A cast failure here ends the activity if the extra is missing, because the cast is not
        // nullable.
        fieldItem = intent.getSerializableExtra("fieldItem") as FieldItem
        setupToolbar(R.id.tb_filter_select, fieldItem.fieldName)

        val loadingDialog = LoadingDialog(this)
        // The dialog is dismissed on the main thread once the rows are built, before the adapter
        // is attached.
        loadingDialog.showLoadingDialog("Loading...", 300)

        // Database reads and JSON parsing in populateData run on a background dispatcher; every
        // view is touched only inside the withContext(Dispatchers.Main) block below.
        CoroutineScope(Dispatchers.Default).launch {
            // populateData has already appended the header, "no_data" row and footer to listItems,
            // and it returns the value rows separately so they can be grouped here.
            var populateDataList = populateData()
            // Inserting at index 0 puts the Select All and Deselect All rows above the "no_data"
            // block, giving header, Select All, Deselect All, header, no_data, footer, and then
            // the value rows.
            listItems.addAll(
                0,
                arrayListOf(
                    CheckRow(RowType.HEADER),
                    CheckRow(RowType.STRING_CELL, "Select All"),
                    CheckRow(RowType.STRING_CELL, "Deselect All")
                ))
            withContext(Dispatchers.Main) {
                val linearLayoutManager = LinearLayoutManager(this@FilterItemSelectActivity)
                // Sections and the fast scroller are only used for more than 25 values; smaller
                // lists are appended as they are, with no extra header.
                if (populateDataList.size > 25) {
                    val groupedList: MutableMap<String, MutableList<CheckRow>> = mutableMapOf()
                    populateDataList.forEach { checkRow ->
                        val key = if (checkRow.string.first().isLetter()) {
                            checkRow.string.first().toString().uppercase(Locale.getDefault())
                        } else {
                            "#"
                        }
                        // getOrPut keeps the order of populateData within each group, so the sort
                        // already applied there carries into each section.
                        val list = groupedList.getOrPut(key) { mutableListOf() }
                        list.add(checkRow)
                    }

                    // With a single group, a section header would add nothing, so the values go
                    // under one plain header and no scroller callbacks are set up.
                    if (groupedList.size > 1) {
                        groupedList.keys.sorted().forEach { key ->
                            listItems.add(CheckRow(RowType.SECTION_HEADER, key))
                            listItems.addAll(groupedList[key] ?: emptyList())
                        }

                        // Tapping an indicator stops any fling first, so the scroll doesn't keep
                        // going, and then puts the chosen position at the top of the list with
                        // zero offset.
                        findViewById<FastScrollerView>(R.id.ib_filter_select).itemIndicatorSelectedCallbacks +=
                            object : FastScrollerView.ItemIndicatorSelectedCallback {
                                override fun onItemIndicatorSelected(
                                    indicator: FastScrollItemIndicator,
                                    indicatorCenterY: Int,
                                    itemPosition: Int
                                ) {
                                    findViewById<RecyclerView>(R.id.rv_filter_select).stopScroll()
                                    linearLayoutManager.scrollToPositionWithOffset(
                                        itemPosition,
                                        0
                                    )
                                }
                            }

                        // The lambda maps each adapter position to an indicator: section headers
                        // give one, and every other row gives null, so the scroller shows one
                        // entry per section.
                        findViewById<FastScrollerView>(R.id.ib_filter_select).setupWithRecyclerView(
                            findViewById<RecyclerView>(R.id.rv_filter_select),
                            { position ->
                                val item = listItems[position]
                                if (item.type == RowType.SECTION_HEADER) {
                                    val indicatorId = when {
                                        // NFD splits an accented letter into its base letter plus
                                        // a combining mark, so taking the first character gives
                                        // the base letter. For example, the key "É" gives the
                                        // indicator "E".
                                        isInt(item.string.substring(0, 1)) -> "#"
                                        else -> Normalizer.normalize(
                                            item.string,
                                            Normalizer.Form.NFD
                                        )
                                    }
                                    FastScrollItemIndicator.Text(
                                        indicatorId.substring(0, 1)
                                            .uppercase(Locale.getDefault())
                                    )
                                } else null
                            }
                        )
                    } else {
                        // Only the plain header is added here; the value rows follow it without
                        // section headers.
                        listItems.add(CheckRow(RowType.HEADER))
                        listItems.addAll(populateDataList)
                    }
                } else {
                    listItems.addAll(populateDataList)
                }
                loadingDialog.dismissDialog()
                // The !! throws if the divider drawable can't be loaded.
                val dividerItemDecoration =
                    AppCompatResources.getDrawable(
                        this@FilterItemSelectActivity,
                        R.drawable.divider
                    )!!
                findViewById<RecyclerView>(R.id.rv_filter_select).addItemDecoration(
                    DividerItemDecorator(
                        dividerItemDecoration
                    )
                )
                findViewById<RecyclerView>(R.id.rv_filter_select).layoutManager =
                    linearLayoutManager
                findViewById<RecyclerView>(R.id.rv_filter_select).adapter =
                    FilterRecyclerAdapter(listItems)
            }
        }
    }

    /**
     * Returns the value rows for the field, each ticked if its text is already in the saved filter
     * for this column. As a side effect it appends the "no_data" block to listItems. Toggle fields
     * always give "Yes" and "No", fields with fixed values give those values in their given order,
     * and any other field gives the distinct values found in the stored items.
     */
    private fun populateData(): List<CheckRow> {
        // The same extra picks the map again in onBackPressed, so reading and saving always use
        // the same one of the three filter maps.
        val fromActivity =
            intent.getSerializableExtra("fromActivity") ?: Constants.FromActivity.COLLECTION
        // Get existing selected items data
        @Suppress("UNCHECKED_CAST")
        val selectedItems =
            when (fromActivity) {
                // The stored value is cast to a list of strings; a missing column gives an empty
                // list, so nothing starts ticked.
                Constants.FromActivity.DBSEARCH -> Config.dbFilterItems[fieldItem.columnName] as ArrayList<String>?
                    ?: arrayListOf()
                Constants.FromActivity.WISHLIST -> Config.wishlistFilterItems[fieldItem.columnName] as ArrayList<String>?
                    ?: arrayListOf()
                else -> Config.filterItems[fieldItem.columnName] as ArrayList<String>?
                        ?: arrayListOf()
            }

        // Add no data item
        if (fieldItem.columnName != "date_added") {
            // The "no_data" row is skipped for the date_added column. Its stored string is the
            // literal "no_data", which CheckedCellViewHolder shows as "N/A".
            listItems.addAll(
                listOf(
                    CheckRow(RowType.HEADER),
                    CheckRow(
                        type = RowType.CHECKED_CELL,
                        string = "no_data",
                        isChecked = selectedItems.contains("no_data")
                    ),
                    CheckRow(RowType.FOOTER)
                )
            )
        }

        // Get values from each collection item
        val room = AppDataBase.getInstance(this@FilterItemSelectActivity)
        // Items come from the wishlist or from the collection depending on CollectionData,
        // whatever "fromActivity" says; each row's jsonString is parsed below.
        val items: List<String> = if (CollectionData.isWishlist()) {
            room.itemDao().getWishlist().map { it.jsonString }
        } else {
            room.itemDao().getCollection().map { it.jsonString }
        }
        val fieldValueArray = arrayListOf<Any>()
        val rowList: List<CheckRow>
        when {
            fieldItem.viewType == "toggle" -> {
                rowList = listOf("Yes", "No").map {
                    CheckRow(
                        type = RowType.CHECKED_CELL,
                        string = it,
                        field = fieldItem,
                        isChecked = selectedItems.contains(it)
                    )
                }
            }
            // Values are only gathered from the stored items when the field has no fixed list of
            // values.
            fieldItem.values.isEmpty() -> {
                items.forEach { item ->
                    val jsonObject: Map<String, Any> = ObjectMapper().readValue(
                        item,
                        object : TypeReference<Map<String, Any>>() {}
                    )
                    when (fieldItem.viewType) {
                        "drilldown" -> {
                            // The drilldown, multiselectsearch and multiplenamesearch fields hold
                            // lists, so each item can add several values; the other view types add
                            // exactly one value per item.
                            fieldValueArray.addAll(jsonObject[fieldItem.columnName].asMapList()
                                .map { Format.audioString(it) })
                        }
                        "multiselectsearch" -> {
                            fieldValueArray.addAll(jsonObject[fieldItem.columnName].asStringList())
                        }
                        "multiplenamesearch" -> {
                            fieldValueArray.addAll(jsonObject[fieldItem.columnName].asMapList()
                                .map { Format.personName(it) })
                        }
                        "dateadded" -> {
                            fieldValueArray.add(Format.dateAddedForFilter(jsonObject[fieldItem.columnName].asString()))
                        }
                        "datepickeryear", "shorttext" -> {
                            // For this display name and field, issue numbers stay strings, so text
                            // issue numbers are not turned into integers; other shorttext and
                            // datepickeryear values are read as Int.
                            if (Config.displayName == "Comic Books" && fieldItem.fieldName == "Issue Number") {
                                fieldValueArray.add(jsonObject[fieldItem.columnName].asString())
                            } else {
                                fieldValueArray.add(jsonObject[fieldItem.columnName].asInt())
                            }
                        }
                        else -> {
                            fieldValueArray.add(jsonObject[fieldItem.columnName].asString())
                        }
                    }
                }
                // Blank values are dropped, and so is anything whose text is "0", so a zero read
                // by asInt does not become a choice.
                fieldValueArray.removeIf { it.toString().isBlank() || it.toString() == "0" }

                when {
                    // Dates are ordered by their parsed date, not by their text.
                    fieldItem.viewType == "datepicker" ->
                        rowList = fieldValueArray.distinct()
                            // Sort by Date
                            .sortedBy { Format.stringToDate(it.toString()) }
                            .distinct()
                            .map {
                                CheckRow(
                                    type = RowType.CHECKED_CELL,
                                    string = it.toString(),
                                    field = fieldItem,
                                    isChecked = selectedItems.contains(it.toString())
                                )
                            }
                    fieldItem.viewType == "shorttext" -> {
                        // Sorting by asInt puts "2" before "10", which a string sort would
                        // reverse.
                        rowList = fieldValueArray.distinct()
                            // Sort by Int
                            .sortedBy { it.asInt() }
                            .map {
                                CheckRow(
                                    type = RowType.CHECKED_CELL,
                                    string = it.asString(),
                                    field = fieldItem,
                                    isChecked = selectedItems.contains(it.asString())
                                )
                            }
                        }
                    else -> {
                        // The checked state here is matched against asString(), while the row text
                        // uses toString().
                        rowList = fieldValueArray.distinct()
                            // Sort by String
                            .sortedBy { it.toString() }
                            .map {
                                CheckRow(
                                    type = RowType.CHECKED_CELL,
                                    string = it.toString(),
                                    field = fieldItem,
                                    isChecked = selectedItems.contains(it.asString())
                                )
                            }
                    }
                }
            }
            else -> {
                // The fixed values keep their given order and are not deduplicated.
                rowList = fieldItem.values.map {
                    CheckRow(
                        type = RowType.CHECKED_CELL,
                        string = it,
                        field = fieldItem,
                        isChecked = selectedItems.contains(it)
                    )
                }
            }
        }

        return rowList
    }

    /**
     * For each source, the saved value for this column becomes the text of every ticked row in
     * listItems. The key is removed when nothing is ticked, and the map is then assigned back to
     * Config.
     */
    override fun onBackPressed() {
        val fromActivity =
            intent.getSerializableExtra("fromActivity") ?: Constants.FromActivity.COLLECTION
        when (fromActivity) {
            Constants.FromActivity.DBSEARCH -> {
                val dbTemp: MutableMap<String, Any> = Config.dbFilterItems
                // This copies into a new ArrayList, which holds the ticked texts in their display
                // order.
                dbTemp[fieldItem.columnName] = ArrayList(listItems.filter { it.isChecked }.map { it.string })
                if ((dbTemp[fieldItem.columnName] as ArrayList<*>).size == 0) {
                    dbTemp.remove(fieldItem.columnName)
                }
                Config.dbFilterItems = dbTemp
            }
            Constants.FromActivity.WISHLIST -> {
                val wishlistTemp: MutableMap<String, Any> = Config.wishlistFilterItems
                wishlistTemp[fieldItem.columnName] = ArrayList(listItems.filter { it.isChecked }.map { it.string })
                if ((wishlistTemp[fieldItem.columnName] as ArrayList<*>).size == 0) {
                    wishlistTemp.remove(fieldItem.columnName)
                }
                Config.wishlistFilterItems = wishlistTemp
            }
            else -> {
                val filterTemp: MutableMap<String, Any> = Config.filterItems
                filterTemp[fieldItem.columnName] = ArrayList(listItems.filter { it.isChecked }.map { it.string })
                if ((filterTemp[fieldItem.columnName] as ArrayList<*>).size == 0) {
                    filterTemp.remove(fieldItem.columnName)
                }
                Config.filterItems = filterTemp
            }
        }

        // The result is set before super.onBackPressed(), which finishes the activity, so the
        // caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    /**
     * Each view type is the layout resource id itself, so onCreateViewHolder and onBindViewHolder
     * can switch on the same values that getItemViewType returns.
     */
    class FilterRecyclerAdapter(
        private val items: MutableList<CheckRow>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                R.layout.item_group_footer -> FooterViewHolder(parent.inflate(R.layout.item_group_footer))
                R.layout.item_multi_select_row -> CheckedCellViewHolder(parent.inflate(R.layout.item_multi_select_row))
                R.layout.item_simple_text -> StringCellViewHolder(parent.inflate(R.layout.item_simple_text))
                else -> HeaderViewHolder(parent.inflate(R.layout.item_group_header))
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * Both HEADER and SECTION_HEADER rows, and any other unlisted type, fall through to the
         * group header layout.
         */
        override fun getItemViewType(position: Int) = when (items[position].type) {
            RowType.CHECKED_CELL -> R.layout.item_multi_select_row
            RowType.STRING_CELL -> R.layout.item_simple_text
            RowType.FOOTER -> R.layout.item_group_footer
            else -> R.layout.item_group_header
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                R.layout.item_group_footer -> (holder as FooterViewHolder).bind()
                R.layout.item_multi_select_row -> (holder as CheckedCellViewHolder).bind(items[position])
                R.layout.item_simple_text -> (holder as StringCellViewHolder).bind(items[position].string)
                else -> (holder as HeaderViewHolder).bind(items[position].string)
            }
        }

        /**
         * This is a nested class rather than an inner one because it never reads the adapter's
         * items.
         */
        class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val textView: TextView = v.findViewById(R.id.tv_title_item_grouped_header)

            fun bind(headerTitle: String) {
                textView.text = headerTitle
                textView.visibility = View.VISIBLE
            }
        }

        /**
         * The text comes from a string resource, not from the row, so every FOOTER row shows the
         * same message.
         */
        inner class FooterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val textView: TextView = v.findViewById(R.id.tv_item_grouped_footer)
            val dividerView: View = v.findViewById(R.id.div_item_grouped_header)

            fun bind() {
                textView.text = itemView.context.getString(R.string.filter_item_select_na_message)
                dividerView.visibility = View.INVISIBLE
            }
        }

        inner class CheckedCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val checkbox: CheckBox = v.findViewById(R.id.cb_multi_select)

            fun bind(item: CheckRow) {
                // The stored string stays raw, so filters and selection keep unformatted values;
                // dates and currency are formatted only for display, and other values get the
                // field's appendText added.
                val stringValue = when (item.field.viewType) {
                    "datepicker", "dateadded" -> Format.dateString(item.string)
                    "currencypicker" -> Format.currencyString(item.string)
                    else -> item.string + item.field.appendText
                }.let {
                    // This check runs after formatting, so it catches "no_data" only when the
                    // formatter returns the text unchanged.
                    if (it == "no_data") "N/A" else it
                }

                checkbox.setPadding(25, 0, 60, 0)
                checkbox.text = stringValue
                checkbox.isChecked = item.isChecked
                // The listener is attached after isChecked is set, so the binding itself does not
                // trigger it; later taps write the new state into the shared list at the holder's
                // current position.
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    items[adapterPosition].isChecked = isChecked
                }
            }
        }

        inner class StringCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val textView: TextView = v.findViewById(R.id.item_simple_text_tv_title)

            fun bind(cellText: String) {
                textView.text = cellText
                textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                textView.setOnClickListener {
                    // Tapping the "Select All" row sets checked to true and tapping any other
                    // string cell sets it to false. The value is applied to every row in the list,
                    // and notifyDataSetChanged then rebinds all visible checkboxes to the new
                    // states.
                    val checked = items[adapterPosition].string == "Select All"
                    items.forEach { filterItem ->
                        filterItem.isChecked = checked
                    }
                    println("STop")
                    notifyDataSetChanged()
                }
            }
        }
    }
}
