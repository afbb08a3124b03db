/*
 * Shows a checklist of the values one collection field takes, lets the user tick the values to
 * filter by, and saves the ticked values into a filter map in Config when the user goes back.
 * onCreate runs populateData on a background coroutine. populateData builds value rows either from
 * the field's fixed values or from every stored item's JSON. onCreate then switches to the main
 * thread to add letter sections and a fast scroller for long lists. listItems is shared:
 * populateData and onCreate fill it, FilterRecyclerAdapter toggles its isChecked flags, and
 * onBackPressed reads them back.
 */
package com.elnedex.icollecteverything.menu.filter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.helper.Constants
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityFilterItemSelectBinding
import com.elnedex.icollecteverything.databinding.ItemGroupFooterBinding
import com.elnedex.icollecteverything.databinding.ItemGroupHeaderBinding
import com.elnedex.icollecteverything.databinding.ItemMultiSelectRowBinding
import com.elnedex.icollecteverything.databinding.ItemSimpleTextBinding
import com.elnedex.icollecteverything.helper.AppDataBase
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CheckRow
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.DividerItemDecorator
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.asStringList
import com.elnedex.icollecteverything.helper.isInt
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FilterItemSelectActivity : BaseActivity() {

    /**
     * Replaced in onCreate by the "fieldItem" extra; its columnName is the key into whichever
     * filter map is used, and its viewType picks how values are collected and shown.
     */
    var fieldItem: FieldItem = FieldItem()
    private lateinit var binding: ActivityFilterItemSelectBinding
    /**
     * Rows in display order; the same list instance is handed to FilterRecyclerAdapter, so
     * checkbox changes made there are what onBackPressed reads.
     */
    var listItems: MutableList<CheckRow> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFilterItemSelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The non-null cast throws if the extra is absent, so callers must always supply a
        // FieldItem.
        fieldItem = intent.getSerializableExtra("fieldItem") as FieldItem

        setupToolbar(R.id.tb_filter_select, fieldItem.fieldName)

        val dialog = LoadingDialog(this)
        // Stays visible until dismissDialog runs on the main thread after the rows are built.
        dialog.showLoadingDialog("Loading...", 300)

        // populateData reads the database, so it runs on Dispatchers.Default; view work waits for
        // the withContext(Main) block below.
        CoroutineScope(Dispatchers.Default).launch {

            val list = this@FilterItemSelectActivity.populateData()

            // Inserting at index 0 puts these rows ahead of the HEADER, no_data and FOOTER rows
            // that populateData already appended, giving HEADER, Select All, Deselect All, HEADER,
            // no_data, FOOTER, then the values added below.
            listItems.addAll(0,
                listOf(
                    CheckRow(RowType.HEADER),
                    CheckRow(RowType.STRING_CELL, string = "Select All"),
                    CheckRow(RowType.STRING_CELL, string = "Deselect All")
            ))

            // Views and the RecyclerView are only touched here, on the main thread.
            withContext(Dispatchers.Main) {
                val layoutManager = LinearLayoutManager(this@FilterItemSelectActivity)

                // long lists are split into letter sections with a fast scroller
                if (list.size > 25) {

                    // Maps an uppercased first letter to its rows, for example "apple" to "A" and
                    // "42 Street" to "#"; rows whose text is empty or starts with a non-letter all
                    // share "#".
                    val groupedItems = mutableMapOf<String, MutableList<CheckRow>>()

                    for (item in list) {
                        val firstLetter = if (item.string.isNotEmpty() && item.string[0].isLetter()) {
                            item.string.first().uppercase(Locale.getDefault())
                        } else {
                            "#"
                        }
                        val group = groupedItems.getOrPut(firstLetter) { mutableListOf() }
                        group.add(item)
                    }

                    // When every value falls under one key, sections would add nothing, so a
                    // single header is added before the rows and no fast scroller is set up.
                    if (groupedItems.count() <= 1) {
                        listItems.add(CheckRow(RowType.HEADER))

                        for (hobby in list) {
                            listItems.add(hobby)
                        }
                    } else {
                        // Keys are sorted by String order, so "#" comes before "A" and each
                        // SECTION_HEADER row carries its key as its text.
                        for (item in groupedItems.keys.sorted()) {
                            listItems.add(
                                CheckRow(RowType.SECTION_HEADER, item)
                            )
                            listItems.addAll(groupedItems[item] ?: emptyList())
                        }

                        // Tapping a letter in the fast scroller jumps straight to that section's
                        // header row.
                        binding.ibFilterSelect.itemIndicatorSelectedCallbacks +=
                            object : FastScrollerView.ItemIndicatorSelectedCallback {

                            override fun onItemIndicatorSelected(
                                indicator: FastScrollItemIndicator,
                                indicatorCenterY: Int,
                                itemPosition: Int
                            ) {
                                // Cancels any running fling first, so it does not carry the list
                                // past the position set on the next line.
                                binding.rvFilterSelect.stopScroll()
                                // An offset of 0 places the section header at the very top of the
                                // list.
                                layoutManager.scrollToPositionWithOffset(itemPosition, 0)
                            }
                        }

                        // The lambda gives an indicator only for SECTION_HEADER rows and returns
                        // null for every other row, so only section headers show up as letters in
                        // the scroller.
                        binding.ibFilterSelect.setupWithRecyclerView(
                            binding.rvFilterSelect,
                            { pos ->
                                val item = listItems[pos]
                                if (item.type == RowType.SECTION_HEADER) {
                                    var firstChar = item.string.substring(0, 1)
                                    // A section key that starts with a digit is shown as "#".
                                    if (firstChar.isInt()) {
                                        firstChar = "#"
                                    } else {
                                        // NFD splits an accented letter into its base letter plus
                                        // a combining mark, so taking the first character gives
                                        // the base, for example "É" becomes "E".
                                        firstChar = Normalizer.normalize(item.string, Normalizer.Form.NFD)
                                    }
                                    val scrollText = firstChar.substring(0, 1).uppercase(Locale.getDefault())
                                    FastScrollItemIndicator.Text(scrollText)
                                } else {
                                    null
                                }
                            }
                        )
                    }
                } else {
                    listItems.addAll(list)
                }

                dialog.dismissDialog()

                // The !! makes a missing divider drawable throw rather than silently leave the
                // list without separators.
                AppCompatResources.getDrawable(this@FilterItemSelectActivity, R.drawable.divider)!!
                    .let { drawable ->
                        val divider = DividerItemDecorator(drawable)
                        binding.rvFilterSelect.addItemDecoration(divider)
                    }

                binding.rvFilterSelect.layoutManager = layoutManager
                // The adapter is attached last, after every row has been added to listItems.
                binding.rvFilterSelect.adapter = FilterRecyclerAdapter(listItems)
            }
        }
    }

    /**
     * Returns the value rows, sorted as described below, for the field. As a side effect it also
     * appends the HEADER, no_data and FOOTER rows to listItems, which onCreate then puts after its
     * own leading rows.
     */
    private fun populateData() : List<CheckRow> {

        // the calling screen decides which filter map is used
        val fromActivity = intent.getSerializableExtra("fromActivity")
            ?: 2046

        // A missing "fromActivity" extra is replaced with 2046 before matching. filteredItems
        // holds the values saved earlier for this column, and it is empty when nothing is saved,
        // so no row starts ticked.
        val filteredItems = when(fromActivity) {
            Constants.DATABASE_ITEM_SELECT -> {
                Config.dbFilterItems[fieldItem.columnName] ?: arrayListOf()
            }
            2043 -> {
                Config.wishlistFilterItems[fieldItem.columnName] ?: arrayListOf()
            }
            else -> {
                Config.filterItems[fieldItem.columnName] ?: arrayListOf()
            }
        }

        // Every field except date_added gets a "no_data" row, which is ticked when "no_data" was
        // among the saved values.
        if (fieldItem.columnName != "date_added") {
            listItems.addAll(
                listOf(
                    CheckRow(RowType.HEADER),
                    CheckRow(
                        RowType.CHECKED_CELL,
                        isChecked = filteredItems.contains("no_data"),
                        string = "no_data"
                    ),
                    CheckRow(RowType.FOOTER)
                )
            )
        }

        val db = AppDataBase.getInstance(this)

        // Whether items are read from the wishlist or the collection depends on
        // CollectionData.isWishlist, not on the fromActivity extra.
        val jsonStrings =
            if (CollectionData.isWishlist)
            { db.itemDao().getWishlist().map { item -> item.jsonString } }
            else
            { db.itemDao().getCollection().map { item -> item.jsonString } }

        val searchItems = arrayListOf<Any>()

        return when {
            // Toggle fields always offer exactly "Yes" and "No", whatever the stored items hold.
            fieldItem.viewType == "toggle" -> {
                listOf("Yes", "No").map {
                    CheckRow(
                        RowType.CHECKED_CELL, string = it, field = fieldItem,
                        isChecked = filteredItems.contains(it)
                    )
                }.toMutableList()
            }
            // Items are scanned only when the field has no fixed values. Each item's value for the
            // column is collected, and a list-valued column adds one entry per element.
            fieldItem.values.isEmpty() -> {

                for (jsonString in jsonStrings) {
                    // Each item's stored JSON is parsed into a map so the column can be read by
                    // name.
                    val itemData: Map<String, Any> = ObjectMapper().readValue(
                        jsonString, object : TypeReference<Map<String, Any>>() {}
                    )

                    when(fieldItem.viewType) {
                        "drilldown" -> for (obj in itemData[fieldItem.columnName].asMapList()) {
                            // Drilldown columns hold a list of maps, and each map is turned into
                            // display text by Format.audioString.
                            searchItems.add(Format.audioString(obj))
                        }
                        "dateadded" ->
                            searchItems.add(
                                Format.dateAddedForFilter(itemData[fieldItem.columnName].asString())
                            )
                        "datepickeryear", "shorttext" -> if (Config.displayName == "Comic Books" &&
                            fieldItem.fieldName == "Issue Number") {
                                // Issue numbers for Comic Books are kept as strings, while other
                                // fields of these two view types are read as Ints.
                                searchItems.add(itemData[fieldItem.columnName].asString())
                            } else {
                            searchItems.add(itemData[fieldItem.columnName].asInt())
                        }
                        "multiselectsearch" ->
                            for (obj in itemData[fieldItem.columnName].asStringList()) {
                                searchItems.add(obj)
                            }
                        "multiplenamesearch" ->
                            for (obj in itemData[fieldItem.columnName].asMapList()) {
                                searchItems.add(Format.personName(obj))
                            }
                        else ->
                            searchItems.add(itemData[fieldItem.columnName].asString())
                    }
                }

                // Drops entries with no usable value, for example an empty string or an Int of 0,
                // before duplicates are removed.
                searchItems.removeIf { it.toString().isBlank() || it.toString() == "0" }

                // Datepicker values are ordered by date rather than by their text.
                if (fieldItem.viewType == "datepicker") {
                    searchItems
                        .distinct()
                        .sortedBy {
                            Format.stringToDate(it.toString())
                        }
                        .distinct()
                        .map {
                            CheckRow(
                                RowType.CHECKED_CELL, string = it.toString(), field = fieldItem,
                                isChecked = filteredItems.contains(it.toString())
                            )
                        }.toMutableList()
                } else if (fieldItem.viewType == "shorttext") {
                    // Shorttext values are sorted by their integer value, so 2, 10, 9 become 2, 9,
                    // 10 rather than the text order 10, 2, 9.
                    searchItems
                        .distinct()
                        .sortedBy {
                            it.asInt()
                        }
                        .map {
                            CheckRow(
                                RowType.CHECKED_CELL, string = it.asString(), field = fieldItem,
                                isChecked = filteredItems.contains(it.asString())
                            )
                        }.toMutableList()
                } else {
                    // All other view types are ordered by their text form.
                    searchItems
                        .distinct()
                        .sortedBy {
                            it.toString()
                        }
                        .map {
                            CheckRow(
                                RowType.CHECKED_CELL, string = it.toString(), field = fieldItem,
                                isChecked = filteredItems.contains(it.asString())
                            )
                        }.toMutableList()
                }
            }
            else -> {
                // Fixed values keep the order in which the field lists them.
                fieldItem.values
                    .map {
                        CheckRow(
                            RowType.CHECKED_CELL, string = it, field = fieldItem,
                            isChecked = filteredItems.contains(it)
                        )
                    }.toMutableList()
            }
        }
    }

    /**
     * Saves the ticked values for this column into the filter map that was chosen in populateData,
     * then returns RESULT_OK to the caller.
     */
    override fun onBackPressed() {

        // A null adapter means loading has not finished, so the filter map is left untouched. The
        // result is still set below.
        if (binding.rvFilterSelect.adapter != null) when(intent.getSerializableExtra("fromActivity") ?: 2046) {
            Constants.DATABASE_ITEM_SELECT -> {
                // Copies the map, updates the copy, then assigns the copy to the Config property.
                val dbFilterItems = Config.dbFilterItems.toMutableMap()
                // Collects the text of every ticked row, including "no_data" when that row is
                // ticked.
                dbFilterItems[fieldItem.columnName] = ArrayList(listItems
                    .filter { it.isChecked }.map { it.string })
                // An empty selection removes the column key, so no entry with an empty list is
                // stored.
                if (dbFilterItems[fieldItem.columnName]!!.size == 0) {
                    dbFilterItems.remove(fieldItem.columnName)
                }
                // The changed copy is assigned back through the Config property.
                Config.dbFilterItems = dbFilterItems
            }
            // Same steps as above, applied to the wishlist filter map.
            2043 -> {
                val wishlistFilterItems = Config.wishlistFilterItems.toMutableMap()
                wishlistFilterItems[fieldItem.columnName] = ArrayList(listItems
                    .filter { it.isChecked }.map { it.string })
                if (wishlistFilterItems[fieldItem.columnName]!!.size == 0) {
                    wishlistFilterItems.remove(fieldItem.columnName)
                }
                Config.wishlistFilterItems = wishlistFilterItems
            }
            else -> {
                // Same steps as above, applied to the default filter map.
                val filterItems = Config.filterItems.toMutableMap()
                filterItems[fieldItem.columnName] = ArrayList(listItems
                    .filter { it.isChecked }.map { it.string })
                if (filterItems[fieldItem.columnName]!!.size == 0) {
                    filterItems.remove(fieldItem.columnName)
                }
                Config.filterItems = filterItems
            }
        }

        val returnIntent = Intent()
        // Tags the result with FILTER_SELECT so the caller can tell which screen returned.
        returnIntent.putExtra("request", Constants.FILTER_SELECT)
        setResult(Activity.RESULT_OK, returnIntent)

        super.onBackPressed()
    }


    /**
     * Uses layout resource ids as view types, so each view type maps one-to-one to the layout its
     * holder inflates.
     */
    class FilterRecyclerAdapter(private val items: List<CheckRow>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            val inflater = LayoutInflater.from(parent.context)
            // Any view type not matched here, including the header layout, gets a
            // HeaderViewHolder.
            return when (viewType) {
                R.layout.item_multi_select_row -> CheckedCellViewHolder(
                    ItemMultiSelectRowBinding.inflate(inflater, parent, false)
                )
                R.layout.item_simple_text -> StringCellViewHolder(
                    ItemSimpleTextBinding.inflate(inflater, parent, false)
                )
                R.layout.item_group_footer -> FooterViewHolder(
                    ItemGroupFooterBinding.inflate(inflater, parent, false)
                )
                else -> HeaderViewHolder(
                    ItemGroupHeaderBinding.inflate(inflater, parent, false)
                )
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * SECTION_HEADER and any other row types fall through to the header layout, which shows
         * the row's text as its title.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position].type) {
                RowType.HEADER -> R.layout.item_group_header
                RowType.FOOTER -> R.layout.item_group_footer
                RowType.STRING_CELL -> R.layout.item_simple_text
                RowType.CHECKED_CELL -> R.layout.item_multi_select_row
                else -> R.layout.item_group_header
            }
        }

        /**
         * Dispatches on itemViewType, which is the value getItemViewType returned for this
         * position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder.itemViewType == R.layout.item_multi_select_row) {
                (holder as CheckedCellViewHolder).bind(items[position])
            } else if (holder.itemViewType == R.layout.item_simple_text) {
                (holder as StringCellViewHolder).bind(items[position].string)
            } else if (holder.itemViewType == R.layout.item_group_footer) {
                (holder as FooterViewHolder).bind()
            } else {
                (holder as HeaderViewHolder).bind(items[position].string)
            }
        }

        /**
         * Shows one value row as a checkbox and keeps the row's isChecked flag in step with it.
         */
        inner class CheckedCellViewHolder(private val binding: ItemMultiSelectRowBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(item: CheckRow) {

                // Only the label is formatted; item.string stays raw, and that raw string is what
                // onBackPressed saves.
                val viewType = item.field.viewType
                var value = when {
                    viewType == "datepicker" -> Format.dateString(item.string)
                    viewType == "currencypicker" -> Format.currencyString(item.string)
                    viewType == "dateadded" -> Format.dateString(item.string)
                    else -> "${item.string}${item.field.appendText}"
                }
                // The no_data row is labelled N/A when formatting leaves its text unchanged.
                if (value == "no_data") { value = "N/A" }

                binding.cbMultiSelect.setPadding(25, 0, 60, 0)

                binding.cbMultiSelect.text = value

                binding.cbMultiSelect.isChecked = item.isChecked
                // Writes into the shared CheckRow at the holder's current position, so a tick
                // survives recycling and is seen by onBackPressed.
                binding.cbMultiSelect.setOnCheckedChangeListener { _, isChecked ->
                    items[adapterPosition].isChecked = isChecked
                }
            }
        }

        /**
         * Footer below the no_data row that shows an explanatory message, with its divider kept
         * invisible.
         */
        inner class FooterViewHolder(private val binding: ItemGroupFooterBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind() {
                binding.tvItemGroupedFooter.text =
                    itemView.context.getString(R.string.filter_item_select_na_message)
                binding.divItemGroupedHeader.visibility = View.INVISIBLE
            }
        }

        /**
         * Used for HEADER and SECTION_HEADER rows; a section header shows its letter key here.
         */
        inner class HeaderViewHolder(private val binding: ItemGroupHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(headerTitle: String) {
                binding.tvTitleItemGroupedHeader.text = headerTitle
                binding.tvTitleItemGroupedHeader.visibility = View.VISIBLE
            }
        }

        /**
         * Shows a centered text row, here "Select All" or "Deselect All", that changes every value
         * row when tapped.
         */
        inner class StringCellViewHolder(private val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(cellText: String) {
                binding.itemSimpleTextTvTitle.text = cellText
                binding.itemSimpleTextTvTitle.gravity = Gravity.CENTER
                binding.itemSimpleTextTvTitle.setOnClickListener {
                    // A tap on "Select All" checks every value row in the list. Any other string
                    // cell, such as "Deselect All", unchecks them all. notifyDataSetChanged then
                    // rebinds the checkboxes.
                    val selected = items[adapterPosition].string
                    items.filter { it.type == RowType.CHECKED_CELL }.forEach {
                        it.isChecked = selected == "Select All"
                    }
                    println("STop")
                    notifyDataSetChanged()
                }
            }
        }
    }

}
