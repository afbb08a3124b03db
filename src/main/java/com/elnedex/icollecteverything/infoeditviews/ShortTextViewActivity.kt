/*
 * Edits a short field of up to 9 characters and returns it in a form that depends on the field.
 * The keyboard is numeric-decimal when fieldItem.keyboardType is "decimalpad". The counter appears
 * once the text passes 5 characters. On back, a comic "Issue Number" returns the raw text, a
 * decimalpad field returns its text or an empty string, and any other field returns an integer, or
 * null when blank.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import org.apache.commons.lang3.math.NumberUtils

class ShortTextViewActivity: BaseActivity()
{
    var fieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_short_text_field)
        this.fieldItem = this.intent.extras?.getSerializable("fieldItem") as FieldItem
        this.setupToolbar(R.id.tb_short_text, fieldItem.fieldName)
        this.findViewById<EditText>(R.id.et_shortText).requestFocus()

        // Decimal fields get a number keyboard that allows a decimal point.
        if(fieldItem.keyboardType == "decimalpad") this.findViewById<EditText>(R.id.et_shortText).inputType = InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_CLASS_NUMBER
        else this.findViewById<EditText>(R.id.et_shortText).inputType = Configuration.KEYBOARD_QWERTY

        var data: String = this.intent.extras?.getString("value") ?: ""
        this.findViewById<EditText>(R.id.et_shortText).setText(data)
        this.findViewById<EditText>(R.id.et_shortText).setSelection(this.findViewById<EditText>(R.id.et_shortText).text.length)

        this.findViewById<EditText>(R.id.et_shortText).filters += InputFilter.LengthFilter(9)
        this.findViewById<TextInputLayout>(R.id.til_shortText).counterMaxLength = 9
        // The counter starts hidden unless the stored value is already longer than 5 characters.
        this.findViewById<TextInputLayout>(R.id.til_shortText).isCounterEnabled = data.length > 5
        this.findViewById<EditText>(R.id.et_shortText).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, count: Int) { this@ShortTextViewActivity.findViewById<TextInputLayout>(R.id.til_shortText).isCounterEnabled = s.length > 5 }
        })

        // Extra text from the field definition is shown next to the input.
        this.findViewById<TextView>(R.id.tv_extraText).text = fieldItem.appendText
    }

    override fun onBackPressed() {
        val intent = Intent()
        // Issue numbers keep their raw text, so a value like "12A" is not turned into a number.
        if(Config.configType == "comic" && fieldItem.fieldName == "Issue Number")
            intent.putExtra("data", this.findViewById<EditText>(R.id.et_shortText).text.toString())
        else if(fieldItem.keyboardType == "decimalpad")
            intent.putExtra("data", if (this.findViewById<EditText>(R.id.et_shortText).text.toString().isBlank()) "" else this.findViewById<EditText>(R.id.et_shortText).text.toString())
        else
            intent.putExtra(
                "data", if (this.findViewById<EditText>(R.id.et_shortText).text.toString().isBlank()) null
                else NumberUtils.toInt(this.findViewById<EditText>(R.id.et_shortText).text.toString(), 0)
            )
        intent.putExtra("fieldItem", fieldItem)
        setResult(RESULT_OK, intent)
        // The result is set before the activity finishes.
        super.onBackPressed()
    }
}
