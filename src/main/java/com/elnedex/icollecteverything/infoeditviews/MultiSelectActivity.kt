/*
 * Lets the user tick any number of the FieldItem's allowed values. The current choice arrives as a
 * JSON list string under "value", is parsed into checkedItems, and seeds each row's checked state.
 * Taps toggle entries in checkedItems through the adapter's listener. Back returns the sorted
 * choices as a String array, while the clear button returns an empty array.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CheckRow
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asStringList

class MultiSelectActivity : BaseActivity() {
    var fieldItem = FieldItem()
    /**
     * Names currently ticked. Parsed values that are not in fieldItem.values stay in this list and
     * are returned too.
     */
    var checkedItems = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_select)

        findViewById<Button>(R.id.btn_clear).setOnClickListener {
            clearSelection()
        }

        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_multi_select, fieldItem.fieldName)

        val items = intent.extras?.getString("value", "") ?: ""
        // Parsed with Jackson, so the input must be a JSON array such as ["Red","Blue"].
        checkedItems = ObjectMapper().readValue(items, object : TypeReference<List<String>>() {})
            .asStringList().toMutableList()
        // One row per allowed value, in fieldItem.values order; a row is ticked when its value
        // appears in checkedItems.
        val checkRowList = fieldItem.values.map {
            CheckRow(
                RowType.CHECKED_CELL,
                it,
                isChecked = checkedItems.contains(it))
        }

        val recyclerView : RecyclerView = findViewById(R.id.rv_multiSelect)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter =
            MultiSelectAdapter(checkRowList, object :
                MultiSelectListener {
                override fun itemSelected(item: String) {
                    // Each tap toggles membership, so tapping a row twice leaves the list as it
                    // was.
                    if(checkedItems.contains(item)) {
                        checkedItems.remove(item)
                    }
                    else {
                        checkedItems.add(item)
                    }
                }
            })
        recyclerView.addDivider()
    }

    override fun onBackPressed() {
        // Sorting makes the result independent of tap order: ticking "b" and then "a" returns
        // ["a", "b"].
        checkedItems.sort()
        val value = checkedItems.toTypedArray()
        onFinished(value)
        super.onBackPressed()
    }

    private fun clearSelection() {
        onFinished(arrayOf())
        finish()
    }

    private fun onFinished(value: Array<String>) {
        val intent = Intent()
        // Unlike the other editors, "data" holds a String array here.
        intent.putExtra("data", value)
        intent.putExtra("fieldItem", fieldItem)
        setResult(RESULT_OK, intent)
    }
}
