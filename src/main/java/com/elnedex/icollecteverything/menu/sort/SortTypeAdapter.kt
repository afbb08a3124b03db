/*
 * Turns a list of SortTypeRow values into RecyclerView rows of three kinds, using layout resource
 * IDs as view types. getItemViewType maps each row's RowType to a layout, onCreateViewHolder
 * inflates the matching binding, and onBindViewHolder casts the holder back by the same ID. Only
 * value rows pass clicks, as positions, to the SortTypeTouchListener.
 */
package com.elnedex.icollecteverything.menu.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ItemGroupFooterBinding
import com.elnedex.icollecteverything.databinding.ItemGroupHeaderBinding
import com.elnedex.icollecteverything.databinding.ItemRightDetailBinding
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.SortTypeRow

class SortTypeAdapter (
    private var items: List<SortTypeRow>,
    val listener: SortTypeTouchListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.item_group_footer) {
            FooterCellViewHolder(ItemGroupFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false))
        } else if (viewType == R.layout.item_group_header) {
            HeaderCellViewHolder(
                ItemGroupHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
            DetailCellViewHolder(
                ItemRightDetailBinding.inflate(
                    LayoutInflater.from(
                        parent.context
                    ), parent, false
                )
            )
        }
    }

    /**
     * Any RowType other than FOOTER and HEADER, such as STRING_CELL, gets the detail layout. These
     * three IDs must match onCreateViewHolder and onBindViewHolder, or the casts fail.
     */
    override fun getItemViewType(position: Int): Int {
        return when(items[position].type) {
            RowType.FOOTER -> R.layout.item_group_footer
            RowType.HEADER -> R.layout.item_group_header
            else -> R.layout.item_right_detail
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_group_footer -> (holder as FooterCellViewHolder).bind(items[position])
            R.layout.item_group_header -> (holder as HeaderCellViewHolder).bind()
            else -> (holder as DetailCellViewHolder).bind(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class DetailCellViewHolder(val binding : ItemRightDetailBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SortTypeRow) {
            binding.tvTitleItemRightDetail.text = item.title
            binding.tvDetailItemRightDetail.text = item.value

            // Reports the holder's adapter position at click time; the listener looks it up in its
            // own row list.
            itemView.setOnClickListener{
                listener.itemSelected(adapterPosition)
            }
        }
    }

    inner class FooterCellViewHolder(val binding : ItemGroupFooterBinding)
        : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: SortTypeRow) {
            binding.tvItemGroupedFooter.text = item.title
            // Hides the divider only on the last row; in the activity's eight-row list that is the
            // footer at position 7.
            if (adapterPosition == items.size-1)
                binding.divItemGroupedHeader.visibility = View.INVISIBLE
        }
    }

    inner class HeaderCellViewHolder(val binding : ItemGroupHeaderBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Header rows carry no text, so the title view is hidden.
         */
        fun bind() {
            binding.tvTitleItemGroupedHeader.visibility = View.INVISIBLE
        }
    }
}
