/*
 * Binds each string to a checkbox row and checks the row that equals the field column's current
 * value in workingItem. At most one box stays checked, because the adapter remembers the last
 * checked box and its position. Clicking another row unchecks the remembered box and remembers the
 * clicked one. Every click is passed on as a position to the SingleSelectTouchListener.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate
import com.elnedex.icollecteverything.helper.workingItem

class SingleSelectAdapter(val items: List<String>, val fieldItem: FieldItem, val listener: SingleSelectTouchListener) :
    RecyclerView.Adapter<SingleSelectAdapter.ViewHolder>() {
    /**
     * Set both while binding a checked row and on click, so a later click knows which box to
     * uncheck.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(parent.inflate(R.layout.item_single_select_row, false))

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkBox.text = items[position]
        holder.checkBox.isChecked = items[position] == workingItem[fieldItem.columnName].asString()
        if (holder.checkBox.isChecked) {
            lastChecked = holder.checkBox
            lastCheckedPos = holder.adapterPosition
        }
        holder.checkBox.setOnClickListener {
            val adapterPosition = holder.adapterPosition
            // A tap toggles a CheckBox, so tapping the already selected row would uncheck it; this
            // forces it back on.
            if (lastCheckedPos != null && lastCheckedPos == adapterPosition) {
                holder.checkBox.isChecked = true
            } else {
                lastChecked?.isChecked = false

                lastChecked = holder.checkBox
                lastCheckedPos = holder.adapterPosition
            }
            listener.itemSelected(holder.adapterPosition)
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var checkBox: CheckBox = v.findViewById(R.id.cb_single_select)
    }
}
