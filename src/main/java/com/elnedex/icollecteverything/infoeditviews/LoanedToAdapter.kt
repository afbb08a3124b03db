/*
 * Shows contact names as single-choice checkbox rows and reports the tapped name to the listener.
 * The row that matches the stored "loaned" value starts checked.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate
import com.elnedex.icollecteverything.helper.workingItem

class LoanedToAdapter(val items : List<String>, val listener: LoanedToTouchListener) : RecyclerView.Adapter<LoanedToAdapter.ViewHolder>() {
    /**
     * Index of the checked row, computed once when the adapter is built. It is -1 when the stored
     * name is not in items, so no row starts checked.
     */
    private var currentSelection = items.indexOf(workingItem["loaned"].asString())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_single_select_row, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkBox.text = items[position]
        holder.checkBox.isChecked = (currentSelection == position)
        // The tapped box has already toggled itself, so only the old row needs rebinding to clear
        // its check. The name is reported even when the same row is tapped again.
        holder.checkBox.setOnClickListener {
            val previousSelection = currentSelection
            if (previousSelection != position) {
                notifyItemChanged(previousSelection)
                currentSelection = position
            }
            listener.itemSelected(items[position])
        }
    }

    inner class ViewHolder(v : View) : RecyclerView.ViewHolder(v) {
        var checkBox : CheckBox = v.findViewById(R.id.cb_single_select)
    }
}
