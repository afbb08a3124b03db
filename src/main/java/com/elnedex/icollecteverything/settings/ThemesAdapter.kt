/*
 * Renders theme names as single-select checkboxes with the current theme checked. It keeps only
 * one row checked by remembering the last checked box and its position. A click on another row
 * unchecks the remembered box and remembers the clicked one, then passes the position to the
 * listener.
 */
package com.elnedex.icollecteverything.settings

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.inflate

class ThemesAdapter(val items: List<String>,
                    val listener: ThemesTouchListener)
    : RecyclerView.Adapter<ThemesAdapter.ViewHolder>() {

    /**
     * Set while binding the row that matches Config.currentTheme and again on each click. It stays
     * null until then.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_single_select_row, false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkBox.text = items[position]
        holder.checkBox.isChecked = items[position] == Config.currentTheme

        if (holder.checkBox.isChecked) {
            lastChecked = holder.checkBox
            lastCheckedPos = holder.adapterPosition
        }

        holder.checkBox.setOnClickListener {
            // Clicking the row that is already checked would toggle it off, so the else branch
            // sets it back to checked.
            if (lastCheckedPos == null || lastCheckedPos != holder.adapterPosition) {
                lastChecked?.isChecked = false
                lastChecked = holder.checkBox
                lastCheckedPos = holder.adapterPosition
            } else { // Keep it checked
                holder.checkBox.isChecked = true
            }
            listener.itemSelected(holder.adapterPosition)
        }
    }

    inner class ViewHolder(v: View): RecyclerView.ViewHolder(v) {
        var checkBox: CheckBox = v.findViewById(R.id.cb_single_select)
    }
}
