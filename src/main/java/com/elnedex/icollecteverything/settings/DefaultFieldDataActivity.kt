/*
 * Edits default values for the visible "personal" fields, keeping them in one map that is loaded
 * from Paper and saved back under a key built from Config.displayName. Rows are built from each
 * field's view type, and DefaultFieldDataAdapter draws them from that same map object. Rating and
 * switch changes are written straight into the map. Detail rows open an editor activity or a date
 * picker, and their results are written in onActivityResult, which then refreshes the list. The
 * map is written back only in onBackPressed.
 */
package com.elnedex.icollecteverything.settings

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.DefaultDataRow
import com.elnedex.icollecteverything.helper.EditInfoRowType
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.infoeditviews.LoanedToActivity
import com.elnedex.icollecteverything.infoeditviews.MultiLineActivity
import com.elnedex.icollecteverything.infoeditviews.PriceActivity
import com.elnedex.icollecteverything.infoeditviews.ShortTextViewActivity
import com.elnedex.icollecteverything.infoeditviews.TextListActivity
import com.elnedex.icollecteverything.infoeditviews.TextViewActivity

import io.paperdb.Paper

import java.util.Calendar

class DefaultFieldDataActivity : BaseActivity() {

    /**
     * The adapter holds this same map object, so writes made here show up the next time a row
     * binds.
     */
    var defaultData: MutableMap<String, Any> = mutableMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_field_data_actvity)

        // Set the title of the Toolbar
        val toolbarTitle = getString(R.string.toolbar_default_data)
        setupToolbar(R.id.tb_default_data, toolbarTitle)

        Achievements.setSettingsItemViewed("default_field_data_viewed", this)

        // (Default data acts on personal fields..)
        val fieldItems = Config.fieldItems.filter { it.section == "personal" && it.isVisible }

        val dataRows = mutableListOf<DefaultDataRow>()

        // "rating" maps to a star row and "toggle" to a switch row; every other view type,
        // including datepicker, becomes a tappable detail row.
        fieldItems.forEach { item ->
            when (item.viewType) {
                "rating" -> dataRows.add(DefaultDataRow(EditInfoRowType.RATING_CELL, item))
                "toggle" -> dataRows.add(DefaultDataRow(EditInfoRowType.SWITCH_CELL, item))
                else -> dataRows.add(DefaultDataRow(EditInfoRowType.DETAIL_CELL, item))
            }
        }

        // This is the fallback when nothing is stored yet, so on a first visit quantity defaults
        // to 1.
        val dataPairs = mutableMapOf<String, Any>("quantity" to 1)
        // For a displayName of "Books" the key is "Books_default_field_data", so each collection
        // keeps its own defaults.
        defaultData = Paper.book().read("${Config.displayName}_default_field_data", dataPairs)

        val defaultFieldDataRecyclerView = findViewById<RecyclerView>(R.id.rv_defaultFieldData)

        defaultFieldDataRecyclerView.addDivider()

        defaultFieldDataRecyclerView.layoutManager = LinearLayoutManager(this)
        // defaultData must already hold the loaded map here; reassigning it later would leave the
        // adapter reading a stale map.
        defaultFieldDataRecyclerView.adapter = DefaultFieldDataAdapter(dataRows, defaultData, object : DefaultFieldDataListener {
            override fun itemSelected(fieldItem: FieldItem) {
                // The view type picks the editor and its request code: only shorttext uses
                // INT_RESULT, the rest use STRING_RESULT, and that decides how onActivityResult
                // reads the result.
                when (fieldItem.viewType) {
                    "shorttext" -> {
                        // onActivityResult reads "fieldItem" back from the result intent to find
                        // the column, so each editor has to return it.
                        val intent = Intent(this@DefaultFieldDataActivity, ShortTextViewActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        startActivityForResult(intent, Constants.INT_RESULT)
                        return
                    }
                    "multiline" -> {
                        val intent = Intent(this@DefaultFieldDataActivity, MultiLineActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        startActivityForResult(intent, Constants.STRING_RESULT)
                        return
                    }
                    "loaned" -> {
                        val intent = Intent(this@DefaultFieldDataActivity, LoanedToActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        startActivityForResult(intent, Constants.STRING_RESULT)
                        return
                    }
                    "textlist" -> {
                        val intent = Intent(this@DefaultFieldDataActivity, TextListActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        startActivityForResult(intent, Constants.STRING_RESULT)
                        return
                    }
                    "text" -> {
                        val intent = Intent(this@DefaultFieldDataActivity, TextViewActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        startActivityForResult(intent, Constants.STRING_RESULT)
                        return
                    }
                    "currencypicker" -> {
                        val intent = Intent(this@DefaultFieldDataActivity, PriceActivity::class.java)
                        intent.putExtra("fieldItem", fieldItem)
                        startActivityForResult(intent, Constants.STRING_RESULT)
                        return
                    }
                    "datepicker" -> {
                        // The picker opens on today's date.
                        val calendar = Calendar.getInstance()
                        val yy = calendar.get(Calendar.YEAR)
                        val mm = calendar.get(Calendar.MONTH)
                        val dd = calendar.get(Calendar.DAY_OF_MONTH)
                        // monthOfYear is 0-based and nothing is zero-padded, so the fifth of March
                        // is stored as year-3-5.
                        val datePicker = DatePickerDialog(this@DefaultFieldDataActivity, DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                            defaultData[fieldItem.columnName] = "$year-${monthOfYear + 1}-$dayOfMonth"
                            // The map changed outside the adapter, so the rows must be rebound to
                            // show the new date label.
                            findViewById<RecyclerView>(R.id.rv_defaultFieldData).adapter!!.notifyDataSetChanged()
                        }, yy, mm, dd)

                        datePicker.show()
                        return
                    }
                    else -> return
                }
            }

            // No refresh is needed because the rating bar already shows the value the user picked.
            override fun ratingChanged(field: FieldItem, value: Int) {
                defaultData[field.columnName] = value
            }

            override fun switchToggled(field: FieldItem, value: Int) {
                defaultData[field.columnName] = value
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor or an unknown request code leaves the map unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The returned FieldItem decides which column is written.
            val fieldItem = data?.getSerializableExtra("fieldItem") as FieldItem
            when (requestCode) {
                Constants.STRING_RESULT -> {
                    // A missing string result is stored as an empty string.
                    defaultData[fieldItem.columnName] = data!!.getStringExtra("data") ?: ""
                }
                Constants.INT_RESULT -> {
                    // A decimalpad keyboard yields a Float (the editor returns its text), anything
                    // else an Int, so the stored type depends on the field.
                    defaultData[fieldItem.columnName] = if (fieldItem.keyboardType == "decimalpad") {
                        // For example "12.5" becomes 12.5f, and text that does not parse becomes
                        // 0f.
                        data?.getStringExtra("data")?.toFloatOrNull() ?: 0f
                    } else {
                        // A missing int extra becomes 0.
                        data?.getIntExtra("data", 0)!!
                    }
                }
            }
            // Detail labels are formatted from the map, so they are rebound to pick up the new
            // value.
            findViewById<RecyclerView>(R.id.rv_defaultFieldData).adapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        // The whole map is written before super, because super closes the activity.
        Paper.book().write("${Config.displayName}_default_field_data", defaultData)
        super.onBackPressed()
    }
}
