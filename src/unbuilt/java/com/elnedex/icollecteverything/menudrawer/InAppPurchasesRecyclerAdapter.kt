/*
 * Shows in-app purchase rows in three styles: description text, group headers and purchasable
 * items. getItemViewType turns each row's RowType into a layout resource id. That id is the view
 * type that onCreateViewHolder and onBindViewHolder switch on, so all three must use the same ids.
 * Each holder's bind fills its views from the row at the bound position. Only unpurchased item
 * rows pass taps to the listener, and they pass the whole row.
 */
package com.elnedex.icollecteverything.menudrawer

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.InAppPurchasesRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.inflate
import com.elnedex.icollecteverything.helper.setVisible

/**
 * items is read by position in every callback, so its size and order decide what is shown.
 */
class InAppPurchasesRecyclerAdapter(val items: List<InAppPurchasesRow>, val listener: InAppPurchasesListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the two listed layout ids gets an ItemViewHolder, which is what
        // item_subtitle_row rows need.
        return when (viewType) {
            R.layout.item_multi_line_row -> DescriptionViewHolder(parent.inflate(R.layout.item_multi_line_row))
            R.layout.item_group_header -> HeaderViewHolder(parent.inflate(R.layout.item_group_header))
            else -> ItemViewHolder(parent.inflate(R.layout.item_subtitle_row))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast follows the view type, so the holder here is the same kind that
        // onCreateViewHolder built for that id.
        when (holder.itemViewType) {
            R.layout.item_multi_line_row -> (holder as DescriptionViewHolder).bind(items[position])
            R.layout.item_group_header -> (holder as HeaderViewHolder).bind(items[position])
            else -> (holder as ItemViewHolder).bind(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // For example, a STRING_CELL row maps to item_multi_line_row and a HEADER row to
        // item_group_header. Every other RowType falls to item_subtitle_row.
        return when (items[position].type) {
            RowType.STRING_CELL -> R.layout.item_multi_line_row
            RowType.HEADER -> R.layout.item_group_header
            else -> R.layout.item_subtitle_row
        }
    }

    /**
     * ViewHolder for multi-line items
     */
    inner class DescriptionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView = v.findViewById(R.id.tv_multi_line)

        fun bind(item: InAppPurchasesRow) {
            val id = item.inAppPurchaseId
            // The text depends only on inAppPurchaseId and not on the row's name. Any id other
            // than the three listed shows the fully-unlocked string.
            when (id) {
                "com.elnedex.unlimited.all.high" -> textView.text = itemView.context.getString(R.string.in_app_activity_noSubscription)
                "com.elnedex.unlimited.all" -> textView.text = itemView.context.getString(R.string.in_app_activity_onetimeDiscountPurchase)
                "com.elnedex.unlimited.all.low" -> textView.text = itemView.context.getString(R.string.in_app_activity_onetimeDiscountPurchases)
                else -> textView.text = itemView.context.getString(R.string.in_app_activity_fullyUnlocked)
            }
        }
    }

    /**
     * ViewHolder for regular items
     */
    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val titleTextView: TextView = v.findViewById(R.id.tv_title_info_subtitle)
        private val subtitleTextView: TextView = v.findViewById(R.id.tv_detail_info_subtitle)

        fun bind(item: InAppPurchasesRow) {
            titleTextView.setTypeface(null, Typeface.BOLD)
            titleTextView.text = item.name
            // setVisible gets false only when the name is exactly "Buy Everything". The subtitle
            // text below is still set in that case.
            subtitleTextView.setVisible(item.name != "Buy Everything")
            // Purchased rows show the purchased string. Other rows fill the subtitle format with
            // freeItems.
            subtitleTextView.text = if (item.purchased)
                itemView.context.getString(R.string.in_app_activity_purchased)
            else
                itemView.context.getString(R.string.in_app_activity_subtitle, item.freeItems)

            // Purchased items get no click listener
            if (!item.purchased) {
                itemView.setOnClickListener {
                    listener.itemSelected(item)
                }
            }
        }
    }

    /**
     * ViewHolder for item headers
     */
    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView = v.findViewById(R.id.tv_title_item_grouped_header)

        fun bind(item: InAppPurchasesRow) {
            textView.visibility = View.VISIBLE
            textView.text = item.name
        }
    }

}
