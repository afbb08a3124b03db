/*
 * Lets the user tick which formats apply to one selected language of a field, and edits the list
 * stored under that field's column in workingItem. onCreate reads the FieldItem and the language
 * from the intent. It builds one checkbox row per field value, checking those already paired with
 * that language. Each tap then changes only currentItems. The edits are copied back to workingItem
 * only in onBackPressed.
 */
package com.elnedex.icollecteverything.infoeditviews.drilldown

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CheckRow
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.workingItem

class ThirdDrillDownActivity : BaseActivity() {

    var fieldItem : FieldItem = FieldItem()
    var selectedLanguage : String = ""
    /**
     * Holds the entries for every language, not just the selected one, so writing it back keeps
     * the formats of the other languages.
     */
    var currentItems: MutableList<Map<String, Any?>> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_drill_down)

        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem

        setupToolbar(R.id.tb_third_drill_down, fieldItem.fieldName)

        selectedLanguage = intent.extras?.getString("selected_item","") ?: ""

        currentItems = workingItem[fieldItem.columnName].asMapList().toMutableList()

        val filtered = currentItems.filter { it["language"].asString() == selectedLanguage  }

        val formats = filtered.map { it["format"].asString() }

        // A row is checked when some entry for the selected language has that value as its format;
        // for example, values [A, B] with one stored entry of format B gives A unchecked and B
        // checked.
        val values = fieldItem.values.map { CheckRow(RowType.CHECKED_CELL, it, isChecked = formats.contains(it)) }

        val rvThirdDrillDown = findViewById<RecyclerView>(R.id.rv_thirdDrillDown)
        rvThirdDrillDown.layoutManager = LinearLayoutManager(this)
        rvThirdDrillDown.adapter = ThirdDrillDownAdapter(values, object : ThirdDrillDownListener {

            //when user checks format
            override fun itemSelected(title: String, isChecked: Boolean) {

                //if existing, remove
                val existingIndex = currentItems.indexOfFirst {
                    it["language"].asString() == selectedLanguage && it["format"].asString() == title
                }
                // Removing first and adding only when checked means re-checking replaces the
                // matching pair instead of adding a copy of it.
                if (existingIndex != -1) currentItems.removeAt(existingIndex)

                //if user checked it, add it for the selected language
                if (isChecked) {
                    currentItems.add(mutableMapOf("language" to selectedLanguage,
                        "format" to title))
                }

                setResult(Activity.RESULT_OK)
            }
        })
        rvThirdDrillDown.addDivider()
    }

    override fun onBackPressed() {
        // Without this assignment the edits would be lost, since the listener changes only
        // currentItems.
        workingItem[fieldItem.columnName]= currentItems
        super.onBackPressed()
    }
}
