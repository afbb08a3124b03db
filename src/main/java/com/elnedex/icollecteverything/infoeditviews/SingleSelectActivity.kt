/*
 * Shows the values of the FieldItem passed in the launching intent as a sorted list of
 * single-choice rows, and returns the chosen value. The adapter reports a tapped row's position
 * through SingleSelectTouchListener, and the activity maps that position back to the same sorted
 * list. The clear button returns an empty string instead. Either way, the result carries the value
 * under "data" and the FieldItem under "fieldItem", so the caller can tell which field it answers.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.addDivider

class SingleSelectActivity : BaseActivity() {
    var fieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_select)

        // The caller must supply a FieldItem under "fieldItem"; without one, this cast throws.
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_single_select, fieldItem.fieldName)
        // The adapter rows and the listener both index this one sorted list, so a position means
        // the same value in each.
        val listItems = fieldItem.values.sorted()
        findViewById<RecyclerView>(R.id.rv_single_select).apply {
            layoutManager = LinearLayoutManager(this@SingleSelectActivity)
            adapter = SingleSelectAdapter(listItems, fieldItem, object : SingleSelectTouchListener {
                override fun itemSelected(position: Int) {
                    onFinished(listItems[position])
                }
            })
            addDivider()

        }
        findViewById<Button>(R.id.btn_clear_single_select).setOnClickListener {
            onFinished("")
        }
    }

    fun onFinished(value: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("data", value)
        returnIntent.putExtra("fieldItem", fieldItem)
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
    }
}
