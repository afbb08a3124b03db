/*
 * Shows a list of SettingsRow entries in a RecyclerView and uses one of three row layouts, picked
 * by each row's type. The layout resource id serves as the view type. getItemViewType maps a row
 * type to a layout, onCreateViewHolder inflates the matching binding, and onBindViewHolder casts
 * the holder by its itemViewType and fills it. Switch rows take their checked state from Config
 * and report toggles through listener.switchChanged. Text rows report taps by adapter position
 * through listener.itemSelected, and header rows receive no data.
 */
package com.elnedex.icollecteverything.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ItemGroupHeaderBinding
import com.elnedex.icollecteverything.databinding.ItemSimpleTextBinding
import com.elnedex.icollecteverything.databinding.ItemSwitchDetailRowBinding
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.SettingsRow
import com.elnedex.icollecteverything.helper.SettingsRowType

class SettingsRecyclerView(val items: List<SettingsRow> = emptyList(), val listener: InterfaceListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            R.layout.item_switch_detail_row -> SwitchItemViewHolder(
                ItemSwitchDetailRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            R.layout.item_group_header -> HeaderViewHolder(
                ItemGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> ListItemViewHolder(
                ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    override fun getItemCount() = items.size

    /**
     * Any type other than SWITCH_CELL or HEADER_CELL falls to the simple text layout, which
     * matches the else branch in onCreateViewHolder, so the two when blocks must stay in step.
     */
    override fun getItemViewType(position: Int) =
        when(items[position].type) {
            SettingsRowType.SWITCH_CELL -> R.layout.item_switch_detail_row
            SettingsRowType.HEADER_CELL -> R.layout.item_group_header
            else -> R.layout.item_simple_text
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast assumes the holder was created for the same view type, so a new layout added
        // here needs a matching branch in onCreateViewHolder or the cast throws.
        when(holder.itemViewType) {
            R.layout.item_group_header -> (holder as HeaderViewHolder).bind()
            R.layout.item_switch_detail_row -> (holder as SwitchItemViewHolder).bind(items[position])
            else -> { onBindTextCell(holder as ListItemViewHolder, items[position]) }
        }
    }

    private fun onBindTextCell(holder: ListItemViewHolder, item: SettingsRow) {
        with(holder.binding) {
            itemSimpleTextTvTitle.text = item.title
            holder.itemView.setOnClickListener {
                // The position is read when the row is clicked rather than when it is bound, and
                // RecyclerView returns NO_POSITION (-1) if the holder is no longer attached to a
                // row.
                listener.itemSelected(holder.adapterPosition)
            }
        }
    }

    inner class ListItemViewHolder(val binding: ItemSimpleTextBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class SwitchItemViewHolder(val binding: ItemSwitchDetailRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SettingsRow) {
            with(binding) {
                // A recycled holder still carries the previous row's listener, and setting
                // isChecked would fire it and report a change under the old row's id.
                swSwitchDetailRow.setOnCheckedChangeListener(null)
                // The checked state is looked up in Config by row id, not read from the
                // SettingsRow.
                swSwitchDetailRow.isChecked = Config.settingsToggleStatus(item.id)
                swSwitchDetailRow.text = item.title
                tvMessageSwitchDetailRow.text = item.detail
                swSwitchDetailRow.setOnCheckedChangeListener { _, isChecked ->
                    listener.switchChanged(item.id, isChecked)
                }
            }
        }
    }

    inner class HeaderViewHolder(val binding: ItemGroupHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Header rows bind nothing from SettingsRow.
         */
        fun bind() {
        }
    }
}
