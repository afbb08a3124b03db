/*
 * Edits a number paired with a unit chosen from fieldItem.segValues, shown as two or three toggle
 * buttons. A stored value such as "12.5 cm" is split into its number and its trailing unit word.
 * The number fills the text field, and the unit selects the matching button. A toggle listener
 * keeps selectedUnit current, and on back the two parts are joined again as "<number> <unit>", or
 * an empty string when the field is blank.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.textfield.TextInputLayout
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.FieldItem
import kotlin.text.RegexOption

class SegmentActivity : BaseActivity() {

    var fieldItem = FieldItem()
    private var selectedUnit: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_segment)
        fieldItem = this.intent.extras?.getSerializable("fieldItem") as FieldItem
        this.setupToolbar(R.id.tb_segment, fieldItem.fieldName)

        //separate the data
        val originalString = this.intent.extras?.getString("value", "") ?: ""
        // Takes the trailing run of letters and spaces. For example, "12.5 cm" gives " cm", which
        // trims to "cm". A value with no unit gives an empty match.
        selectedUnit = Regex("[a-z\\s]*\$", RegexOption.IGNORE_CASE).find(originalString)?.value.orEmpty().trim()
        if(selectedUnit.isEmpty())
            // Falls back to the first option, so segValues must hold at least one entry.
            selectedUnit = fieldItem.segValues[0]
        var numericValue = ""
        // Takes the first number starting with 1-9, or a fraction such as "0.5", so other leading
        // zeros are skipped and a value of only "0" yields an empty field.
        Regex("[1-9]\\d*(\\.\\d+)?|0\\.\\d+").find(originalString)?.let {
            numericValue = it.value
        }
        this.findViewById<EditText>(R.id.et_segActivity).setText(numericValue)
        this.findViewById<EditText>(R.id.et_segActivity).setSelection(this.findViewById<EditText>(R.id.et_segActivity).text.length)

        //misc cosmetics
        this.findViewById<EditText>(R.id.et_segActivity).filters += InputFilter.LengthFilter(9)
        this.findViewById<TextInputLayout>(R.id.til_segActivity).counterMaxLength = 9
        this.findViewById<TextInputLayout>(R.id.til_segActivity).isCounterEnabled = originalString.length > 5
        this.findViewById<EditText>(R.id.et_segActivity).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // Updates the counter's visibility on every edit, using the same over-5 rule applied
            // at startup.
            override fun onTextChanged(s: CharSequence, p1: Int, p2: Int, count: Int) { this@SegmentActivity.findViewById<TextInputLayout>(R.id.til_segActivity).isCounterEnabled = s.length > 5 }
        })

        // Maps each unit label to the id of its button, so the parsed unit can be checked below.
        val switchItems = mutableMapOf<String, Int>()
        // Only 2 or 3 units get labels. With any other count, no button is labelled and the map
        // stays empty.
        when (fieldItem.segValues.size) {
            2 -> {
                findViewById<MaterialButton>(R.id.tg_button_one).text = fieldItem.segValues[0]
                switchItems[fieldItem.segValues[0]] = findViewById<MaterialButton>(R.id.tg_button_one).id
                findViewById<MaterialButton>(R.id.tg_button_two).text = fieldItem.segValues[1]
                switchItems[fieldItem.segValues[1]] = findViewById<MaterialButton>(R.id.tg_button_two).id
                // The third button is hidden when there are only two units.
                findViewById<MaterialButton>(R.id.tg_button_three).visibility = View.GONE
            }
            3 -> {
                findViewById<MaterialButton>(R.id.tg_button_one).text = fieldItem.segValues[0]
                switchItems[fieldItem.segValues[0]] = findViewById<MaterialButton>(R.id.tg_button_one).id
                findViewById<MaterialButton>(R.id.tg_button_two).text = fieldItem.segValues[1]
                switchItems[fieldItem.segValues[1]] = findViewById<MaterialButton>(R.id.tg_button_two).id
                findViewById<MaterialButton>(R.id.tg_button_three).text = fieldItem.segValues[2]
                switchItems[fieldItem.segValues[2]] = findViewById<MaterialButton>(R.id.tg_button_three).id
            }
        }

        // A unit that is not in the map checks the first button. In that case selectedUnit still
        // holds the parsed unit until the user picks a button.
        findViewById<MaterialButtonToggleGroup>(R.id.tg_segment).check(switchItems[selectedUnit] ?: findViewById<MaterialButton>(R.id.tg_button_one).id)
        // The listener is added after the first check, so the initial selection does not overwrite
        // the parsed unit.
        findViewById<MaterialButtonToggleGroup>(R.id.tg_segment).addOnButtonCheckedListener { group, checkedId, isChecked ->
            if(isChecked)
                // The button label is the segValues entry, so the returned unit matches the
                // options exactly.
                selectedUnit = findViewById<Button>(checkedId).text.toString()
        }
    }

    override fun onBackPressed() {
        // For example, "12.5" with "cm" selected returns "12.5 cm".
        onFinished(if(findViewById<EditText>(R.id.et_segActivity).text.toString().isBlank()) "" else findViewById<EditText>(R.id.et_segActivity).text.toString() + " " + selectedUnit)
        super.onBackPressed()
    }

    /**
     * Only sets the result intent; the activity is finished by the caller.
     */
    fun onFinished(value: String) {
        val intent = Intent()
        intent.putExtra("data", value)
        intent.putExtra("fieldItem", fieldItem)
        setResult(RESULT_OK, intent)
    }
}
