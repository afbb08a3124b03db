/*
 * Adapter showing a list of InAppRow items in three row styles, chosen by each row's type: switch
 * cells as a title with a detail line, header cells as plain title text, and every other type as a
 * tappable title row. getItemViewType returns the layout resource id itself as the view type.
 * onCreateViewHolder and onBindViewHolder branch on that same id, so each holder can be cast to
 * the class built for its layout. Taps on switch and text rows go to the listener with the
 * holder's current adapter position.
 */
package com.elnedex.icollecteverything.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ItemSimpleTextBinding
import com.elnedex.icollecteverything.databinding.ItemSimpleTextHeaderBinding
import com.elnedex.icollecteverything.databinding.ItemSubtitleRowBinding
import com.elnedex.icollecteverything.helper.InAppRow
import com.elnedex.icollecteverything.helper.InAppRowType

class InAppPurchasesRecyclerView(val items: List<InAppRow> = emptyList(), val listener: InAppListActivity) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder

        // Any view type other than the two matched here falls through to ListItemViewHolder, which
        // agrees with getItemViewType mapping all remaining row types to item_simple_text.
        if (viewType == R.layout.item_subtitle_row) {
            val binding = ItemSubtitleRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = SwitchItemViewHolder(binding)
        } else if (viewType == R.layout.item_simple_text_header) {
            val binding = ItemSimpleTextHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = HeaderViewHolder(binding)
        } else {
            val binding = ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            holder = ListItemViewHolder(binding)
        }

        return holder
    }

    override fun getItemCount(): Int = items.size


    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            InAppRowType.SWITCH_CELL -> R.layout.item_subtitle_row
            InAppRowType.HEADER_CELL -> R.layout.item_simple_text_header
            else -> R.layout.item_simple_text
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_subtitle_row -> (holder as SwitchItemViewHolder).bind(items[position])
            R.layout.item_simple_text_header -> (holder as HeaderViewHolder).bind(items[position])
            else -> onBindTextCell(holder, items[position])
        }
    }

    /**
     * The click listener is set again on each bind. adapterPosition is read when the tap happens,
     * so it gives where the row sits at that moment rather than where it sat when it was bound.
     */
    private fun onBindTextCell(holder: RecyclerView.ViewHolder, item: InAppRow) {
        val listItemViewHolder = holder as ListItemViewHolder
        listItemViewHolder.itemView.setOnClickListener {
            listener.itemSelected(listItemViewHolder.adapterPosition)
        }

        listItemViewHolder.binding.itemSimpleTextTvTitle.text = item.title
    }


    class ListItemViewHolder(val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root)


    /**
     * Declared inner so the holder can reach the adapter's listener; unlike the header holder, the
     * whole row is clickable.
     */
    inner class SwitchItemViewHolder(private val binding: ItemSubtitleRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: InAppRow) {

            binding.tvTitleInfoSubtitle.text = item.title
            binding.tvDetailInfoSubtitle.text = item.detail
            itemView.setOnClickListener {
                listener.itemSelected(adapterPosition)
            }

        }
    }


    inner class HeaderViewHolder(private val binding: ItemSimpleTextHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: InAppRow) {
            binding.simpleTextRow.text = item.title
        }
    }


}
