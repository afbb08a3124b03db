/*
 * Adapter that draws a list of SettingsRow as headers, switch rows or plain text rows, using the
 * layout id as the view type. Switch rows show the stored state from Config.settingsToggleStatus
 * and report toggles to listener.switchChanged. Text rows report taps by adapter position to
 * listener.itemSelected. Header rows bind nothing.
 */
package com.elnedex.icollecteverything.menudrawer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.SettingsRow
import com.elnedex.icollecteverything.helper.SettingsRowType
import com.elnedex.icollecteverything.helper.inflate

class SettingsRecyclerView(
    val items: List<SettingsRow> = listOf(),
    val listener: InterfaceListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_group_header -> HeaderViewHolder(parent.inflate(R.layout.item_group_header))
            R.layout.item_switch_detail_row -> SwitchItemViewHolder(parent.inflate(R.layout.item_switch_detail_row, false))
            else -> ListItemViewHolder(parent.inflate(R.layout.item_simple_text, false))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // The layout id doubles as the view type
    override fun getItemViewType(position: Int): Int {
        // Every type other than SWITCH_CELL and HEADER_CELL is drawn as a simple text row, so it
        // is clickable.
        return when (items[position].type) {
            SettingsRowType.SWITCH_CELL -> R.layout.item_switch_detail_row
            SettingsRowType.HEADER_CELL -> R.layout.item_group_header
            else -> R.layout.item_simple_text
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // itemViewType comes from getItemViewType, so each cast below matches the holder created
        // for that layout.
        when (holder.itemViewType) {
            R.layout.item_group_header -> {
                (holder as HeaderViewHolder).bind()
            }
            R.layout.item_switch_detail_row -> {
                (holder as SwitchItemViewHolder).bind(items[position])
            }
            else -> {
                onBindTextCell(holder, items[position])
            }
        }
    }

    private fun onBindTextCell(rvHolder: RecyclerView.ViewHolder, item: SettingsRow) {
        val holder = rvHolder as ListItemViewHolder
        // The position is read when the click happens rather than captured at bind time, so it
        // follows the row if it moves.
        holder.itemView.setOnClickListener {
            listener.itemSelected(holder.adapterPosition)
        }
        holder.textView.text = item.title
    }

    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind() {}
    }

    inner class SwitchItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * SwitchMaterial is a subclass of SwitchCompat, so the field can hold it under the wider
         * type.
         */
        private val switch: SwitchCompat = v.findViewById<SwitchMaterial>(R.id.sw_switch_detail_row)
        private val detailTextView: TextView = v.findViewById(R.id.tv_message_switch_detail_row)
        fun bind(item: SettingsRow) {
            switch.setOnCheckedChangeListener(null)
            switch.isChecked = Config.settingsToggleStatus(item.id)
            switch.text = item.title
            detailTextView.text = item.detail
            // The listener is attached after isChecked is set, so setting the stored state does
            // not report a change; the previous row's listener is cleared before isChecked is set
            // on a recycled holder.
            switch.setOnCheckedChangeListener { _, isChecked -> listener.switchChanged(item.id, isChecked) }
        }
    }

    /**
     * A nested class rather than inner, since it never needs the adapter.
     */
    class ListItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView = v.findViewById(R.id.item_simple_text_tv_title)
    }
}
