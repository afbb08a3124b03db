/*
 * Binds CheckRow items to checkbox rows. Each tap's new state is written back into its row before
 * the listener is told which value changed.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CheckRow
import com.elnedex.icollecteverything.helper.inflate

class MultiSelectAdapter(val items : List<CheckRow>, val listener: MultiSelectListener) : RecyclerView.Adapter<MultiSelectAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_multi_select_row, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkBox.text = items[position].string
        holder.checkBox.isChecked = items[position].isChecked
        holder.checkBox.setOnClickListener {
            // The checkbox has already flipped when the click fires. Storing that state in the
            // CheckRow keeps it correct when the row is recycled and rebound.
            items[position].isChecked = holder.checkBox.isChecked
            listener.itemSelected(items[position].string)
        }
    }

    inner class ViewHolder(v : View) : RecyclerView.ViewHolder(v) {
        var checkBox : CheckBox = v.findViewById(R.id.cb_multi_select)
    }
}
