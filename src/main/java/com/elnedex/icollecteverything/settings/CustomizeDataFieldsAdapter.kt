/*
 * Shows one checkbox row for each entry of the shared Config.infoFieldItems list and flips that
 * entry's shouldShow flag in place when its checkbox is clicked. Nothing is saved here, so the
 * change lives only in the shared list.
 */
package com.elnedex.icollecteverything.settings

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.inflate

class CustomizeDataFieldsAdapter(val listener: CustomizeDataFieldTouchListener) : RecyclerView.Adapter<CustomizeDataFieldsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        val inflatedView = parent.inflate(R.layout.item_multi_select_row, false)

        return ViewHolder(inflatedView)
    }

    override fun getItemCount(): Int {
        // The count is read live from the shared list, so changes to that list from elsewhere need
        // a notify call before rows reappear.
        return Config.infoFieldItems.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = Config.infoFieldItems[position]
        holder.checkBox.text = item.fieldName
        holder.checkBox.isChecked = item.shouldShow

        // Toggle whether the field is shown
        holder.checkBox.setOnClickListener {
            item.shouldShow = !item.shouldShow
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var checkBox: CheckBox = v.findViewById(R.id.cb_multi_select)
    }
}
