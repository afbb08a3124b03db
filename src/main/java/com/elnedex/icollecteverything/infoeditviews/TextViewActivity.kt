/*
 * Edits a single free-text value for the FieldItem passed in the intent, with no saved suggestion
 * list. The box starts focused, holding the incoming "value" with the cursor at its end. Its
 * length is capped at the field's maxCharacters, or 500 when that is missing or not positive.
 * Pressing back returns the text under "data", with the FieldItem under "fieldItem".
 */
package com.elnedex.icollecteverything.infoeditviews

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.FieldItem

class TextViewActivity : BaseActivity() {
    var fieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_view)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_text_view, fieldItem.fieldName)
        findViewById<AutoCompleteTextView>(R.id.tv_title_text_view).requestFocus()
        val textValue = intent.extras?.getString("value", "") ?: ""
        findViewById<AutoCompleteTextView>(R.id.tv_title_text_view).setText(textValue)
        // Putting the cursor after the loaded text means typing continues the text rather than
        // starting before it.
        findViewById<AutoCompleteTextView>(R.id.tv_title_text_view).setSelection(findViewById<AutoCompleteTextView>(R.id.tv_title_text_view).text.length)
        // the counter is shown once the text is within 20 characters of the limit
        val maxChar = if ((fieldItem.maxCharacters ?: 0) > 0) fieldItem.maxCharacters!! else 500
        // The length filter is appended to the filters already present rather than replacing them.
        findViewById<AutoCompleteTextView>(R.id.tv_title_text_view).filters += InputFilter.LengthFilter(maxChar)
        findViewById<TextInputLayout>(R.id.til_title).counterMaxLength = maxChar
        findViewById<TextInputLayout>(R.id.til_title).isCounterEnabled = textValue.length > (maxChar - 20)
        findViewById<AutoCompleteTextView>(R.id.tv_title_text_view).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This is re-checked on every edit, so the counter hides again when the text drops
                // below the threshold.
                findViewById<TextInputLayout>(R.id.til_title).isCounterEnabled = s.length > (maxChar - 20)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
    }

    /**
     * The result is set before super.onBackPressed finishes the activity, because a result set
     * after finishing would not reach the caller.
     */
    override fun onBackPressed() {
        onFinished(findViewById<AutoCompleteTextView>(R.id.tv_title_text_view).text.toString())
        super.onBackPressed()
    }

    private fun onFinished(value: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("data", value)
        returnIntent.putExtra("fieldItem", fieldItem)
        setResult(Activity.RESULT_OK, returnIntent)
    }
}
