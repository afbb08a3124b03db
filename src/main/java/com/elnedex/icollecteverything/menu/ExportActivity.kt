/*
 * Lets the user pick which item fields to export and whether to export the collection, the
 * wishlist or every item, then writes a CSV into the app cache and offers it through a share
 * chooser. updateList builds a fresh list of CheckRow rows for the chosen type and stores the type
 * in exportType. The adapter flips the isChecked flags on those rows, and createExportFile reads
 * them. Export runs on a background dispatcher, queries and sorts items, writes the file and then
 * switches to the main thread to share it or show an alert.
 */
package com.elnedex.icollecteverything.menu

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityExportBinding
import com.elnedex.icollecteverything.databinding.ItemGroupHeaderBinding
import com.elnedex.icollecteverything.databinding.ItemMultiSelectRowBinding
import com.elnedex.icollecteverything.databinding.ItemSimpleTextBinding
import com.elnedex.icollecteverything.helper.AppDataBase
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CheckRow
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asBool
import com.elnedex.icollecteverything.helper.asString
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExportActivity : BaseActivity() {
    /**
     * Renders three row kinds and writes checkbox state straight into the CheckRow objects it was
     * given, so whatever list createExportFile later filters must be the same list this adapter
     * holds.
     */
    class ExportRecyclerAdapter(
        private val items: List<CheckRow>,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        inner class CheckedCellViewHolder(val binding: ItemMultiSelectRowBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                // The flag lives on the CheckRow rather than the view, so a check survives
                // recycling and is what the export reads.
                binding.cbMultiSelect.setOnCheckedChangeListener { _, isChecked ->
                    items[adapterPosition].isChecked = isChecked
                }
            }
        }

        inner class StringCellViewHolder(val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root) {
            init {
                binding.itemSimpleTextTvTitle.setOnClickListener {
                    // The text is compared exactly, so any string row other than "Select All"
                    // clears every flag, and the loop also marks the two string rows and the
                    // header row themselves.
                    val isChecked = items[adapterPosition].string == "Select All"
                    for (item in items) {
                        item.isChecked = isChecked
                    }
                    // Every row's flag changed, so all visible checkboxes must rebind to show it.
                    notifyDataSetChanged()
                }
            }
        }
        class HeaderViewHolder(val binding: ItemGroupHeaderBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            /**
             * The view type is a layout resource id (see getItemViewType), so it maps straight
             * back to the binding to inflate, and anything unrecognised becomes a header.
             */
            val holder = if (viewType == R.layout.item_multi_select_row) {
                val binding = ItemMultiSelectRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                CheckedCellViewHolder(binding)
            }  else if (viewType == R.layout.item_simple_text) {
                val binding = ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                StringCellViewHolder(binding)
            } else {
                val binding = ItemGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                HeaderViewHolder(binding)
            }
            return holder
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int {
            return when (items[position].type) {
                // Any RowType other than CHECKED_CELL or STRING_CELL falls through to the header
                // layout.
                RowType.CHECKED_CELL -> R.layout.item_multi_select_row
                RowType.STRING_CELL -> R.layout.item_simple_text
                else -> R.layout.item_group_header
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder.itemViewType) {
                R.layout.item_multi_select_row -> onBindCheckedCell(holder as CheckedCellViewHolder, items[position])
                R.layout.item_simple_text -> {
                    onBindStringCell(holder as StringCellViewHolder, items[position].string)
                }
                else -> onBindHeader(holder as HeaderViewHolder, items[position].string)
            }
        }

        private fun onBindCheckedCell(holder: CheckedCellViewHolder, item: CheckRow) {
            holder.binding.cbMultiSelect.text = item.string
            holder.binding.cbMultiSelect.isChecked = item.isChecked

        }

        private fun onBindStringCell(holder: StringCellViewHolder, cellText: String?) {
            holder.binding.itemSimpleTextTvTitle.text = cellText
            holder.binding.itemSimpleTextTvTitle.gravity = Gravity.CENTER
        }

        private fun onBindHeader(holder: HeaderViewHolder, headerText: String?) {
            holder.binding.tvTitleItemGroupedHeader.text = headerText
        }
    }


    private lateinit var binding: ActivityExportBinding
    /**
     * updateList replaces this list rather than mutating it, so an adapter built on the old list
     * no longer affects what gets exported.
     */
    var listItems: MutableList<CheckRow> = mutableListOf()

    /**
     * Holds the selected radio button's label text and picks both the item query and the file name
     * in createExportFile.
     */
    private var exportType = "Collection"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityExportBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_export, getString(R.string.toolbar_export))

        updateList("Collection")

        // Set up the export recycler view
        binding.exportRecyclerView.addDivider()
        binding.exportRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.exportRecyclerView.adapter = ExportRecyclerAdapter(listItems)

        binding.radioGroup.setOnCheckedChangeListener { radioGroup, id ->
            val radio = findViewById<View>(id) as RadioButton
            // The radio label is used directly as the type, so a label other than "Collection" or
            // "Wishlist" selects the all-items export; a new adapter is needed because listItems
            // is now a different list.
            updateList(radio.text.toString())
            binding.exportRecyclerView.adapter = ExportRecyclerAdapter(listItems)
        }

        binding.exportButton.setOnClickListener {
            val dialog = LoadingDialog(this)
            dialog.showLoadingDialog("Creating File...")

            // Database and file work stay off the main thread; the dialog is dismissed once
            // createExportFile returns, which includes its empty-collection and caught-error
            // paths.
            CoroutineScope(Dispatchers.Default).launch {
                createExportFile()
                withContext(Dispatchers.Main) {
                    dialog.dismissDialog()
                }
            }
        }
    }

    private fun updateList(type: String) {
        exportType = type
        val newList: MutableList<FieldItem> = if (exportType == "Collection") {
            // Collection columns exclude hidden, non-editable and wishlist-only fields.
            Config.fieldItems.filter { !it.isHidden && it.isEditable && !it.wishlistOnly }.toMutableList()
        } else if (exportType == "Wishlist") {
            // Wishlist columns drop the personal section, and pre_ordered is appended even if
            // hidden or not editable, since it is looked up outside the filter.
            val fieldItems = Config.fieldItems.filter { !it.isHidden && it.isEditable && it.section !=  "personal" }.toMutableList()
            Config.fieldItems.find { it.columnName == "pre_ordered" }?.let {
                fieldItems.add(it)
            }
            fieldItems
        } else {
            Config.fieldItems.filter { !it.isHidden && it.isEditable }.toMutableList()
        }

        // Barcode always comes first and Date Added always last, whatever the type filter kept.
        newList.add(0, FieldItem(fieldName = "Barcode", columnName = "barcode"))
        newList.add(FieldItem(fieldName = "Date Added", columnName = "date_added"))


        // Every row starts unchecked, so switching type resets the whole selection.
        val items = newList.map {
            CheckRow(RowType.CHECKED_CELL, it.fieldName, it, false)
        }.toMutableList()

        // Final order is Select All, Deselect All, a header, then the field rows; for example
        // three filtered fields give 3 + 2 + 3 = 8 rows.
        items.addAll(0, listOf(CheckRow(RowType.STRING_CELL, "Select All"),
            CheckRow(RowType.STRING_CELL, "Deselect All"),
            CheckRow(RowType.HEADER)))

        listItems = items
    }

    suspend fun createExportFile() {
        val fields = listItems.filter { it.isChecked }.map { it.field }

        // The Select All loop also checks the string and header rows, so their fields reach this
        // filter too; only fields with a non-empty name become columns.
        val realFields = fields.filter { it.fieldName.isNotEmpty() }

        // One extra header matches the unquoted Collection/Wishlist cell written at the end of
        // every data row.
        val headers = realFields.map { it.fieldName } + "Collection/Wishlist"
        var fileNameStr = "iCollect ${Config.displayName} Collection.csv"

        val db = AppDataBase.getInstance(this@ExportActivity)
        val objectMapper = ObjectMapper()
        // Each branch parses every row's JSON just to sort by title, with a missing title sorting
        // as "N/A".
        var collection = when (exportType) {
            "Collection" -> {
                    db.itemDao().getCollection().sortedBy { row ->
                        val map: Map<String, Any?> = objectMapper.readValue(row.jsonString, object : TypeReference<Map<String, Any?>>() {})
                        val title = map["title"].asString("N/A")
                        title
                    }
            }
            "Wishlist" -> {
                fileNameStr = "iCollect ${Config.displayName} Wishlist.csv"
                db.itemDao().getWishlist().sortedBy { row ->
                    val map: Map<String, Any?> = objectMapper.readValue(row.jsonString, object : TypeReference<Map<String, Any?>>() {})
                    val title = map["title"].asString("N/A")
                    title
                }
            }
            else -> {
                fileNameStr = "iCollect ${Config.displayName} All.csv"
                db.itemDao().getAll().sortedBy { row ->
                    val map: Map<String, Any?> = objectMapper.readValue(row.jsonString, object : TypeReference<Map<String, Any?>>() {})
                    val title = map["title"].asString("N/A")
                    title
                }
            }
        }

        // With no items, the user is alerted and no file is created.
        if (collection.isEmpty()) {
            withContext(Dispatchers.Main) {
                Helper.showSimpleAlert("Export", "You have no items in your collection.", this@ExportActivity)
            }
            return
        }
        val cacheDir = applicationContext.cacheDir
        // The name is fixed per type, so a new export of the same type overwrites the previous
        // cache file.
        val file = File(cacheDir, fileNameStr)

        try {
            val writer = FileWriter(file)

            writer.append(headers.joinToString(","))
            writer.append('\n')

            for (row in collection) {
                val map: Map<String, Any?> = ObjectMapper().readValue(row.jsonString, object : TypeReference<Map<String, Any?>>() {})

                for (field in realFields) {
                    // Double embedded quotes so the quoted CSV cell stays intact
                    val value = Format.detailLabelString(map, field, false).replace("\"", "\"\"")
                    // Every field cell is quoted and followed by a comma, so a value 12" LP is
                    // written as "12"" LP", and the row's last cell is the type label.
                    writer.append("\"" + value + "\"")
                    writer.append(",")
                }

                // The item's own wishlist flag, not exportType, decides the last column, which is
                // what tells rows apart in the all-items export.
                if (map["wishlist"].asBool()) {
                    writer.append("Wishlist\n")
                } else {
                    writer.append("Collection\n")
                }
            }
            // Closing flushes the buffered text before the file is shared.
            writer.close()

            withContext(Dispatchers.Main) {
                // Starting the chooser activity has to happen on the main thread.
                showChooser(file)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                Helper.showSimpleAlert("Error", e.localizedMessage ?: "An unknown error occurred.", this@ExportActivity)
            }
        }

    }

    private fun showChooser(file: File) {
        // The authority string must equal the one declared for the app's FileProvider, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(applicationContext,
            "${packageName}.provider",
            file)

        val intent = Intent(Intent.ACTION_SEND)

        intent.putExtra(Intent.EXTRA_SUBJECT, "Your iCollect file")
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Without the read grant the receiving app cannot open the content URI; assigning flags
        // replaces any flags already set.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = "text/csv"

        startActivity(Intent.createChooser(intent, "SHARE"))
    }

}
