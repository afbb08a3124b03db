/*
 * Adapter for InAppRow entries shown as headers, title-and-detail rows or single-line text rows.
 * getItemViewType turns each row's InAppRowType into a layout id, and onCreateViewHolder and
 * onBindViewHolder switch on that same id. Because of this, any other type is shown as a plain
 * text row. Taps on both non-header kinds send the holder's adapter position to the listener
 * activity through itemSelected, and headers set no click handler.
 */
package com.elnedex.icollecteverything.menudrawer

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.InAppRow
import com.elnedex.icollecteverything.helper.InAppRowType
import com.elnedex.icollecteverything.helper.inflate

/**
 * items defaults to an empty list. In that case getItemCount returns zero and nothing is bound.
 */
class InAppPurchasesRecyclerView(
    val items: List<InAppRow> = emptyList(),
    val listener: InAppListActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_simple_text_header -> HeaderViewHolder(parent.inflate(R.layout.item_simple_text_header))
            R.layout.item_subtitle_row -> SwitchItemViewHolder(parent.inflate(R.layout.item_subtitle_row))
            else -> ListItemViewHolder(parent.inflate(R.layout.item_simple_text))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            InAppRowType.SWITCH_CELL -> R.layout.item_subtitle_row
            InAppRowType.HEADER_CELL -> R.layout.item_simple_text_header
            else -> R.layout.item_simple_text
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_simple_text_header -> (holder as HeaderViewHolder).bind(items[position])
            R.layout.item_subtitle_row -> (holder as SwitchItemViewHolder).bind(items[position])
            else -> onBindTextCell(holder, items[position])
        }
    }

    /**
     * ViewHolder for header items
     */
    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val headerTextView: TextView = v.findViewById(R.id.simple_text_row)

        fun bind(item: InAppRow) {
            headerTextView.text = item.title
        }
    }

    /**
     * ViewHolder for clickable items with a title and a detail line
     */
    inner class SwitchItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val mainTextView: TextView = v.findViewById(R.id.tv_title_info_subtitle)
        private val subTextView: TextView = v.findViewById(R.id.tv_detail_info_subtitle)

        fun bind(item: InAppRow) {
            mainTextView.text = item.title
            subTextView.text = item.detail
            // adapterPosition is read when the click happens, so the reported position is the
            // holder's place at tap time rather than at bind time.
            itemView.setOnClickListener { listener.itemSelected(this.adapterPosition) }
        }
    }

    /**
     * ViewHolder for item without switch, but with a click-listener
     */
    class ListItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * ListItemViewHolder is nested but not inner, so it cannot reach listener. onBindTextCell
         * sets its click handler and text instead.
         */
        val textView: TextView = v.findViewById(R.id.item_simple_text_tv_title)
    }

    /**
     * Binds the view for the list items without switches
     */
    private fun onBindTextCell(holder: RecyclerView.ViewHolder, item: InAppRow) {
        // The cast holds because onBindViewHolder sends here only holders whose view type fell
        // through to item_simple_text.
        val itemHolder = holder as ListItemViewHolder
        itemHolder.itemView.setOnClickListener { listener.itemSelected(itemHolder.adapterPosition) }
        itemHolder.textView.text = item.title
    }
}
