/*
 * Provides the edit screen for the shared `workingItem` map, with one row for images and one row
 * per editable field from `Config.fieldItems`. `createListItems` chooses the fields for wishlist
 * or collection mode, and for any conditions they carry, and fills `listItems`. The adapter shares
 * that list. Tapping a row sends on the field's `viewType`: simple values are edited in an
 * in-place dialog that writes straight to `workingItem`, and the rest open a sub-activity whose
 * reply comes back through `onActivityResult`, keyed by request code and the echoed `FieldItem`.
 * New items are saved to the server from the menu, while existing items return `RESULT_OK` on
 * back.
 */
package com.elnedex.icollecteverything.info

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.NumberPicker
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.helper.Constants
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.EditInfoRow
import com.elnedex.icollecteverything.helper.EditInfoRowType
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.asStringList
import com.elnedex.icollecteverything.helper.workingItem
import com.elnedex.icollecteverything.infoeditviews.LoanedToActivity
import com.elnedex.icollecteverything.infoeditviews.MultiItemSearchActivity
import com.elnedex.icollecteverything.infoeditviews.MultiLineActivity
import com.elnedex.icollecteverything.infoeditviews.MultiSelectActivity
import com.elnedex.icollecteverything.infoeditviews.PriceActivity
import com.elnedex.icollecteverything.infoeditviews.SegmentActivity
import com.elnedex.icollecteverything.infoeditviews.ShortTextViewActivity
import com.elnedex.icollecteverything.infoeditviews.SingleItemSearchActivity
import com.elnedex.icollecteverything.infoeditviews.SingleSelectActivity
import com.elnedex.icollecteverything.infoeditviews.TextListActivity
import com.elnedex.icollecteverything.infoeditviews.TextViewActivity
import com.elnedex.icollecteverything.infoeditviews.drilldown.FirstDrillDownActivity
import com.elnedex.icollecteverything.infoeditviews.editimage.ImageSelectActivity
import com.elnedex.icollecteverything.infoeditviews.multinamesearch.MultiNameSearchActivity
import com.mukesh.countrypicker.CountryPicker
import java.text.DateFormatSymbols
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.android.synthetic.main.activity_edit_info.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every edit changes the global `workingItem` in place, so no copy has to be merged back before
 * saving or returning.
 */
class EditInfoActivity: BaseActivity() {

