/*
 * Edits a free-text field, capped at the FieldItem's maxCharacters, starting from the text passed
 * under "value". A character counter appears only as the text nears the limit. Pressing back
 * returns the edited text together with the same FieldItem.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.MultiAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.FieldItem

class MultiLineActivity : BaseActivity() {
    var fieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_line)

        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_multi_line, fieldItem.fieldName)

        // A missing extras bundle or a missing value starts the editor empty.
        val text = intent.extras?.getString("value", "") ?: ""
        findViewById<MultiAutoCompleteTextView>(R.id.theTextView).setText(text)

        // Appends the length cap to any filters the view already has rather than replacing them.
        findViewById<MultiAutoCompleteTextView>(R.id.theTextView).filters += InputFilter.LengthFilter(fieldItem.maxCharacters)
        findViewById<TextInputLayout>(R.id.til_multiLine).counterMaxLength = fieldItem.maxCharacters
        // The counter shows only within 20 characters of the limit: with maxCharacters 200 it
        // appears at 181 characters. When the limit is below 20 the threshold is negative, so the
        // counter always shows.
        findViewById<TextInputLayout>(R.id.til_multiLine).isCounterEnabled = (text.length > (fieldItem.maxCharacters - 20))

        findViewById<MultiAutoCompleteTextView>(R.id.theTextView).addTextChangedListener(object :
            TextWatcher {
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Re-evaluated on every edit, using the same rule as for the starting text.
                findViewById<TextInputLayout>(R.id.til_multiLine).isCounterEnabled = (s.length > (fieldItem.maxCharacters - 20))
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
    }

    override fun onBackPressed() {
        val value = findViewById<MultiAutoCompleteTextView>(R.id.theTextView).text.toString()
        // The result must be set before super.onBackPressed finishes the activity.
        onFinished(value)
        super.onBackPressed()
    }

    private fun onFinished(value: String) {
        val intent = Intent()
        intent.putExtra("data", value)
        intent.putExtra("fieldItem", fieldItem)
        setResult(RESULT_OK, intent)
    }

}
