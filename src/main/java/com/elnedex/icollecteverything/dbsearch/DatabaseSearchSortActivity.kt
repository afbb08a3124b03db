/*
 * Shows the sort options for database search: a header, a sort-direction row, a second header,
 * then one checked row for each field in Config.fieldItems that has dbCanSort set, all passed to
 * DatabaseSortRecyclerAdapter for display.
 */
package com.elnedex.icollecteverything.dbsearch

import android.app.Activity
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType

class DatabaseSearchSortActivity : BaseActivity() {
    var listItems: MutableList<ListRow> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_database_search_sort)
        setupToolbar(R.id.tb_db_sort, getString(R.string.toolbar_sort))
        listItems = mutableListOf(
            ListRow(RowType.HEADER),
            ListRow(RowType.SORT_DIRECTION),
            ListRow(RowType.HEADER)
        )
        Config.fieldItems.filter { it.dbCanSort }.forEach {
            listItems.add(ListRow(RowType.CHECKED_CELL, "", it))
        }
        findViewById<RecyclerView>(R.id.databaseSortRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@DatabaseSearchSortActivity)
            adapter = DatabaseSortRecyclerAdapter(listItems)
        }
    }

    /**
     * RESULT_OK is set before super.onBackPressed finishes the activity, so leaving with Back
     * still hands the caller an OK result.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
