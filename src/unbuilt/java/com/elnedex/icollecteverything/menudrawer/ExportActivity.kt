/*
 * Lets the user choose which item fields to export, writes the collection, the wishlist or all
 * items as a CSV file in the cache directory, and then opens a share chooser for it. The radio
 * group sets exportType and rebuilds listItems through updateList. The adapter reads and writes
 * the isChecked flags on those same CheckRow objects, so createExportFile sees the user's
 * selection. The export runs on a background coroutine, queries the database, writes the rows and
 * switches to the main thread to show the chooser.
 */
package com.elnedex.icollecteverything.menudrawer

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.AppDataBase
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CheckRow
import com.elnedex.icollecteverything.helper.CollectionRow
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asBool
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate
import java.io.File
import java.io.FileWriter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExportActivity: BaseActivity() {

    /**
     * Rows shared with the adapter. The first three are Select All, Deselect All and a header, and
     * the rest are field checkboxes. updateList assigns a new list, so any adapter built earlier
     * keeps pointing at the old one.
     */
    var listItems: MutableList<CheckRow> = mutableListOf()
    /**
     * Holds the text of the selected radio button. "Collection" and "Wishlist" are matched
     * exactly, and any other text exports all items.
     */
    private var exportType = "Collection"

    //+------------------------------------------------------------------------------------------------------------------------------+
    //| life cycle                                                                                                                   |
    //+------------------------------------------------------------------------------------------------------------------------------+

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_export)
        val title = getString(R.string.toolbar_export)
        setupToolbar(R.id.tb_export, title)
        // Must run before the adapter is built, because the adapter captures the listItems
        // reference it is given.
        updateList("Collection")

        findViewById<RecyclerView>(R.id.exportRecyclerView).apply {
            addDivider()
            layoutManager = LinearLayoutManager(this@ExportActivity)
            adapter = ExportRecyclerAdapter(listItems)
        }

        findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { _, checkedId ->
            val selectedButton: RadioButton = findViewById(checkedId)
            updateList(selectedButton.text.toString())
            // A fresh adapter is needed here because updateList replaced listItems with a new list
            // object.
            findViewById<RecyclerView>(R.id.exportRecyclerView).adapter = ExportRecyclerAdapter(listItems)
        }

        findViewById<Button>(R.id.exportButton).setOnClickListener {
            val dialog = LoadingDialog(this)
            // The dialog is dismissed on the main thread once createExportFile returns, including
            // when it returns early with no items.
            dialog.showLoadingDialog("Creating File...")
            // Run the export off the main thread
            CoroutineScope(Dispatchers.Default).launch {
                createExportFile()
                //Switch back to the main thread to update the UI
                withContext(Dispatchers.Main) {
                    dialog.dismissDialog()
                }
            }
        }

    }

    //+------------------------------------------------------------------------------------------------------------------------------+
    //| misc                                                                                                                         |
    //+------------------------------------------------------------------------------------------------------------------------------+

    private fun updateList(type: String) {

        exportType = type

        var configFields: MutableList<FieldItem>

        // Collection drops wishlist-only fields, Wishlist drops the personal section, and any
        // other type keeps every visible editable field.
        if (type == "Collection") {
            configFields = Config.fieldItems.filter { !it.isHidden && it.isEditable && !it.wishlistOnly }.toMutableList()
        } else if (type == "Wishlist") {
            configFields = Config.fieldItems.filter { !it.isHidden && it.isEditable && it.section != "personal" }.toMutableList()
            // add pre_ordered
            val preOrderedField = Config.fieldItems.find { it.columnName == "pre_ordered" }
            // If no field has the column name pre_ordered, nothing is added.
            preOrderedField?.let {
                configFields.add(it)
            }
        } else {
            configFields = Config.fieldItems.filter { !it.isHidden && it.isEditable }.toMutableList()
        }

        // Barcode goes first and Date Added goes last for every export type, so the order is
        // Barcode, the filtered fields, then Date Added.
        configFields.add(0, FieldItem("Barcode", "barcode"))
        configFields.add(FieldItem("Date Added", "date_added"))

        // Every field row starts unchecked, so switching type clears the earlier selection. The
        // three control rows are then inserted in front. For example, five kept config fields give
        // 3 + 7 = 10 rows.
        listItems = configFields.map {
            CheckRow(RowType.CHECKED_CELL, it.fieldName, it, false)
        }.toMutableList()

        // add select/deselect rows and the header row
        listItems.addAll(
            0,
            arrayListOf(
                CheckRow(RowType.STRING_CELL, "Select All"),
                CheckRow(RowType.STRING_CELL, "Deselect All"),
                CheckRow(RowType.HEADER)
            )
        )
    }



    //+------------------------------------------------------------------------------------------------------------------------------+
    //| recycler adapter                                                                                                             |
    //+------------------------------------------------------------------------------------------------------------------------------+

    class ExportRecyclerAdapter(private val items: List<CheckRow>) : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // The view type is a layout resource id, as returned by getItemViewType, so it maps
            // straight back to the layout to inflate.
            return when (viewType) {
                R.layout.item_multi_select_row -> CheckedCellViewHolder(parent.inflate(R.layout.item_multi_select_row))
                R.layout.item_simple_text -> StringCellViewHolder(parent.inflate(R.layout.item_simple_text))
                else -> HeaderViewHolder(parent.inflate(R.layout.item_group_header))
            }
        }

        override fun getItemCount(): Int = items.size

        override fun getItemViewType(position: Int): Int {
            // HEADER and any other row type fall through to the group header layout.
            return when (items[position].type) {
                RowType.CHECKED_CELL -> R.layout.item_multi_select_row
                RowType.STRING_CELL -> R.layout.item_simple_text
                else -> R.layout.item_group_header
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // itemViewType is the value getItemViewType gave for this position, so each cast in
            // the bind helpers matches the holder created.
            return when (holder.itemViewType) {
                R.layout.item_multi_select_row -> onBindCheckedCell(holder, items[position])
                R.layout.item_simple_text -> onBindStringCell(holder, items[position].string)
                else -> onBindHeader(holder, items[position].string)
            }
        }

        private fun onBindCheckedCell(holder: ViewHolder, item: CheckRow) {
            holder as CheckedCellViewHolder
            holder.checkbox.text = item.string
            // Assigning isChecked fires the listener set in the holder's init, which writes the
            // value back into the row at adapterPosition.
            holder.checkbox.isChecked = item.isChecked
        }

        private fun onBindStringCell(holder: ViewHolder, cellText: String?) {
            holder as StringCellViewHolder
            holder.textView.text = cellText
            holder.textView.gravity = Gravity.CENTER
        }

        private fun onBindHeader(holder: ViewHolder, headerText: String?) {
            holder as HeaderViewHolder
            holder.textView.text = headerText
        }

        // checked cell class
        inner class CheckedCellViewHolder(v: View) : ViewHolder(v) {
            val checkbox: CheckBox = v.findViewById(R.id.cb_multi_select)

            init {
                // This write-back to the shared CheckRow is what records the user's selection for
                // createExportFile.
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    items[adapterPosition].isChecked = isChecked
                }
            }
        }

        // string cell class
        inner class StringCellViewHolder(v: View) : ViewHolder(v) {
            val textView: TextView = v.findViewById(R.id.item_simple_text_tv_title)

            init {
                textView.setOnClickListener {
                    val title = items[adapterPosition].string

                    // Every row's flag is set, including the control and header rows. Only the
                    // exact title "Select All" sets true, and any other tapped text clears all
                    // rows.
                    for (row in items)  { row.isChecked = title == "Select All" }

                    println("STop")
                    // Rebinds every visible row so the checkboxes show the new flags.
                    notifyDataSetChanged()
                }
            }
        }

        // header class
        class HeaderViewHolder(v: View) : ViewHolder(v) {
            val textView: TextView = v.findViewById(R.id.tv_title_item_grouped_header)
        }
    }




    //+------------------------------------------------------------------------------------------------------------------------------+
    //| file creation and share                                                                                                      |
    //+------------------------------------------------------------------------------------------------------------------------------+

    suspend fun createExportFile() {
        // Collects the field of each checked row, in list order.
        val field = listItems.filter { it.isChecked}.map{it.field}
        // Drops any selected field whose fieldName is empty.
        val fields = field.filter{ it.fieldName.isNotEmpty() }
        // Adds a fixed last column. For example, if Barcode and Title are selected, the header
        // line is Barcode,Title,Collection/Wishlist.
        val headers = fields.map{it.fieldName} + "Collection/Wishlist"

        // This is the Collection name, and it is replaced below for Wishlist and All exports.
        var filename = "iCollect ${Config.displayName} Collection.csv"

        val db = AppDataBase.getInstance(this)
        val jackson = ObjectMapper()

        val contents: MutableList<CollectionRow>

        if (exportType == "Collection") {
            // Each item's JSON is parsed to sort by its title, and an item with no title sorts as
            // "N/A". The comparison is by plain string order.
            contents = db.itemDao().getCollection().sortedBy {
                jackson.readValue(it.jsonString, object : TypeReference<Map<String, Any?>>() {})["title"].asString("N/A")
            }.toMutableList()
        } else if (exportType == "Wishlist") {
            filename = "iCollect ${Config.displayName} Wishlist.csv"
            contents = db.itemDao().getWishlist().sortedBy {
                jackson.readValue(it.jsonString, object : TypeReference<Map<String, Any?>>() {})["title"].asString("N/A")
            }.toMutableList()
        } else {
            filename = "iCollect ${Config.displayName} All.csv"
            contents = db.itemDao().getAll().sortedBy {
                jackson.readValue(it.jsonString, object : TypeReference<Map<String, Any?>>() {})["title"].asString("N/A")
            }.toMutableList()
        }

        // Returns before any file is created. The same message is shown for every export type.
        if (contents.size == 0) {
            Helper.showSimpleAlert("Export", "You have no items in your collection.", this)
            return
        }

        //Create a new file
        val cacheDir = applicationContext.cacheDir
        // The name is fixed per type and display name, so a later export of the same kind
        // overwrites this file.
        val file = File(cacheDir, filename)

        try {
            //Write into the file
            val writer = FileWriter(file)
            // The header row uses bare field names, without quoting.
            writer.append(headers.joinToString(","))
            writer.append('\n')

            for (content in contents) {
                // Every cell in a data row goes through Format.detailLabelString for the selected
                // field.
                val mapper = ObjectMapper()
                val map: Map<String, Any?> = mapper.readValue(content.jsonString,object : TypeReference<Map<String, Any?>>() {})
                for (f in fields) {
                    val string = Format.detailLabelString(map, f, false)
                    // Each value is wrapped in quotes, and embedded quotes are doubled. For
                    // example, He said "hi" becomes "He said ""hi""". The comma after each cell
                    // leaves room for the final Collection/Wishlist cell, so the cell count
                    // matches the header.
                    writer.append("\"${"$string".replace("\"", "\"\"")}\"")
                    writer.append(",")
                }
                // The last column comes from the item's own wishlist flag, not from exportType, so
                // an All export shows each item's list.
                if (map["wishlist"].asBool()) {
                    writer.append("Wishlist\n")
                } else {
                    writer.append("Collection\n")
                }
            }
            writer.close()
            //Display the chooser
            withContext(Dispatchers.Main) {
                // The chooser starts an activity, so it runs on the main thread after the file is
                // complete.
                showChooser(file)
            }

        } catch (e: Exception) {
            // Falls back to a generic text when the exception carries no localized message.
            val message = e.localizedMessage ?: "An unknown error occurred."
            Helper.showSimpleAlert("Error", message, this)
        }
    }

    /**
     * The authority packageName + ".provider" must match the FileProvider authority the app
     * declares, or getUriForFile throws. The file must also sit under a path that provider
     * exposes.
     */
    private fun showChooser(file: File) {
        //Get the URI using FileProvider
        val uri = FileProvider.getUriForFile(applicationContext, packageName + ".provider", file)
        //Create the intent
        val intent = Intent(Intent.ACTION_SEND)
        //Set the subject
        intent.putExtra(Intent.EXTRA_SUBJECT, "Your iCollect file")
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Grants the receiving app read access to the content URI. Without it, the target could
        // not open the file.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = "text/csv"
        // Wraps the send intent in a system chooser so the user picks the target app.
        startActivity(Intent.createChooser(intent, "SHARE"))
    }
}
