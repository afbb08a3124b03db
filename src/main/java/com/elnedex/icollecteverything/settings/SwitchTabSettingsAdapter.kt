/*
 * Binds each name to a multi-select checkbox that is checked when the name is not hidden. Clicks
 * go to the listener, and the adapter keeps no state of its own; the checkbox's own toggle shows
 * the new state.
 */
package com.elnedex.icollecteverything.settings

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.inflate

class SwitchTabSettingsAdapter(val items: List<String>,
                               val listener: SwitchTabSettingsTouchListener)
    : RecyclerView.Adapter<SwitchTabSettingsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_multi_select_row, false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.checkBox.text = items[position]
        // Checked means shown. Config is read again on every bind, so a rebound row shows whatever
        // the activity last stored.
        holder.checkBox.isChecked = !Config.hiddenSwitchItems.contains(items[position])
        holder.checkBox.setOnClickListener {
            listener.itemSelected(items[position])
        }
    }

    inner class ViewHolder(v: View): RecyclerView.ViewHolder(v) {
        var checkBox: CheckBox = v.findViewById(R.id.cb_multi_select)
    }
}
