/*
 * Renders the filter rows in one of three layouts, using the layout resource ID as the view type
 * so that getItemViewType, onCreateViewHolder and onBindViewHolder stay in step. Header rows are
 * blank. The string row shows centred text, and each detail row shows a field name beside the
 * number of values selected for it, read from the Config map chosen by fromActivity. Taps on
 * string and detail rows pass the holder's adapter position to the FilterTouchListener, and the
 * caller looks up the row itself.
 */
package com.elnedex.icollecteverything.menu.filter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ItemGroupHeaderBinding
import com.elnedex.icollecteverything.databinding.ItemRightDetailBinding
import com.elnedex.icollecteverything.databinding.ItemSimpleTextBinding
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType

class FilterRecyclerAdapter(
    private var items: List<ListRow>,
    private val fromActivity: Int,
    val listener: FilterTouchListener
) : RecyclerView.Adapter<ViewHolder>() {

    inner class StringCellViewHolder(private val binding: ItemSimpleTextBinding)
        : ViewHolder(binding.root) {

            fun bind(cellText: String) {
                binding.itemSimpleTextTvTitle.text = cellText
                binding.itemSimpleTextTvTitle.gravity = Gravity.CENTER
                binding.root.setOnClickListener {
                    // The position is read when the tap happens, not when the holder is bound, so
                    // it matches the row's current place.
                    listener.itemSelected(adapterPosition)
                }
            }
    }

    inner class DetailCellViewHolder(private val binding: ItemRightDetailBinding)
        : ViewHolder(binding.root) {

            fun bind(fieldItem: FieldItem?) {
                // The listener is attached before the null check, so a row without a field still
                // reports taps.
                binding.root.setOnClickListener {
                    listener.itemSelected(adapterPosition)
                }
                fieldItem?.let {
                    binding.tvTitleItemRightDetail.text = it.fieldName
                    // Database callers read dbFilterItems, 2043 reads wishlistFilterItems and any
                    // other value reads filterItems, each keyed by columnName.
                    val filterItems = when (fromActivity) {
                        Constants.DATABASE_ITEM_SELECT -> {
                            Config.dbFilterItems[it.columnName]
                        }
                        2043 -> {
                            Config.wishlistFilterItems[it.columnName]
                        }
                        else -> {
                            Config.filterItems[it.columnName]
                        }
                    }
                    // For example, three selected values show "3". A field with no map entry shows
                    // empty text, which also clears text left behind by a recycled holder.
                    filterItems?.let { items ->
                        binding.tvDetailItemRightDetail.text = items.size.toString()
                    } ?: run {
                        binding.tvDetailItemRightDetail.text = ""
                    }
                }

            }
    }

    inner class HeaderViewHolder(private val binding: ItemGroupHeaderBinding)
        : ViewHolder(binding.root) {

            /**
             * Headers carry no data; this empty bind keeps the dispatch in onBindViewHolder
             * uniform.
             */
            fun bind() {

            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            R.layout.item_simple_text -> {
                ItemSimpleTextBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .run {
                        StringCellViewHolder(this)
                    }
            }
            R.layout.item_right_detail -> {
                ItemRightDetailBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .run {
                        DetailCellViewHolder(this)
                    }
            }
            else -> {
                // Every other view type becomes a header, matching the else branch of
                // getItemViewType.
                ItemGroupHeaderBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false)
                    .run {
                        HeaderViewHolder(this)
                    }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // HEADER and any other row type map to the header layout.
        return when (items[position].type) {
            RowType.STRING_CELL -> R.layout.item_simple_text
            RowType.DETAIL_CELL -> R.layout.item_right_detail
            else -> R.layout.item_group_header
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Each cast matches the holder class that onCreateViewHolder created for the same view
            // type.
            R.layout.item_simple_text -> {
                (holder as StringCellViewHolder).bind(items[position].string)
            }
            R.layout.item_right_detail -> {
                (holder as DetailCellViewHolder).bind(items[position].field)
            }
            else -> {
                (holder as HeaderViewHolder).bind()
            }
        }
    }
}
