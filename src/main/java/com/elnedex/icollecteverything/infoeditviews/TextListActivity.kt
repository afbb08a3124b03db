/*
 * Edits a text value for the FieldItem received in the intent. Below the text box it offers
 * earlier entries for the same column, stored in Prefs under the column name plus "_items".
 * Picking an entry moves it to the top of that list, saves the list and returns the entry. A long
 * press asks before deleting an entry. Pressing back returns whatever is typed and, if that text
 * is not empty, moves it to the top of the saved list. Results go back under "data", with the
 * FieldItem under "fieldItem".
 */
package com.elnedex.icollecteverything.infoeditviews

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputLayout
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Prefs
import com.elnedex.icollecteverything.helper.addDivider

class TextListActivity : BaseActivity() {
    var listItems = arrayListOf<String>()
    var fieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_text_list)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_text_list, fieldItem.fieldName)

        val key = fieldItem.columnName + "_items"
        listItems = Prefs.getArrayList(key, this)

        val textValue = intent.extras?.getString("value", "") ?: ""

        findViewById<AutoCompleteTextView>(R.id.et_textList).setText(textValue)
        // A missing or non-positive maxCharacters falls back to 500; for example, null or 0 gives
        // 500, and 120 gives 120.
        val maxChar = if ((fieldItem.maxCharacters ?: 0) > 0) fieldItem.maxCharacters!! else 500
        // The += builds a new filter array with the length filter appended, so any filters set by
        // the layout still apply.
        findViewById<AutoCompleteTextView>(R.id.et_textList).filters += InputFilter.LengthFilter(maxChar)
        findViewById<TextInputLayout>(R.id.til_textList).counterMaxLength = maxChar
        // The counter shows only within 20 characters of the limit; with a limit of 500, it
        // appears from 481 characters.
        findViewById<TextInputLayout>(R.id.til_textList).isCounterEnabled = textValue.length > (maxChar - 20)
        findViewById<AutoCompleteTextView>(R.id.et_textList).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // This is re-checked on every edit, so deleting text below the threshold hides the
                // counter again.
                findViewById<TextInputLayout>(R.id.til_textList).isCounterEnabled = s.length > (maxChar - 20)
            }

            override fun afterTextChanged(s: Editable?) {

            }

        })
        findViewById<RecyclerView>(R.id.rv_textList).apply {
            layoutManager = LinearLayoutManager(this@TextListActivity)
            addDivider()
            adapter = TextListAdapter(
                listItems,
                object : TextListTouchListener {
                    override fun itemLongTouch(position: Int) {
                        val builder = MaterialAlertDialogBuilder(this@TextListActivity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                        builder.setTitle("Delete")
                        builder.setMessage("Do you want to delete this item?")
                        builder.setPositiveButton("Yes") { _, _ ->
                            listItems.removeAt(position)
                            adapter!!.notifyItemRemoved(position)
                        }
                        builder.setNegativeButton("No") { _, _ ->
                        }
                        builder.show()
                    }

                    override fun itemSelected(position: Int) {
                        val item = listItems[position]
                        // Moving the picked entry to index 0 keeps the saved list ordered with the
                        // most recent entry first.
                        listItems.remove(item)
                        listItems.add(0, item)
                        Prefs.saveArrayList(listItems, fieldItem.columnName + "_items", this@TextListActivity)
                        onFinished(item)
                        // onFinished only sets the result, so this call is what closes the screen.
                        finish()
                    }

                }
            )
        }

    }

    override fun onBackPressed() {
        val textValue = findViewById<AutoCompleteTextView>(R.id.et_textList).text.toString()
        if (textValue.isNotEmpty()) {
            // Removing any existing copy first keeps each text in the list once; for example, [b,
            // a] with "a" typed becomes [a, b].
            if (listItems.contains(textValue)) listItems.remove(textValue)
            listItems.add(0, textValue)
            Prefs.saveArrayList(listItems, fieldItem.columnName + "_items", this)
        }
        // An empty text is still returned as the result, but it is never added to the list.
        onFinished(textValue)
        super.onBackPressed()
    }

    /**
     * Only sets the result; each caller decides when the activity finishes.
     */
    private fun onFinished(value: String) {
        val returnIntent = Intent()
        returnIntent.putExtra("data", value)
        returnIntent.putExtra("fieldItem", fieldItem)
        setResult(Activity.RESULT_OK, returnIntent)
    }
}
