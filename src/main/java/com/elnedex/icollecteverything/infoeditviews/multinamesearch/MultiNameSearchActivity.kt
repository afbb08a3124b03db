/*
 * Lets the user manage a list of person-name entries for one field. It reads the list as JSON from
 * the launching intent and shows it in a RecyclerView. The user can search the server for names
 * through the SearchView's suggestion dropdown, or open EditPersonNameActivity to edit or create a
 * person. The list goes back as JSON when the user presses back. `listItems` backs the adapter and
 * is changed in place, `searchResults` backs the suggestion rows by index, and `editPosition`
 * links a tapped row to the edit result that comes back later.
 */
package com.elnedex.icollecteverything.infoeditviews.multinamesearch

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.database.MatrixCursor
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.SimpleCursorAdapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.asString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

/**
 * Request code for editing an existing list entry in EditPersonNameActivity; onActivityResult
 * replaces the matching entry.
 */
const val EDIT_NAME: Int = 1
/**
 * Request code for creating a person from the "Create New Name" suggestion; onActivityResult
 * appends the result.
 */
const val NEW_NAME: Int = 2

class MultiNameSearchActivity : BaseActivity(), CoroutineScope {
    override val coroutineContext: CoroutineContext = Dispatchers.IO
    /**
     * Holds the pending search so each keystroke can cancel the previous one before it reaches the
     * server.
     */
    private lateinit var job: Job
    var fieldItem = FieldItem()
    /**
     * Holds the last successful server results plus a trailing "Create New Name" entry; index i
     * matches suggestion row i.
     */
    var searchResults = mutableListOf<Map<String, Any>>()
    /**
     * Is the same list instance handed to the adapter at setup, so every change is made in place
     * and followed by notifyDataSetChanged.
     */
    var listItems = mutableListOf<Map<String, Any>>()
    /**
     * Stays -1 unless a row has been opened for editing and its result has not come back yet.
     */
    private var editPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_multi_name_search)
        // The launching intent must carry a FieldItem under "fieldItem"; its subTable,
        // relationship and columnName drive the search.
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_multi_name_search, fieldItem.fieldName)

        findViewById<ProgressBar>(R.id.pb_multi_name_search).visibility = View.INVISIBLE
        // Created up front so the first text change has a job to cancel.
        job = Job()

        findViewById<SearchView>(R.id.theSearchView).setIconifiedByDefault(false)
        val from = arrayOf(SearchManager.SUGGEST_COLUMN_TEXT_1)
        val to = intArrayOf(android.R.id.text1)
        val suggestionsAdapter = SimpleCursorAdapter(
                this,
                android.R.layout.simple_list_item_1,
                null,
                from,
                to,
                0
        )
        findViewById<SearchView>(R.id.theSearchView).suggestionsAdapter = suggestionsAdapter
        findViewById<SearchView>(R.id.theSearchView).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(query: String?): Boolean {
                // Cancelling during the 500 ms delay means only the last keystroke of a burst
                // searches; typing "ann" quickly runs one search, not three.
                job.cancel()
                val columns = arrayOf("_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA)
                val cursor = MatrixCursor(columns)
                // Clears stale suggestions at once, so none show while a new search is pending or
                // when the query is empty.
                suggestionsAdapter.changeCursor(null)
                if (query!!.isNotEmpty()) {
                    job = launch(Dispatchers.Main) {
                        // wait for typing to pause before searching
                        delay(500)
                        findViewById<ProgressBar>(R.id.pb_multi_name_search).visibility = View.VISIBLE
                        doSearch(query) {
                            searchResults.forEachIndexed { i, selectionItem ->
                                val name = Format.personName(selectionItem)
                                // The row _id is the index into searchResults, which is how
                                // onSuggestionClick maps a position back to a result.
                                cursor.addRow(listOf(i.toString(), name, "COLUMN_INTENT_DATA"))
                            }
                        }
                        suggestionsAdapter.changeCursor(cursor)
                        // When the server does not answer PASS, no rows are added and the dropdown
                        // is left empty.
                        findViewById<ProgressBar>(R.id.pb_multi_name_search).visibility = View.INVISIBLE
                    }
                }
                return false
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }
        })

        val value = intent.extras?.getString("value", "") ?: ""
        // The "value" extra holds the field's current people as a JSON array of objects.
        listItems = ObjectMapper().readValue(value, object : TypeReference<MutableList<Map<String, Any>>>() {})

        val tv = findViewById<RecyclerView>(R.id.theListView)
        tv.layoutManager = LinearLayoutManager(this)
        tv.addDivider()
        val listener = object : MultiNameSearchTouchListener {
            override fun itemSelected(position: Int) {
                val item = listItems[position]
                // Remembered so the edited person returned in onActivityResult replaces this row.
                editPosition = position
                val intent = Intent(this@MultiNameSearchActivity, EditPersonNameActivity::class.java)
                intent.putExtra("person", ObjectMapper().writeValueAsString(item))
                startActivityForResult(intent, EDIT_NAME)
            }

            override fun itemLongTouched(position: Int) {
                // The entry is removed only if the user confirms with "Yes".
                Helper.showDialog("Delete", "Do you want to delete this person?", "Yes", "No", this@MultiNameSearchActivity) {
                    if (it) {
                        listItems.removeAt(position)
                        findViewById<RecyclerView>(R.id.theListView).adapter!!.notifyDataSetChanged()
                    }
                }
            }
        }
        tv.adapter = MultiNameSearchRecyclerAdapter(listItems, listener)

        findViewById<SearchView>(R.id.theSearchView).setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int): Boolean {
                return false
            }

            override fun onSuggestionClick(position: Int): Boolean {
                // the last suggestion is the "Create New Name" entry
                if (position == searchResults.count() - 1) {
                    val intent = Intent(this@MultiNameSearchActivity, EditPersonNameActivity::class.java)
                    // The new person starts with "job" set to the field's column name.
                    intent.putExtra("person", ObjectMapper().writeValueAsString(mapOf("job" to fieldItem.columnName)).asString())
                    intent.putExtra("new_person", true)
                    startActivityForResult(intent, NEW_NAME)
                } else {
                    // Any other position copies that search result into the list as is.
                    listItems.add(searchResults[position])
                    findViewById<RecyclerView>(R.id.theListView).adapter!!.notifyDataSetChanged()
                    resetSearchView()
                    // Marks the result as changed now; onBackPressed later replaces it with the
                    // full list.
                    setResult(Activity.RESULT_OK)
                }
                return true
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // EDIT_NAME is an edit of an existing list entry, NEW_NAME is a newly created person;
        // both come back as JSON under "data".
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == EDIT_NAME) {
                // A missing "data" extra is read as an empty string.
                val person = ObjectMapper().readValue<Map<String, Any>>((data?.getStringExtra("data") ?: ""), object : TypeReference<Map<String, Any>>() {})
                // The entry that was opened for editing is replaced; without a known position,
                // entries are matched by their "id" as an Int, and an edited person whose id is not
                // found is appended instead of replaced.
                val position = if (editPosition in listItems.indices) editPosition else listItems.indexOfFirst { it["id"].asInt() == person["id"].asInt() }
                // Cleared so a later result cannot reuse a stale position.
                editPosition = -1
                if (position != -1) {
                    listItems.removeAt(position)
                    // Removing and then inserting at the same index keeps the entry's place in the
                    // list.
                    listItems.add(position, person)
                } else {
                    listItems.add(person)
                }
            } else if (requestCode == NEW_NAME) {
                val person = ObjectMapper().readValue<Map<String, Any>>((data?.getStringExtra("data") ?: ""), object : TypeReference<Map<String, Any>>() {})
                listItems.add(person)

            }
            findViewById<RecyclerView>(R.id.theListView).adapter!!.notifyDataSetChanged()
        }
        // Runs whatever the result code is, so a cancelled edit also clears the query and focus.
        resetSearchView()
    }

    /**
     * Sends the query with the field's table settings, then rebuilds searchResults and calls back
     * only when the server answers PASS.
     */
    suspend fun doSearch(query: String, callback: () -> Unit) {
        val params = mutableMapOf<String, Any?>()
        params["table_prefix"] = Config.configType
        params["sub_table"] = fieldItem.subTable
        params["relationship"] = fieldItem.relationship
        params["column_name"] = fieldItem.columnName
        params["query"] = query
        val theResultString = Network.callServer("https://www.items-catalog.example/mobile/get_large_data_search.php", params)
        if (theResultString["result"].asString() == "PASS") {
            @Suppress("UNCHECKED_CAST")
            searchResults = (theResultString["items"].asMapList() as List<Map<String, Any>>).toMutableList()
            // Appended last so the create option is always the final suggestion after a successful
            // search.
            searchResults.add(mapOf("first" to "Create New Name"))
            callback()
        }
    }

    private fun resetSearchView() {
        findViewById<SearchView>(R.id.theSearchView).setQuery("", false)
        findViewById<SearchView>(R.id.theSearchView).clearFocus()
    }

    override fun onBackPressed() {
        // The result must be set before super finishes the activity, or the caller would not
        // receive the edited list.
        onFinished(ObjectMapper().writeValueAsString(listItems))
        super.onBackPressed()
    }

    /**
     * Returns the list JSON together with the FieldItem, so the caller can tell which field the
     * list belongs to.
     */
    fun onFinished(value: String) {
        val intent = Intent()
        intent.putExtra("data", value)
        intent.putExtra("fieldItem", fieldItem)
        setResult(Activity.RESULT_OK, intent)
    }
}
