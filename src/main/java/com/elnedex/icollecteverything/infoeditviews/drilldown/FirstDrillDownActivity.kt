/*
 * rows holds display strings and pairs holds the maps they came from, so index i below pairs.size
 * means pair i and the last index is the add row. showRows rebuilds both from workingItem at
 * creation and again on every return from a sub-screen, so edits made there show up at once. A
 * RESULT_OK from any sub-screen becomes this screen's result.
 */
package com.elnedex.icollecteverything.infoeditviews.drilldown

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.workingItem
import com.elnedex.icollecteverything.infoeditviews.SingleItemSearchRecyclerAdapter
import com.elnedex.icollecteverything.infoeditviews.SingleItemSearchTouchListener

/**
 * The field's language/format pairs, one row each, and a last row to add a language: a pair opens
 * the formats of its language (ThirdDrillDownActivity), the last row the language list
 * (SecondDrillDownActivity). The sub-screens write workingItem; this screen reports OK after a change.
 */
class FirstDrillDownActivity : BaseActivity() {

    /**
     * Must arrive in the "fieldItem" extra; without it the cast in onCreate throws.
     */
    var fieldItem = FieldItem()
    /**
     * Shared by reference with the adapter, then cleared and refilled in place.
     */
    private val rows = mutableListOf<String>()
    /**
     * Parallel to rows: pairs[i] produced rows[i].
     */
    private var pairs = listOf<Map<String, Any?>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_drill_down)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_first_drill_down, fieldItem.fieldName)

        val rv = findViewById<RecyclerView>(R.id.rv_firstDrillDown)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = SingleItemSearchRecyclerAdapter(rows, object : SingleItemSearchTouchListener {
            override fun itemSelected(position: Int) {
                // With two pairs, positions 0 and 1 open ThirdDrillDownActivity with that pair's
                // language, and position 2 (the add row) opens SecondDrillDownActivity.
                val intent = if (position < pairs.size) {
                    Intent(this@FirstDrillDownActivity, ThirdDrillDownActivity::class.java)
                        .putExtra("selected_item", pairs[position]["language"].asString())
                } else {
                    Intent(this@FirstDrillDownActivity, SecondDrillDownActivity::class.java)
                }
                intent.putExtra("fieldItem", fieldItem)
                // Both sub-screens use the same request code, and onActivityResult does not check
                // it.
                startActivityForResult(intent, Constants.AUDIO_RESULT)
            }

            override fun itemLongTouch(position: Int) {}
        })
        rv.addDivider()
        showRows()
    }

    private fun showRows() {
        // Reads the list of maps stored under the field's column; each map becomes one row through
        // Format.audioString.
        pairs = workingItem[fieldItem.columnName].asMapList()
        rows.clear()
        rows.addAll(pairs.map { Format.audioString(it) })
        // Added last, so its index always equals pairs.size.
        rows.add(getString(R.string.drill_down_add_language))
        findViewById<RecyclerView>(R.id.rv_firstDrillDown).adapter!!.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK calls setResult, so a later cancelled sub-screen does not undo an earlier OK.
        // The rows refresh whatever the result.
        if (resultCode == Activity.RESULT_OK) setResult(Activity.RESULT_OK)
        showRows()
    }
}
