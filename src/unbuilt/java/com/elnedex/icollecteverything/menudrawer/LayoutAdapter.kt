/*
 * Draws each layout name as a checkbox row, checked when it equals Config.collectionLayout. It
 * keeps only one box checked by remembering the last checked checkbox and its position. Every
 * click passes the clicked adapter position to the listener.
 */
package com.elnedex.icollecteverything.menudrawer

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.inflate

class LayoutAdapter(val items: List<String>, val listener: LayoutTouchListener) : RecyclerView.Adapter<LayoutAdapter.ViewHolder>() {
    /**
     * Together, these two fields mark the checked row. They are set when the row matching the
     * config is bound and again on each click of a different row.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_single_select_row))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkBox.text = items[position]
        holder.checkBox.isChecked = items[position] == Config.collectionLayout
        if(holder.checkBox.isChecked) {
            lastChecked = holder.checkBox
            lastCheckedPos = holder.adapterPosition
        }
            holder.checkBox.setOnClickListener {
                // A click on a different row unchecks the remembered box and remembers this one
                // instead. A click on the row that was already checked has just toggled it off, so
                // it is set back to checked.
                if(lastCheckedPos != holder.adapterPosition) {
                    lastChecked?.let {
                        it.isChecked = false
                    }
                    lastChecked = holder!!.checkBox
                    lastCheckedPos = holder.adapterPosition

                } else {
                    holder.checkBox.isChecked = true
                }
                listener.itemSelected(holder.adapterPosition)
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var checkBox: CheckBox = v.findViewById(R.id.cb_single_select)
    }
}
