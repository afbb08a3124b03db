/*
 * Lets the user edit a person's first, middle and last name and send the result back to the
 * caller. onCreate parses the JSON object string in the "person" extra into a mutable map and
 * fills the three fields from it. onPrepareOptionsMenu labels the menu item from the "new_person"
 * flag. onOptionsItemSelected validates the fields, writes them into the same map, and returns it
 * as JSON in the "data" extra with RESULT_OK.
 */
package com.elnedex.icollecteverything.infoeditviews.multinamesearch

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.asString

class EditPersonNameActivity : BaseActivity() {
    /**
     * Holds every key from the incoming JSON, not only the three name keys.
     */
    private var person : MutableMap<String, Any> = mutableMapOf()
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_person_name)

        val titleId = getString(R.string.toolbar_edit_person)
        setupToolbar(R.id.tb_edit_person, titleId)

        val personString = intent.extras?.getString("person", "") ?: ""
        person = ObjectMapper().readValue(personString, object : TypeReference<MutableMap<String, Any>>() {})
        findViewById<EditText>(R.id.firstNameEditText).setText(person["first"].asString())
        findViewById<EditText>(R.id.middleNameEditText).setText(person["middle"].asString())
        findViewById<EditText>(R.id.lastNameEditText).setText(person["last"].asString())
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.edit_person_name_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val isNewPerson = intent.extras?.getBoolean("new_person", false) ?: false
        // If "new_person" is true the label is "Add"; if it is absent or false the label is
        // "Save".
        menu!!.findItem(R.id.btn_save_add).title = if(isNewPerson) "Add" else "Save"
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A blank or whitespace-only first name sets an error on the field and keeps the activity
        // open. Middle and last names may be empty.
        if(findViewById<EditText>(R.id.firstNameEditText).text.toString().isBlank()){
            findViewById<EditText>(R.id.firstNameEditText).error = "First Name must be filled in"
        } else {
            person["first"] = findViewById<EditText>(R.id.firstNameEditText).text.toString()
            person["middle"] = findViewById<EditText>(R.id.middleNameEditText).text.toString()
            person["last"] = findViewById<EditText>(R.id.lastNameEditText).text.toString()

            val resultIntent = Intent()
            // The whole map is serialized, so any keys the caller sent besides first, middle and
            // last come back unchanged.
            resultIntent.putExtra("data", ObjectMapper().writeValueAsString(person))
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

}
