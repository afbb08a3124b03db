package com.elnedex.icollecteverything.infoeditviews

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ItemGroupHeaderBinding
import com.elnedex.icollecteverything.databinding.ItemSingleSelectRowBinding
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.workingItem

/**
 * Adapter used to display a list with header rows, items with a single checkbox and saves a reference to the
 * last selected position.
 */
class CountrySelectAdapter(
    val items: List<ListRow>,
    val fieldItem: FieldItem,
    val listener: CountrySelectTouchListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Position of the checked row, used in the click handler to tell a tap on the already-checked
     * row from a tap on another row.
     */
    private var lastCheckedPos: Int? = null
    /**
     * The checkbox view last checked; it is unchecked when a different row is tapped, so only one
     * row shows as checked.
     */
    private var lastChecked: CheckBox? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // If type is header we create a header item otherwise we create a list item
        return if (viewType == R.layout.item_group_header) {
            val binding = ItemGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        } else {
            val binding = ItemSingleSelectRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            CheckBoxViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The layout id doubles as the view type, so onCreateViewHolder and onBindViewHolder can
     * compare against layout ids directly.
     */
    override fun getItemViewType(position: Int): Int {
        // Returns the layout passed based on what item in the list we are creating
        return when (items[position].type) {
            RowType.SECTION_HEADER -> R.layout.item_group_header
            else -> R.layout.item_single_select_row
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Here you take your items list and populate those views with all the data.
        if (holder.itemViewType == R.layout.item_group_header) {
            (holder as HeaderViewHolder).bind(items[position].string)
        } else {
            (holder as CheckBoxViewHolder).bind(items[position])
        }
    }

    inner class CheckBoxViewHolder(val binding: ItemSingleSelectRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Runs on every rebind of a recycled holder, so the checked state and the click listener
         * are set again each time rather than carried over.
         */
        fun bind(item: ListRow) {
            binding.cbSingleSelect.text = item.string
            // checked when the row matches the value currently stored for this field
            binding.cbSingleSelect.isChecked =
                item.string == workingItem[fieldItem.columnName].asString()

            itemView.setPadding(0, 0, 20, 0) // padding to the right of the item

            // Only a checked row updates the saved reference; an unchecked bind leaves the
            // previous selection in place.
            if (binding.cbSingleSelect.isChecked) { // set member variables
                lastChecked = binding.cbSingleSelect
                lastCheckedPos = adapterPosition
            }
            binding.cbSingleSelect.setOnClickListener {
                // A tap on a different row unchecks the old checkbox and records this one as the
                // selection.
                if (lastCheckedPos != adapterPosition) { // if the last clicked is not in the same position as now
                    lastChecked?.isChecked = false
                    lastChecked = binding.cbSingleSelect // update member variables
                    lastCheckedPos = adapterPosition
                } else { // if the selected is also the last we don't remove it
                    // Tapping the checked row again would untoggle it, so it is forced back to
                    // checked, meaning a selection can't be cleared this way.
                    binding.cbSingleSelect.isChecked = true
                }
                // Reported on every tap, including a repeat tap on the row already selected.
                listener.itemSelected(adapterPosition)
            }
        }
    }

    inner class HeaderViewHolder(val binding: ItemGroupHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(string: String) {
            binding.tvTitleItemGroupedHeader.visibility = View.VISIBLE
            binding.tvTitleItemGroupedHeader.text = string
        }
    }
}
