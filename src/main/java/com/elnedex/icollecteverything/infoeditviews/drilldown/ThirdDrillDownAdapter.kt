/*
 * Shows each CheckRow as a checkbox labelled with its string. A tap writes the new state into the
 * row in items, so the state survives when the view is recycled. It also reports the title and the
 * new state to the listener.
 */
package com.elnedex.icollecteverything.infoeditviews.drilldown

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CheckRow
import com.elnedex.icollecteverything.helper.inflate

class ThirdDrillDownAdapter(
    val items: List<CheckRow>,
    val listener: ThirdDrillDownListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CheckViewHolder(parent.inflate(R.layout.item_multi_select_row))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as CheckViewHolder).bind(items[position])
    }

    inner class CheckViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val checkBox: CheckBox = v.findViewById(R.id.cb_multi_select)

        fun bind(item: CheckRow) {
            checkBox.text = item.string
            checkBox.isChecked = item.isChecked

            // The listener is set again on each bind, so the stored state goes to the row at the
            // holder's current position.
            checkBox.setOnClickListener { items[adapterPosition].isChecked = checkBox.isChecked
                listener.itemSelected(item.string, checkBox.isChecked)
            }
        }
    }
}
