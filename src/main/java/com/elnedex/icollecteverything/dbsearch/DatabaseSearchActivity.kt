/*
 * Lets the user search a database as they type, then either pick a result or create a new item
 * from the typed text. Each text change cancels the pending job and launches a new coroutine that
 * waits one second, shows the progress bar, runs doSearch and hides the bar again. The adapter
 * holds the same listItems list, so doSearch refills that list on the main thread and then
 * notifies the adapter. Tapping a result row opens DatabaseItemSelectActivity, or first asks for
 * an issue number when Config.typeOfCode is "barcode+"; the footer button instead opens
 * EditInfoActivity for a new item. A successful result from those screens finishes this one with
 * RESULT_OK, while a result from DatabaseSearchByActivity refreshes the label and runs the search
 * again.
 */
package com.elnedex.icollecteverything.dbsearch

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.SearchView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.helper.Constants
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.DatabaseSearch
import com.elnedex.icollecteverything.helper.DbSearchResultsRow
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.Item
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.dismissKeyboard
import com.elnedex.icollecteverything.helper.inflate
import com.elnedex.icollecteverything.helper.setVisible
import com.elnedex.icollecteverything.info.EditInfoActivity

import kotlin.coroutines.CoroutineContext

import kotlinx.android.synthetic.main.activity_database_search.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DatabaseSearchActivity : BaseActivity(), CoroutineScope {
    /**
     * Every coroutine launched from this scope starts on an IO thread, so each view change below
     * is wrapped in withContext(Dispatchers.Main).
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO
    /**
     * Holds the most recently launched search, so the next keystroke can cancel it.
     */
    private lateinit var job: Job
    /**
     * The adapter receives this same list object, so any change here must be followed by a notify
     * call on the main thread.
     */
    var listItems = mutableListOf<DbSearchResultsRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_database_search)
        setupToolbar(R.id.tb_database_search, "Database Search")

        // This must be set before the first keystroke, because onQueryTextChange calls
        // job.cancel() on this lateinit field.
        job = Job()
        searchView.isIconified = false
        updateSearchByLabel()

        pb_database_search.visibility = View.GONE

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false leaves submit to SearchView's default handling; searches are started
            // only by text changes.
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Cancelling the waiting job gives a one-second debounce. Typing "abc" quickly
                // cancels the delays started for "a" and "ab", so only "abc" is searched, one
                // second after the last key.
                job.cancel()
                if (newText.isNotEmpty()) {
                    job = launch {
                        //start timer
                        delay(1000L)
                        withContext(Dispatchers.Main) {
                            pb_database_search.visibility = View.VISIBLE
                        }
                        doSearch(newText)
                        withContext(Dispatchers.Main) {
                            pb_database_search.visibility = View.GONE
                        }
                    }
                } else {
                    // Clearing the text also removes the footer row, so the list shows nothing at
                    // all.
                    listItems.clear()
                    databaseSearchRecyclerView.adapter!!.notifyDataSetChanged()
                    pb_database_search.visibility = View.GONE
                }
                return false
            }
        })

        databaseSearchRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@DatabaseSearchActivity)
            addDivider()
            adapter = DatabaseSearchRecyclerAdapter(listItems, object : DatabaseSearchTouchListener {
                override fun itemSelected(position: Int) {
                    // Only SUBTITLE_CELL rows react to a tap, so taps on any other row type are
                    // ignored.
                    if (listItems[position].type == RowType.SUBTITLE_CELL) {
                        val row = listItems[position]

                        if (Config.typeOfCode == "barcode+") {
                            // toMutableMap gives the dialog its own copy, so the issue number it
                            // adds does not change the row in listItems.
                            showIssueNumberDialog(row.item.toMutableMap())
                        } else {
                            val intent = Intent(this@DatabaseSearchActivity, DatabaseItemSelectActivity::class.java)
                            // The selected item is passed to the next screen as a JSON string
                            // written by Jackson.
                            intent.putExtra("item", ObjectMapper().writeValueAsString(row.item))
                            this@DatabaseSearchActivity.startActivityForResult(intent, Constants.DATABASE_ITEM_SELECT)
                        }

                    }
                }

                override fun cantFindSelected() {
                    // The new item starts from whatever is currently typed in the search box.
                    Item.createNewItem(searchView.query.toString())
                    val intent = Intent(this@DatabaseSearchActivity, EditInfoActivity::class.java)
                    intent.putExtra("newItem", true)
                    this@DatabaseSearchActivity.startActivityForResult(intent, Constants.EDIT_INFO_VIEW)
                }

            })
        }
    }

    override fun onPause() {
        super.onPause()
        dismissKeyboard()
    }


    /**
     * OK stores the typed text under "issue_number", and the neutral button stores an empty
     * string; both then send the map as JSON to DatabaseItemSelectActivity. Cancel only closes the
     * dialog.
     */
    fun showIssueNumberDialog(item: MutableMap<String, Any?>) {
        var builder = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
        builder.setTitle("")
        builder.setMessage(getString(R.string.enter_issue_message))
        val dialogLayout = layoutInflater.inflate(R.layout.alert_edit_text, null)
        val editText  = dialogLayout.findViewById<EditText>(R.id.et_alert)
        builder.setView(dialogLayout)
        builder.setPositiveButton(getString(R.string.button_ok)) { dialog, which ->
            item["issue_number"] = editText.text.toString()
            val intent = Intent(this, DatabaseItemSelectActivity::class.java)
            intent.putExtra("item", ObjectMapper().writeValueAsString(item))
            startActivityForResult(intent, Constants.DATABASE_ITEM_SELECT)
        }
        builder.setNeutralButton(getString(R.string.no_issue_number)) { dialog, which ->
            item["issue_number"] = ""
            val intent = Intent(this, DatabaseItemSelectActivity::class.java)
            intent.putExtra("item", ObjectMapper().writeValueAsString(item))
            startActivityForResult(intent, Constants.DATABASE_ITEM_SELECT)
        }

        builder.setNegativeButton(getString(R.string.button_cancel)) { dialog, which ->
        }

        builder.create().show()
    }

    suspend fun doSearch(query: String) {
        // The search runs on an IO thread; the list the adapter reads is rebuilt and notified
        // only on the main thread.
        val results = DatabaseSearch.search(query)
        withContext(Dispatchers.Main) {
            listItems.clear()
            listItems.addAll(results)
            // The footer is added even when results is empty, so the "can't find" button is always
            // reachable after a search.
            listItems.add(DbSearchResultsRow(RowType.DB_FOOTER_CELL))
            databaseSearchRecyclerView.adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * The label shows the field name whose columnName matches Config.dbSearchBy. If no field
     * matches, Config.dbSearchBy is reset to "title" and "Title" is shown. For example, a field
     * with columnName "author" and fieldName "Author" gives: You are searching by "Author"
     * Change.
     */
    private fun updateSearchByLabel() {
        val column = Config.dbSearchBy
        val label = "Title"
        val label2 = "You are searching by \"" + (Config.fieldItems.firstOrNull { it.columnName == column }?.fieldName ?: run { Config.dbSearchBy = "title"; label }) + "\"  " + "Change"
        val ss = SpannableString(label2)
        // The span covers the word "Change", so only that word opens the screen for picking the
        // search field.
        ss.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                System.out.print("CLICK")
                val intent = Intent(this@DatabaseSearchActivity, DatabaseSearchByActivity::class.java)
                startActivityForResult(intent, Constants.DATABASE_SEARCH_BY)
            }

            // The default link styling is kept and the text is also made bold.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.setTypeface(Typeface.DEFAULT_BOLD)
            }
        }, label2.indexOf("Change"),
                label2.indexOf("Change") + "Change".length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        searchByTextView.setMovementMethod(LinkMovementMethod.getInstance())
        searchByTextView.text = ss
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == Constants.EDIT_INFO_VIEW || requestCode == Constants.DATABASE_ITEM_SELECT) {
                // Passes success back to the caller, so the calling screen can react to the new or
                // chosen item.
                setResult(Activity.RESULT_OK)
                finish()
            } else if (requestCode == Constants.DATABASE_SEARCH_BY) {
                // The label is rebuilt first, because the search field may have changed on the
                // screen that just closed.
                updateSearchByLabel()
                val query = searchView.query
                if (query.isNotEmpty()) {
                    // Repeats the search for the current query against the newly chosen field,
                    // after the same one-second delay.
                    job = launch {
                        //start timer
                        delay(1000L)
                        withContext(Dispatchers.Main) {
                            pb_database_search.visibility = View.VISIBLE
                        }
                        val text = searchView.query.toString()
                        doSearch(text)
                        withContext(Dispatchers.Main) {
                            // INVISIBLE hides the bar but keeps its space in the layout, unlike
                            // the GONE used in the text listener.
                            pb_database_search.visibility = View.INVISIBLE
                        }
                    }
                }

            }
        }
    }



    /**
     * Shows one row per search result plus the footer, and sends taps to the activity through the
     * listener.
     */
    class DatabaseSearchRecyclerAdapter(
            private val items: List<DbSearchResultsRow>,
            var listener: DatabaseSearchTouchListener
    ) :
            RecyclerView.Adapter<RecyclerView.ViewHolder>() {



        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view type is a layout resource id, taken from getItemViewType, so it also names
            // the layout to inflate.
            return if (viewType == R.layout.item_db_search_row) {
                StringCellViewHolder(parent.inflate(R.layout.item_db_search_row))
            } else {
                FooterViewHolder(parent.inflate(R.layout.item_database_search_footer))
            }
        }

        override fun getItemCount() = items.size


        override fun getItemViewType(position: Int): Int {
            return when (items[position].type) {
                // Footer rows get the footer layout; every other row type uses the search-row
                // layout.
                RowType.DB_FOOTER_CELL -> R.layout.item_database_search_footer
                else -> R.layout.item_db_search_row
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The holder's type decides the cast, so it always matches the layout created in
            // onCreateViewHolder.
            if (holder.itemViewType == R.layout.item_db_search_row) {
                (holder as StringCellViewHolder).bind(items[position].item)
            } else {
                (holder as FooterViewHolder).bind()
            }
        }

        /**
         * As an inner class, it can reach the adapter's listener.
         */
        inner class StringCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val titleTextView: TextView = v.findViewById(R.id.tv_title_db_search)
            private val subtitleTextView: TextView = v.findViewById(R.id.tv_subtitle_db_search)

            fun bind(item: Map<String, Any?>) {
                titleTextView.text = Format.dbSearchTitleLabel(item)
                val subtitle = Format.detailLabelString(item, Config.dbSearchSubtitleFieldItem, false)
                // The subtitle view is hidden when the formatted subtitle is null or blank, so a
                // title-only row stays compact.
                subtitleTextView.setVisible(!subtitle.isNullOrBlank())
                subtitleTextView.text = subtitle
                // layoutPosition is read when the tap happens, not when the row is bound, so it
                // matches the row's current place in the list.
                itemView.setOnClickListener { listener.itemSelected(layoutPosition) }
            }
        }

        inner class FooterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            /**
             * This button is the footer's "can't find" action.
             */
            val button: Button = v.findViewById(R.id.btn_cant_find)

            fun bind() {
                // A tap calls cantFindSelected, which opens EditInfoActivity for a new item built
                // from the query.
                button.setOnClickListener {
                    listener.cantFindSelected()
                }
            }
        }
    }

}