    /**
     * The adapter holds this same list instance. `createListItems` clears and refills it rather
     * than replacing it, which is why `notifyDataSetChanged` is enough to show the rebuilt rows.
     */
    var listItems: MutableList<EditInfoRow> = mutableListOf()
    /**
     * Read from the `newItem` extra, defaulting to false. It decides whether the save menu item
     * shows and what back does.
     */
    private var newItem = false
    /**
     * Shown while `saveItem` runs. It is dismissed when the save fails or the activity stops.
     */
    val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_info)
        // Barcodes that are empty or start with `nocode`, `comic` or `generic` show the no-barcode
        // string in the toolbar. For example, `generic42` shows the placeholder, while `0123` is
        // shown as is.
        val barcodeText = if (workingItem["barcode"].asString().isEmpty() || workingItem["barcode"].asString().startsWith("nocode") || workingItem["barcode"].asString().startsWith("comic") || workingItem["barcode"].asString().startsWith("generic"))
            getText(R.string.edit_info_no_barcode)
        else
            workingItem["barcode"].asString()
        setupToolbar(R.id.tb_edit_info, barcodeText.toString())

        newItem = intent.getBooleanExtra("newItem", false)

        // Rows must exist before the adapter is built, or the first layout is empty.
        createListItems()
        editInfoRecyclerView.layoutManager = LinearLayoutManager(this)

        editInfoRecyclerView.adapter = EditInfoRecyclerAdapter(listItems, object : EditInfoTouchListener {

            // The image row is always position 0. On return, the `EDIT_IMAGES` branch refreshes
            // only that position.
            override fun imageRowSelected() {
                val intent = Intent(this@EditInfoActivity, ImageSelectActivity::class.java)
                startActivityForResult(intent, Constants.EDIT_IMAGES)
            }

            override fun detailRowSelected(fieldItem: FieldItem) {
                // Dispatches on the field's `viewType` string. A type not listed here does nothing
                // on tap.
                when (fieldItem.viewType) {
                    "shorttext" -> {
                        val intent = Intent(this@EditInfoActivity, ShortTextViewActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        // The current value is sent only when the key exists, so the editor gets
                        // no `value` extra for an unset field.
                        if (workingItem[fieldItem.columnName] != null) {
                            intent.putExtra("value", workingItem[fieldItem.columnName].asString())
                        }
                        when {
                            // The request code picks how the reply is stored. A comic `Issue
                            // Number` and `decimalpad` fields come back as strings, and all other
                            // short text comes back as an Int, where 0 means cleared.
                            Config.configType == "comic" && fieldItem.fieldName == "Issue Number" -> {
                                startActivityForResult(intent, Constants.STRING_RESULT)
                            }
                            fieldItem.keyboardType == "decimalpad" -> {
                                startActivityForResult(intent, Constants.STRING_RESULT)
                            }
                            else -> {
                                startActivityForResult(intent, Constants.INT_RESULT)
                            }
                        }
                    }
                    "datepickeryear" -> {
                        val dialogBuilder = MaterialAlertDialogBuilder(this@EditInfoActivity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                        val inflater = RecyclerView.inflate(this@EditInfoActivity, R.layout.number_picker_dialog, null)
                        dialogBuilder.setTitle(fieldItem.fieldName)
                        dialogBuilder.setView(inflater)
                        val picker = inflater.findViewById<NumberPicker>(R.id.dialog_number_picker)
                        val calendar = Calendar.getInstance()
                        // The year range runs from 1700 to two years past the current year,
                        // without wrap-around. An unset or unreadable value starts at the current
                        // year, which is passed as the fallback.
                        picker.minValue = 1700
                        picker.maxValue = calendar.get(Calendar.YEAR) + 2
                        picker.wrapSelectorWheel = false
                        picker.value = workingItem[fieldItem.columnName].asInt(calendar.get(Calendar.YEAR))

                        // The chosen year is stored as an Int. This path only refreshes the
                        // adapter and does not call `createListItems`, so the set of rows is not
                        // rebuilt.
                        dialogBuilder.setPositiveButton(R.string.button_ok
                        ) { _, _ ->
                            workingItem[fieldItem.columnName] = picker.value
                            findViewById<RecyclerView>(R.id.editInfoRecyclerView).adapter!!.notifyDataSetChanged()
                        }
                        dialogBuilder.setNegativeButton(R.string.button_cancel
                        ) { _, _ -> }
                        // Clear stores null here, while the month-year dialog stores an empty
                        // string.
                        dialogBuilder.setNeutralButton(R.string.button_clear
                        ) { _, _ ->
                            workingItem[fieldItem.columnName] = null
                            findViewById<RecyclerView>(R.id.editInfoRecyclerView).adapter!!.notifyDataSetChanged()
                        }
                        val alertDialog = dialogBuilder.create()
                        alertDialog.show()
                    }
                    "singleselect" -> {
                        val intent = Intent(this@EditInfoActivity, SingleSelectActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        startActivityForResult(intent, Constants.STRING_RESULT)
                    }
                    "currencypicker" -> {
                        val intent = Intent(this@EditInfoActivity, PriceActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        // Price editing starts from "0" when the field has no value.
                        intent.putExtra("value", workingItem[fieldItem.columnName].asString("0"))
                        startActivityForResult(intent, Constants.STRING_RESULT)
                    }
                    "text" -> {
                        val intent = Intent(this@EditInfoActivity, TextViewActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        intent.putExtra("value", workingItem[fieldItem.columnName].asString())
                        startActivityForResult(intent, Constants.STRING_RESULT)
                    }
                    "countryselect" -> {
                        // The selected country's name is written directly, with no sub-activity
                        // round trip.
                        val countryPicker = CountryPicker.Builder().with(this@EditInfoActivity).theme(1).sortBy(1).style(R.style.CountryPickerStyle).listener { country ->
                            workingItem[fieldItem.columnName] = country.name
                            findViewById<RecyclerView>(R.id.editInfoRecyclerView).adapter!!.notifyDataSetChanged()
                        }.build()
                        countryPicker.showDialog(this@EditInfoActivity)
                    }
                    "multiselectsearch" -> {
                        val intent = Intent(this@EditInfoActivity, MultiItemSearchActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        // The raw stored value is serialized with Jackson, so an unset field is
                        // sent as the JSON text `null`.
                        intent.putExtra("value", ObjectMapper().writeValueAsString(workingItem[fieldItem.columnName]))
                        startActivityForResult(intent, Constants.STRING_ARRAY_RESULT)
                    }
                    "singlenamesearch" -> {
                        val intent = Intent(this@EditInfoActivity, SingleItemSearchActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        intent.putExtra("value", workingItem[fieldItem.columnName].asString("0"))
                        startActivityForResult(intent, Constants.STRING_RESULT)
                    }
                    "multiselect" -> {
                        val intent = Intent(this@EditInfoActivity, MultiSelectActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        // The value is turned into a string list before serializing, unlike
                        // `multiselectsearch`, which sends the raw value.
                        intent.putExtra("value", ObjectMapper().writeValueAsString(workingItem[fieldItem.columnName].asStringList()))
                        startActivityForResult(intent, Constants.STRING_ARRAY_RESULT)
                    }
                    "drilldown" -> {
                        // No current value is passed. The reply is handled by whichever
                        // `onActivityResult` branch matches `Constants.AUDIO_RESULT`.
                        val intent = Intent(this@EditInfoActivity, FirstDrillDownActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        startActivityForResult(intent, Constants.AUDIO_RESULT)
                    }
                    "multiplenamesearch" -> {
                        val intent = Intent(this@EditInfoActivity, MultiNameSearchActivity::class.java)
                        // The people list goes out as JSON of maps. The `PERSON_RESULT` branch
                        // parses the JSON reply back into the same shape.
                        val mappedWorkingItem = workingItem[fieldItem.columnName].asMapList()
                        intent.putExtra("fieldItem", fieldItem)
                        intent.putExtra("value", ObjectMapper().writeValueAsString(mappedWorkingItem))
                        startActivityForResult(intent, Constants.PERSON_RESULT)
                    }
                    "datepickermonthyear" -> {
                        val currentItem = workingItem[fieldItem.columnName].asString()
                        // A stored string that `Format.stringToDate` cannot parse falls back to
                        // today.
                        val currentDate = Format.stringToDate(currentItem) ?: Date()
                        // `SimpleDateFormat("M")` gives 1 to 12, and the picker needs 0 to 11. For
                        // example, a March date formats as "3" and selects index 2.
                        val selectedMonth = SimpleDateFormat("M", Locale.getDefault()).format(currentDate).toInt() - 1
                        val selectedYear = SimpleDateFormat("yyyy", Locale.getDefault()).format(currentDate).toInt()

                        val dialogView  = layoutInflater.inflate(R.layout.dialog_month_year, null)
                        val pickerMonth = dialogView.findViewById<NumberPicker?>(R.id.picker_month)
                        val pickerYear = dialogView.findViewById<NumberPicker?>(R.id.picker_year)
                        // These are the short month names of the default locale. The same array is
                        // used for display and for the stored text, so indices 0 to 11 line up.
                        val formattedMonths = DateFormatSymbols().shortMonths!!

                        pickerMonth?.minValue = 0
                        pickerMonth?.maxValue = 11
                        pickerMonth?.displayedValues = formattedMonths
                        pickerMonth?.value = selectedMonth
                        pickerYear?.minValue = 1700
                        // The year upper bound is two years past the later of the stored year and
                        // today's year.
                        pickerYear?.maxValue = maxOf(selectedYear, Calendar.getInstance().get(Calendar.YEAR)) + 2
                        pickerYear?.value = selectedYear

                        MaterialAlertDialogBuilder(this@EditInfoActivity,
                            R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                            .setTitle(fieldItem.fieldName)
                            .setView(dialogView)
                            .setPositiveButton(R.string.button_ok
                            ) { _, _ ->
                                val newString = "${formattedMonths[pickerMonth!!.value]} ${pickerYear?.value}"
                                workingItem[fieldItem.columnName] = newString
                                findViewById<RecyclerView>(R.id.editInfoRecyclerView).adapter!!.notifyDataSetChanged()
                            }
                            .setNegativeButton(R.string.button_cancel
                            ) { _, _ -> }
                            .setNeutralButton(R.string.button_clear
                            ) { _, _ ->
                                workingItem[fieldItem.columnName] = ""
                                findViewById<RecyclerView>(R.id.editInfoRecyclerView).adapter!!.notifyDataSetChanged()
                            }
                            .show()
                    }
                    "datepickermonth" -> {
                        val dialogBuilder = MaterialAlertDialogBuilder(this@EditInfoActivity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                        val inflater = RecyclerView.inflate(this@EditInfoActivity, R.layout.number_picker_dialog, null)
                        dialogBuilder.setTitle(fieldItem.fieldName)
                        dialogBuilder.setView(inflater)
                        val picker = inflater.findViewById<NumberPicker>(R.id.dialog_number_picker)
                        // These are the full month names of the default locale, used both as
                        // picker labels and as the stored value.
                        val months = DateFormatSymbols().months
                        picker.minValue = 0
                        picker.maxValue = 11
                        picker.displayedValues = months
                        val calendar = Calendar.getInstance()
                        // This maps full month names to 0-based `Calendar` month numbers, so a
                        // stored name selects its index. An empty value or an unknown name falls
                        // back to the current month.
                        val monthMap = calendar.getDisplayNames(Calendar.MONTH, Calendar.LONG, Locale.getDefault())
                        val currentMonth = workingItem[fieldItem.columnName].asString()
                        picker.value = monthMap!![currentMonth] ?: calendar.get(Calendar.MONTH)
                        dialogBuilder.setPositiveButton(R.string.button_ok
                        ) { _, _ ->
                            workingItem[fieldItem.columnName] = months[picker.value]
                            findViewById<RecyclerView>(R.id.editInfoRecyclerView).adapter!!.notifyDataSetChanged()
                        }
                        dialogBuilder.setNegativeButton(R.string.button_cancel
                        ) { _, _ -> }
                        dialogBuilder.setNeutralButton(R.string.button_clear
                        ) { _, _ ->
                            workingItem[fieldItem.columnName] = null
                            findViewById<RecyclerView>(R.id.editInfoRecyclerView).adapter!!.notifyDataSetChanged()
                        }
                        val alertDialog = dialogBuilder.create()
                        alertDialog.show()
                    }
                    "datepicker" -> {
                        val currentItem = workingItem[fieldItem.columnName].asString()
                        val currentDate = Format.stringToDate(currentItem) ?: Date()
                        // `Calendar` months are 0-based, which matches the index
                        // `DatePickerDialog` expects for its initial month.
                        val c = Calendar.getInstance()
                        c.time = currentDate
                        val year = c[Calendar.YEAR]
                        val month = c[Calendar.MONTH]
                        val day = c[Calendar.DAY_OF_MONTH]
                        val datePickerDialog = DatePickerDialog(
                            this@EditInfoActivity,
                            { _, year, monthOfYear, dayOfMonth ->
                                workingItem[fieldItem.columnName] =
                                    "$year-${monthOfYear + 1}-$dayOfMonth"
                                findViewById<RecyclerView>(R.id.editInfoRecyclerView).adapter!!.notifyDataSetChanged()
                            }, year, month, day
                        )
                        // The extra neutral button clears the date to null without choosing one.
                        datePickerDialog.setButton(DatePickerDialog.BUTTON_NEUTRAL,  getText(R.string.button_clear)
                        ) { _, _ ->
                            workingItem[fieldItem.columnName] = null
                            findViewById<RecyclerView>(R.id.editInfoRecyclerView).adapter!!.notifyDataSetChanged()
                        }
                        datePickerDialog.show()
                    }
                    "textlist" -> {
                        val intent = Intent(this@EditInfoActivity, TextListActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        intent.putExtra("value", workingItem[fieldItem.columnName].asString())
                        startActivityForResult(intent, Constants.STRING_RESULT)
                    }
                    "multiline" -> {
                        val intent = Intent(this@EditInfoActivity, MultiLineActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        intent.putExtra("value", workingItem[fieldItem.columnName].asString())
                        startActivityForResult(intent, Constants.STRING_RESULT)
                    }
                    "loaned" -> {
                        // Loan editing gets only the field, with no current value.
                        val intent = Intent(this@EditInfoActivity, LoanedToActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        startActivityForResult(intent, Constants.STRING_RESULT)
                    }
                    "textwithseg" -> {
                        val intent = Intent(this@EditInfoActivity, SegmentActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        // Segment editing starts from "0" when the field has no value.
                        intent.putExtra("value", workingItem[fieldItem.columnName].asString("0"))
                        startActivityForResult(intent, Constants.STRING_RESULT)
                    }
                }
            }

            // A long press asks before clearing. What "empty" means depends on the type:
            // list-based types get an empty list, the year, short text and date types get null,
            // and every other type gets an empty string.
            override fun detailRowLongTouched(fieldItem: FieldItem) {
                Helper.showDialog("", "Clear Data?", getString(R.string.button_yes), getString(
                    R.string.button_no
                ), this@EditInfoActivity) { cleardata ->
                    if (cleardata) {
                        when (fieldItem.viewType) {
                            "datepickeryear" -> { workingItem[fieldItem.columnName] = null }
                            "shorttext" -> { workingItem[fieldItem.columnName] = null }
                            "drilldown" -> { workingItem[fieldItem.columnName] = listOf<String>() }
                            "multiselect" -> { workingItem[fieldItem.columnName] = listOf<String>() }
                            "multiselectsearch" -> { workingItem[fieldItem.columnName] = listOf<String>() }
                            "datepicker" -> { workingItem[fieldItem.columnName] = null }
                            "multiplenamesearch" -> { workingItem[fieldItem.columnName] = listOf<String>() }
                            else -> { workingItem[fieldItem.columnName] = "" }
                        }
                        // The rows are rebuilt because other fields' visibility can depend on the
                        // value just cleared.
                        createListItems()
                        editInfoRecyclerView.adapter!!.notifyDataSetChanged()
                    }
                }
            }
        })
        editInfoRecyclerView.addDivider()
    }

    /**
     * This closes the loading dialog when the screen leaves view, including after `saveItem`
     * finishes the activity.
     */
    override fun onStop() {
        super.onStop()
        loadingDialog.dismissDialog()
    }

    fun createListItems() {

        // In wishlist mode, fields in the `personal` section are dropped, and shown fields must be
        // visible and editable.
        var fieldItems: MutableList<FieldItem> = if (CollectionData.isWishlist) {
            val ff = Config.fieldItems.filter {
                (it.section != "personal" && it.shouldShow && it.isEditable) &&
                        (it.conditionToShow == workingItem[it.conditionKey.lowercase(Locale.getDefault())].asString() || it.conditionKey.isBlank())
            }.toMutableList()
            // The `pre_ordered` field is added at the end whether or not the filter above kept it.
            Config.fieldItems.firstOrNull { it.columnName == "pre_ordered" }?.let { ff.add(it) }
            ff
        } else {
            // Outside wishlist mode, `wishlistOnly` fields are dropped, and the same visible,
            // editable and condition rules apply.
            Config.fieldItems.filter { it.shouldShow && !it.wishlistOnly && it.isEditable && (it.conditionToShow == workingItem[it.conditionKey.lowercase(
                Locale.getDefault())].asString() || it.conditionKey.isBlank()) }.toMutableList()
        }

        val itemEditInfo = fieldItems.map {
            // `toggle` and `rating` get their own cell types, and every other view type uses the
            // tappable detail cell.
            EditInfoRow(when (it.viewType) {
                "toggle" -> EditInfoRowType.SWITCH_CELL
                "rating" -> EditInfoRowType.RATING_CELL
                else -> EditInfoRowType.DETAIL_CELL
                }, it)
        }

        listItems.clear()
        // The image row is always put first, which the `EDIT_IMAGES` refresh of position 0 depends
        // on.
        listItems.add(EditInfoRow(EditInfoRowType.IMAGE_CELL))
        listItems.addAll(itemEditInfo)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.info_menu, menu)
        if (!newItem) {
            // Only new items show save. Existing items leave through back, which reports
            // `RESULT_OK`.
            menu!!.findItem(R.id.save).isVisible = false
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            saveItem()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // Backing out of a new item deletes temporary files and replaces `workingItem` with an
        // empty map, so nothing unsaved carries over.
        if (newItem) {
            Helper.deleteTempFiles(this)
            workingItem = LinkedHashMap<String, Any?>()
        } else {
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor writes nothing and does not rebuild the rows.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Sub-activities echo the `FieldItem` back so the reply can be stored under its
        // `columnName`. Without data, a blank `FieldItem` is used.
        val item = if (data != null) data.getSerializableExtra("fieldItem") as FieldItem else FieldItem()

        when (requestCode) {
            Constants.EDIT_IMAGES -> editInfoRecyclerView.adapter!!.notifyItemChanged(0)
            Constants.INT_RESULT -> {
                // A missing value or a 0 becomes null, which clears the field. A returned 12 is
                // stored as the Int 12.
                workingItem[item.columnName] = data?.getIntExtra("data", 0).takeIf{it != 0}
                createListItems()
                editInfoRecyclerView.adapter!!.notifyDataSetChanged()
            }
            Constants.STRING_RESULT -> {
                // A missing string is stored as an empty string, not null.
                workingItem[item.columnName] = data?.getStringExtra("data") ?: ""
                createListItems()
                editInfoRecyclerView.adapter!!.notifyDataSetChanged()
            }
            // Request code 2029 carries a float. 0 clears the field to null, and any other value
            // is stored as text from `DecimalFormat` in the default locale, so 3.5 becomes "3.5"
            // where the locale uses a dot.
            2029 -> {
                val rating = data?.getFloatExtra("data", 0F)
                workingItem[item.columnName] = if (rating == 0F) null else DecimalFormat().format(rating)
                createListItems()
                editInfoRecyclerView.adapter!!.notifyDataSetChanged()
            }
            Constants.STRING_ARRAY_RESULT -> {
                // The returned serializable array is stored as a List, which matches the list
                // values used when clearing.
                workingItem[item.columnName] = (data?.getSerializableExtra("data") as Array<*>).toList()
                createListItems()
                editInfoRecyclerView.adapter!!.notifyDataSetChanged()
            }
            Constants.PERSON_RESULT -> {
                // A missing reply parses as the empty JSON array, which stores an empty list of
                // maps.
                val dataAsString = data?.getStringExtra("data") ?: "[]"
                val mapper = ObjectMapper()
                workingItem[item.columnName] = mapper.readValue(dataAsString, object : TypeReference<MutableList<MutableMap<String, Any>>>() {})
                createListItems()
                editInfoRecyclerView.adapter!!.notifyDataSetChanged()

            }
            else -> {
                // Any other request code only rebuilds the rows, since that editor is expected to
                // have changed `workingItem` itself.
                createListItems()
                editInfoRecyclerView.adapter!!.notifyDataSetChanged()
            }
        }
    }

    private fun saveItem() {
        // The work runs on the IO dispatcher, and the result is handled on the main thread because
        // it touches UI and the activity result.
        loadingDialog.showLoadingDialog("Saving...")
        CoroutineScope(Dispatchers.IO).launch {
            val result = CollectionData.saveItemToServer(this@EditInfoActivity)
            withContext(Dispatchers.Main) {
                // Only the exact string "success" finishes the screen with `RESULT_OK`. Any other
                // result closes the loading dialog and leaves the screen open so the user can save
                // again.
                if (result == "success") {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    loadingDialog.dismissDialog()
                }
            }
        }
    }
}
