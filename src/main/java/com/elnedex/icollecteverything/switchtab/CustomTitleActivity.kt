/*
 * Collects a name for a new collection, validates it, and opens CustomizeFieldsActivity with the
 * name and a new-collection flag. A name is refused if it is blank or if it matches, ignoring
 * case, any display name in Config.allConfigs. A RESULT_OK from the next screen is passed up to
 * this activity's caller before it finishes.
 */
package com.elnedex.icollecteverything.switchtab

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.customcollection.CustomizeFieldsActivity
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.asString
import kotlinx.android.synthetic.main.activity_custom_title.*
import java.util.Locale

class CustomTitleActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_custom_title)
        setupToolbar(R.id.tb_custom_title, "Create Collection")

        // Disable button until name is added
        btn_next.isEnabled = false
        et_name.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(p0: Editable?) {}
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(input: CharSequence?, start: Int, before: Int, count: Int) {
                // Only emptiness is checked here, so whitespace-only text enables the button;
                // isValidName rejects it on click.
                btn_next.isEnabled = input.toString().isNotEmpty()
            }
        })
        btn_next.setOnClickListener {
            val text = et_name.text.toString()
            if (isValidName(text)) {
                val intent = Intent(this, CustomizeFieldsActivity::class.java)
                intent.putExtra("new_collection", true)
                intent.putExtra("name", text)

                startActivityForResult(intent, Constants.CREATE_COLLECTION)
            }
        }

    }

    /**
     * Returns false and sets a field error for a blank name or one whose lowercase form equals a
     * lowercased display_name, e.g. "Coins" when "coins" exists; otherwise clears the error and
     * returns true.
     */
    private fun isValidName(name: String): Boolean {
        val presetNames = Config.allConfigs.map { it["display_name"].asString().toLowerCase(Locale.getDefault()) }
        when {
            name.isBlank() -> et_name.error = "Enter a name for your collection"
            name.toLowerCase(Locale.getDefault()) in presetNames -> et_name.error = "There is already a collection with this name"
            else -> {
                et_name.error = null
                return true
            }
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as a cancel, leaves this screen open with the entered name.
        if (resultCode == RESULT_OK) {
            // Pass it along to another layer up
            setResult(RESULT_OK, data)
            finish()
        }
    }
}
