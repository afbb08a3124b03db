/*
 * Lets the user build a list of text values for one field, starting from a JSON array passed in
 * the launching intent, shown in a RecyclerView. Each change to the search text cancels the
 * pending search, waits half a second, asks the server through doSearch and fills a MatrixCursor
 * that the SearchView shows as suggestions. searchResults is shared state: doSearch replaces it,
 * and the suggestion click handler indexes it by the clicked position, so cursor rows must be
 * built from it in the same order. Long-pressing a row deletes it after confirmation, and pressing
 * back returns the list as the activity result.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.app.SearchManager
import android.content.Intent
import android.database.MatrixCursor
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.SimpleCursorAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.asStringList
import com.elnedex.icollecteverything.helper.showSoftKeyboard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class MultiItemSearchActivity : BaseActivity(), CoroutineScope
{
    // Assigned in onCreate before any listener can fire; each text change cancels it before
    // launching a new one.
    private lateinit var job : Job
    override val coroutineContext: CoroutineContext = Dispatchers.IO
	var fieldItem = FieldItem()
    // Results of the last successful search with a trailing "Create New Name" entry; index i here
    // is row i of the suggestion cursor.
    var searchResults = mutableListOf<Map<String, Any?>>()
    // The instance built in onCreate is handed to the adapter, and later changes mutate it in
    // place so the adapter sees them; reassigning it after the adapter is created would leave the
    // RecyclerView showing the old list.
    var listItems = mutableListOf<String>()

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_multi_item_search)
        // The cast has no null check, so launching without a "fieldItem" extra fails here.
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_multi_item_search, fieldItem.fieldName)
        findViewById<ProgressBar>(R.id.pb_multi_item_search).visibility = View.INVISIBLE
        job = Job()
        findViewById<SearchView>(R.id.sv_multiItemSearch).setIconifiedByDefault(false)

        val suggestionsAdapter = SimpleCursorAdapter(
            this, android.R.layout.simple_list_item_1, null,
            // These are from the Android predefined layout file. COLUMN_TEXT_1 refers to the source being data results
            arrayOf(SearchManager.SUGGEST_COLUMN_TEXT_1), intArrayOf(android.R.id.text1), 0
        )

        findViewById<SearchView>(R.id.sv_multiItemSearch).suggestionsAdapter = suggestionsAdapter
        // Here, setOnQueryTextListener to update data based on user input
        findViewById<SearchView>(R.id.sv_multiItemSearch).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(query: String?): Boolean {
                // Cancelling first means only the last pause in typing reaches the server, and
                // clearing the cursor removes stale suggestions at once; an empty query launches
                // nothing and leaves the list empty.
                job.cancel()
                val columns = arrayOf("_id", SearchManager.SUGGEST_COLUMN_TEXT_1, SearchManager.SUGGEST_COLUMN_INTENT_DATA)
                val cursor = MatrixCursor(columns)
                suggestionsAdapter.changeCursor(null)
                // row has the item id and the column data that is shown as suggestion
                if(query!!.isNotEmpty())
                {
                    // delay is cancellable, so typing "a" then "ab" within 500 ms cancels the
                    // first job during its delay and only "ab" is searched.
                    job = launch(Dispatchers.Main)
                    {
                        // Wait for typing to pause before querying the server
                        delay(500)
                        withContext(Dispatchers.Main)
                        {
                            findViewById<ProgressBar>(R.id.pb_multi_item_search).visibility = View.VISIBLE
                        }
                        // The callback runs only when the server answers "PASS"; otherwise the
                        // cursor stays empty and no suggestions appear.
                        doSearch(query) {
                            searchResults.forEachIndexed { index, item ->
                                val row = item[fieldItem.columnName].asString()
                                // The index becomes the "_id", which is the position later passed
                                // to onSuggestionClick.
                                cursor.addRow(listOf(index.toString(), row, "COLUMN_INTENT_DATA"))
                            }
                        }
                        // It updates the suggestions with the data using cursor adapter
                        suggestionsAdapter.changeCursor(cursor)
                        withContext(Dispatchers.Main)
                        {
                            findViewById<ProgressBar>(R.id.pb_multi_item_search).visibility = View.INVISIBLE
                        }
                    }
                }
                return false
            }
        })

        // The extra holds a JSON array of strings that is parsed into the editable list.
        val field = intent.extras?.getString("value", "") ?: ""
        listItems = ObjectMapper().readValue<List<String>>(field).asStringList().toMutableList()
        // Blank entries are dropped, so ["a", " ", ""] becomes ["a"].
        listItems.removeIf { it.isBlank() }

        findViewById<RecyclerView>(R.id.rv_multiItemSearch).layoutManager = LinearLayoutManager(this)
        val listener = object : MultiItemSearchTouchListener
        {
            override fun itemLongTouch(position: Int)
            {
                Helper.showDialog(getString(R.string.item_search_delete_dialog_title), getString(R.string.item_search_delete_dialog_message),
                    getString(R.string.button_yes), getString(R.string.button_no), this@MultiItemSearchActivity) { result ->
                        if (result)
                        {
                            // The position comes from the adapter row, which matches listItems
                            // order.
                            listItems.removeAt(position)
                            findViewById<RecyclerView>(R.id.rv_multiItemSearch).adapter!!.notifyDataSetChanged()
                        }
                }
            }
        }
        findViewById<RecyclerView>(R.id.rv_multiItemSearch).adapter = MultiItemSearchRecyclerAdapter(listItems, listener)
        findViewById<RecyclerView>(R.id.rv_multiItemSearch).addDivider()

        findViewById<SearchView>(R.id.sv_multiItemSearch).setOnSuggestionListener(object : SearchView.OnSuggestionListener
        {
            override fun onSuggestionSelect(position: Int) = false
            override fun onSuggestionClick(position: Int): Boolean
            {
                // Valid because the cursor rows were built from searchResults in the same order.
                val name = searchResults[position][fieldItem.columnName].asString()
                // This is the entry doSearch appends; choosing it opens an editable dialog
                // prefilled with the current query instead of adding the text directly.
                if(name == "Create New Name")
                {
                    val builder = MaterialAlertDialogBuilder(this@MultiItemSearchActivity, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    val input = EditText(this@MultiItemSearchActivity)
                    input.setText(findViewById<SearchView>(R.id.sv_multiItemSearch).query)
                    input.setSelection(input.text.length)
                    input.showSoftKeyboard()
                    input.setPadding(40, 40, 40, 40)
                    input.textSize = 20f
                    builder.setTitle(R.string.item_search_add_new_name_dialog_title)
                    builder.setView(input)
                    builder.setPositiveButton(R.string.button_add) { _, _ ->
                        addItem(input.text.toString())
                    }
                    // Cancelling resets the query and focus the same way addItem does after an
                    // add.
                    builder.setNegativeButton(R.string.button_cancel) { _, _ ->
                        findViewById<SearchView>(R.id.sv_multiItemSearch).setQuery("", false)
                        findViewById<SearchView>(R.id.sv_multiItemSearch).clearFocus()
                    }
                    val alertDialog = builder.create()
                    alertDialog.show()
                }
                else
                {
                    addItem(name)
                }
                // Returning true stops SearchView from applying its default handling of the
                // clicked suggestion.
                return true
            }
        })
	}

    // Appends without checking for duplicates; clearing the query then fires onQueryTextChange
    // with an empty string, which cancels any search and clears the suggestions.
    fun addItem(name: String)
    {
        listItems.add(name)
        findViewById<RecyclerView>(R.id.rv_multiItemSearch).adapter!!.notifyDataSetChanged()
        findViewById<SearchView>(R.id.sv_multiItemSearch).setQuery("", false)
        findViewById<SearchView>(R.id.sv_multiItemSearch).clearFocus()
    }

    // Sends the configured table prefix plus the field's sub table, relationship and column with
    // the query. On "PASS" it replaces searchResults, appends the create-new entry and invokes the
    // callback; any other result leaves searchResults as it was and skips the callback.
    suspend fun doSearch(query: String, callback: () -> Unit)
    {
        val params = mutableMapOf(
            "table_prefix" to Config.configType,
            "sub_table" to fieldItem.subTable,
            "relationship" to fieldItem.relationship,
            "column_name" to fieldItem.columnName,
            "query" to query)
        val response = Network.callServer("https://www.itemvault.example/mobile/get_large_data_search.php", params)
        if (response["result"].asString() == "PASS")
        {
            searchResults = response["items"].asMapList().toMutableList()
            searchResults.add(mapOf<String, Any?>(fieldItem.columnName to "Create New Name"))
            callback()
        }
    }

    // The result is set before super, because the default back handling finishes the activity and
    // the result must already be in place.
    override fun onBackPressed()
    {
        onFinished(listItems.toTypedArray())
        super.onBackPressed()
    }

    // The list goes back under "data", with the fieldItem it was edited for returned next to it.
    private fun onFinished(value: Array<String>)
    {
        val intent = Intent()
        intent.putExtra("data", value)
        intent.putExtra("fieldItem", fieldItem)
        setResult(RESULT_OK, intent)
    }
}
