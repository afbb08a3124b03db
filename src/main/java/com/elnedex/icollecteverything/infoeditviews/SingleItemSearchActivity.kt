/*
 * Lets the user pick one value for a field, either from a list saved on the device or from server
 * search suggestions, and returns it to the calling activity. Each change to the search text
 * cancels the pending search and starts a new one after a pause; doSearch fills searchResults,
 * which becomes a MatrixCursor for the suggestions adapter. Choosing a suggestion goes through
 * addItem, which appends the value to listItems, saves the list with Paper, redraws it and calls
 * onFinished. onFinished sends the value and the FieldItem back in a RESULT_OK intent and closes
 * the activity. The clear button uses the same path with an empty string.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.app.Activity
import android.app.SearchManager
import android.content.Intent
import android.database.MatrixCursor
import android.os.Bundle
import android.provider.BaseColumns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.SearchView
import android.widget.SimpleCursorAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import com.elnedex.icollecteverything.helper.showSoftKeyboard
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class SingleItemSearchActivity: BaseActivity(), CoroutineScope {

    /**
     * Coroutines launched from this scope run on the IO dispatcher unless the launch names another
     * one, as the search launch does with Main.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.IO

    /**
     * Holds the pending search coroutine. It is cancelled on every text change and replaced only
     * for non-empty text, so only the latest query can fill the suggestions.
     */
    private lateinit var job: Job

    var fieldItem: FieldItem = FieldItem()
    /**
     * Rows from the last successful search plus a trailing "Create New Name" row. Suggestion
     * positions index straight into this list.
     */
    var searchResults: MutableList<Map<String, Any?>> = mutableListOf()
    /**
     * Values saved on the device for this field. The recycler adapter is given this list and is
     * told to redraw after each change made here.
     */
    var listItems: MutableList<String> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_single_item_search)

        // The caller must put a FieldItem under "fieldItem". Without it, the non-null cast throws.
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem

        setupToolbar(R.id.tb_single_item_search, fieldItem.fieldName)

        findViewById<ProgressBar>(R.id.pb_single_item_search).visibility = View.INVISIBLE

        job = Job()

        // Starts with no cursor and shows the SUGGEST_COLUMN_TEXT_1 value of each row in text1.
        val suggestionsAdapter = SimpleCursorAdapter(
            this,
            android.R.layout.simple_list_item_1,
            null,
            arrayOf(SearchManager.SUGGEST_COLUMN_TEXT_1),
            intArrayOf(android.R.id.text1),
            0
        )

        findViewById<SearchView>(R.id.sv_singleItemSearch).suggestionsAdapter = suggestionsAdapter
        findViewById<SearchView>(R.id.sv_singleItemSearch).isIconifiedByDefault = false

        findViewById<SearchView>(R.id.sv_singleItemSearch).setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {
                val COLUMN_INTENT_DATA = "COLUMN_INTENT_DATA"
                // A new cursor is built for each change of the text. CursorAdapter needs the _ID
                // column.
                val cursor = MatrixCursor(
                    arrayOf(
                        BaseColumns._ID,
                        SearchManager.SUGGEST_COLUMN_TEXT_1,
                        SearchManager.SUGGEST_COLUMN_INTENT_DATA
                    )
                )

                // Cancelling and clearing first means a stale search cannot overwrite newer
                // suggestions, and empty text shows none. If "a" and then "b" are typed within 500
                // ms, the "a" job is cancelled during its delay and only "ab" is searched.
                job.cancel()
                suggestionsAdapter.changeCursor(null)
                if (query!!.isNotEmpty()) {
                    job = launch(Dispatchers.Main) {
                        // wait for typing to pause before querying the server
                        delay(500)
                        withContext(Dispatchers.Main) {
                            findViewById<ProgressBar>(R.id.pb_single_item_search).visibility = View.VISIBLE
                        }
                        // The callback runs only on a PASS result, so on any other result the
                        // cursor below stays empty.
                        doSearch(query) {
                            searchResults.forEachIndexed { i, result ->
                                val s = result[fieldItem.columnName].asString()

                                // Row i takes its id from the index i. A click at position i
                                // therefore maps back to searchResults[i].
                                cursor.addRow(listOf(i.toString(), s, COLUMN_INTENT_DATA))
                            }
                        }
                        // The cursor is handed over even when empty, which leaves no suggestions
                        // shown.
                        suggestionsAdapter.changeCursor(cursor)

                        withContext(Dispatchers.Main) {
                            findViewById<ProgressBar>(R.id.pb_single_item_search).visibility = View.INVISIBLE
                        }
                    }
                }

                return false
            }

        })

        listItems = Paper.book().read("${Config.displayName}_${fieldItem.columnName}_data", mutableListOf())

        findViewById<RecyclerView>(R.id.rv_singleItemSearch).let {it ->
            it.layoutManager = LinearLayoutManager(this)

            val listener = object: SingleItemSearchTouchListener {
                override fun itemSelected(position: Int) {
                    // Tapping a saved item returns it as is, without changing the list.
                    onFinished(listItems[position])
                }

                override fun itemLongTouch(position: Int) {
                    Helper.showDialog(
                        getString(R.string.item_search_delete_dialog_title),
                        getString(R.string.item_search_delete_dialog_message),
                        getString(R.string.button_yes),
                        getString(R.string.button_no),
                        this@SingleItemSearchActivity
                    ) { confirmed ->
                        if (confirmed) {
                            // After confirmation, the item is removed and the whole list is saved
                            // again under the same key that addItem and the load above use.
                            listItems.removeAt(position)
                            Paper.book().write("${Config.displayName}_${fieldItem.columnName}_data", listItems)
                            it.adapter!!.notifyDataSetChanged()
                        }
                    }
                }

            }

            it.adapter = SingleItemSearchRecyclerAdapter(listItems, listener)
            it.addDivider()
        }

        findViewById<SearchView>(R.id.sv_singleItemSearch).setOnSuggestionListener(object : SearchView.OnSuggestionListener {
            override fun onSuggestionSelect(position: Int): Boolean {
                return false
            }

            override fun onSuggestionClick(position: Int): Boolean {
                // The click position is the cursor row index, which is also the index in
                // searchResults.
                val s = searchResults[position][fieldItem.columnName].asString()

                // the last suggestion lets the user enter a new name
                if (s == "Create New Name") {
                    // The dialog's field is prefilled with the current query, and the cursor is
                    // placed at its end. Add saves the typed text; Cancel only resets the search
                    // view.
                    val builder = MaterialAlertDialogBuilder(
                        this@SingleItemSearchActivity,
                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                    )
                    val field = EditText(this@SingleItemSearchActivity)
                    field.setText(findViewById<SearchView>(R.id.sv_singleItemSearch).query)
                    field.setSelection(field.text.length)
                    field.showSoftKeyboard()
                    field.setPadding(40, 40, 40, 40)
                    field.textSize = 20f
                    builder.setTitle(R.string.item_search_add_new_name_dialog_title)
                    builder.setView(field)
                    builder.setPositiveButton(R.string.button_add) { _, _ ->
                        addItem(field.text.toString())
                    }
                    builder.setNegativeButton(R.string.button_cancel) { _, _ ->
                        findViewById<SearchView>(R.id.sv_singleItemSearch).setQuery("", false)
                        findViewById<SearchView>(R.id.sv_singleItemSearch).clearFocus()
                    }
                    val dialog = builder.create()
                    dialog.show()
                }
                else {
                    addItem(s)
                }
                // Returning true marks the click as handled, so SearchView does not apply its
                // default suggestion action.
                return true
            }

        })

        // Returns an empty string, which still goes back as RESULT_OK.
        findViewById<Button>(R.id.btn_single_item_search_clear).setOnClickListener {
            onFinished("")
        }
    }

    /**
     * Appends without checking for duplicates, saves the list, refreshes the recycler and resets
     * the search view before returning the name.
     */
    fun addItem(name: String) {
        listItems.add(name)
        Paper.book().write("${Config.displayName}_${fieldItem.columnName}_data", listItems)
        findViewById<RecyclerView>(R.id.rv_singleItemSearch).adapter!!.notifyDataSetChanged()
        findViewById<SearchView>(R.id.sv_singleItemSearch).setQuery("", false)
        findViewById<SearchView>(R.id.sv_singleItemSearch).clearFocus()

        onFinished(name)
    }

    /**
     * Sends the prefix, sub-table, relationship, column name and query to the server. Only on PASS
     * is searchResults replaced; otherwise the previous results stay. For example, two returned
     * items give three entries, with "Create New Name" at index 2.
     */
    suspend fun doSearch(query: String, callback: () -> Unit) {
        val map: MutableMap<String, Any> = mutableMapOf(
            "table_prefix" to Config.configType,
            "sub_table" to fieldItem.subTable,
            "relationship" to fieldItem.relationship,
            "column_name" to fieldItem.columnName,
            "query" to query
        )

        val result = Network.callServer("https://www.collector-app.example/mobile/get_large_data_search.php", map)

        // callServer answers a failed request with a "FAILED" map, so any other result shows no
        // suggestions.
        if (result["result"].asString() == "PASS") {
            searchResults = result["items"].asMapList().toMutableList()
            searchResults.add(mapOf(fieldItem.columnName to "Create New Name"))
            callback()
        }
    }

    /**
     * Always reports RESULT_OK. The FieldItem is sent back with the value so the caller gets the
     * field together with its chosen value.
     */
    fun onFinished(value: String) {
        val intent = Intent()
        intent.putExtra("data", value)
        intent.putExtra("fieldItem", fieldItem)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

}
