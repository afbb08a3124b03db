/*
 * Offers three date display styles and returns the chosen style string to the caller. onCreate
 * feeds a fixed list of three style names to the top-level string adapter. The adapter previews
 * today's date in each style. Its anonymous listener sets RESULT_OK with the picked string under
 * "data" and finishes.
 */
package com.elnedex.icollecteverything.customcollection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.addDivider
import kotlinx.android.synthetic.main.activity_field_values.*

class FieldValuesActivity : BaseActivity(), FieldStyleTouchListener {

    var fieldItem: FieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_field_values)

        // The caller must pass a FieldItem under "field"; if it is missing or of another type,
        // this cast throws.
        fieldItem = intent.getSerializableExtra("field") as FieldItem
        // These strings must match the adapter's when branches exactly, or rows lose their date
        // preview.
        val fieldStyles = listOf("Full", "Month and Year", "Year")
        rvFieldStyle.layoutManager = LinearLayoutManager(this)
        rvFieldStyle.addDivider()
        rvFieldStyle.adapter = FieldTypeAdapter(fieldStyles, object : FieldStyleTouchListener {
            override fun itemSelected(item: String) {
                val intent = Intent()
                intent.putExtra("data", item)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun itemSelected(item: String) {
        TODO("not implemented")
    }
}
