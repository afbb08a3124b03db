/*
 * Lets the user choose which searchable field database searches run by, shown as a single-choice
 * list of check boxes. The activity builds the list from the Config.fieldItems entries that have
 * dbSearchable set and gives it to the adapter together with a listener. A tap in the adapter
 * keeps at most one box checked and then calls the listener, which stores the chosen column name
 * in Config.dbSearchBy, sets RESULT_OK and closes the screen.
 */
package com.elnedex.icollecteverything.dbsearch

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.inflate

class DatabaseSearchByActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_database_search_by)
        setupToolbar(R.id.tb_search_by, "Search By")
        val list = Config.fieldItems.filter { it.dbSearchable }
        findViewById<RecyclerView>(R.id.dbSearchByRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@DatabaseSearchByActivity)
            adapter = DatabaseSearchByAdapter(list, object : DatabaseSearchByListener {
                override fun itemSelected(position: Int) {
                    // position indexes the same filtered list the adapter was given, so it maps
                    // straight back to a FieldItem.
                    Config.dbSearchBy = list[position].columnName
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            })
        }
    }

    class DatabaseSearchByAdapter(private var items: List<FieldItem>,
                                  var listener: DatabaseSearchByListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * The last checked box and its position are kept so that a new tap can clear the previous
         * box without rebinding the list.
         */
        private var lastChecked: CheckBox? = null
        private var lastCheckedPos: Int? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                CheckedCellViewHolder(parent.inflate(R.layout.item_single_select_row))

        override fun getItemCount(): Int = items.size
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            onBindCheckedCell(holder, items[position])
        }

        private fun onBindCheckedCell(holder: RecyclerView.ViewHolder, fieldItem: FieldItem?) {
            holder as CheckedCellViewHolder
            fieldItem?.apply {
                holder.checkbox.text = this.fieldName
                // A row starts checked when its column equals the current Config.dbSearchBy, which
                // marks the present choice when the screen opens.
                holder.checkbox.isChecked = this.columnName == Config.dbSearchBy
                if (holder.checkbox.isChecked) {
                    lastChecked = holder.checkbox
                    lastCheckedPos = holder.adapterPosition
                }
            }
            holder.checkbox.setOnClickListener {
                // Tapping a different row unchecks the old box and records the new one; tapping
                // the row that is already checked sets it back to checked, because the click has
                // just toggled it off and the choice must stay marked.
                if (lastCheckedPos == null || lastCheckedPos != holder.adapterPosition) {
                    lastChecked?.isChecked = false
                    lastChecked = holder.checkbox
                    lastCheckedPos = holder.adapterPosition
                } else {
                    holder.checkbox.isChecked = true
                }
                // The listener is called in both cases, so tapping the current choice again still
                // confirms it and closes the screen.
                listener.itemSelected(holder.adapterPosition)
            }
        }

        inner class CheckedCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val checkbox: CheckBox = v.findViewById(R.id.cb_single_select)
        }
    }
}
