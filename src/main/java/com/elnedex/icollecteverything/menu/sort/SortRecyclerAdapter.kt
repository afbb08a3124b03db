/*
 * Renders the sort screen's rows and turns taps into SortTouchListener calls. getItemViewType maps
 * each ListRow type to a layout id, and onCreateViewHolder and onBindViewHolder reuse that id as
 * the view type to pick a holder; anything that is not a direction or checked row is drawn as a
 * header. Checked rows read their checked state from Config for the current sortType. The adapter
 * remembers the one checked CheckBox and its position so that taps keep a single selection, and
 * the direction row shows and reports the ascending or descending choice.
 */
package com.elnedex.icollecteverything.menu.sort

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ItemGroupHeaderBinding
import com.elnedex.icollecteverything.databinding.ItemSingleSelectRowBinding
import com.elnedex.icollecteverything.databinding.ItemSortDirectionRowBinding
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType

class SortRecyclerAdapter(
    private var items: List<ListRow>,
    private var sortType: String,
    val listener: SortTouchListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the CheckBox currently shown as selected, paired with its adapter position below. It
     * is filled during binding from Config and updated on each tap, and stays null until a
     * matching row is bound.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_sort_direction_row -> SortDirectionViewHolder(
                ItemSortDirectionRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            R.layout.item_single_select_row -> CheckedCellViewHolder(
                ItemSingleSelectRowBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
            else -> HeaderViewHolder(
                ItemGroupHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
            )
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            RowType.SORT_DIRECTION -> R.layout.item_sort_direction_row
            RowType.CHECKED_CELL -> R.layout.item_single_select_row
            else -> R.layout.item_group_header
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_sort_direction_row -> (holder as SortDirectionViewHolder).bind()
            R.layout.item_single_select_row -> onBindCheckedCell(
                holder as CheckedCellViewHolder,
                items[position].field
            )
            else -> onBindHeader(holder as HeaderViewHolder, items[position].string)
        }
    }

    private fun onBindCheckedCell(holder: CheckedCellViewHolder, fieldItem: FieldItem?) {
        // A row without a FieldItem gets no label or checked state, though the click handler below
        // is still attached.
        fieldItem?.apply {
            holder.binding.cbSingleSelect.apply {
                text = fieldName
                // A row is checked only when the stored column for this sortType equals the
                // field's column name, so an unhandled sortType such as "secondary" leaves every
                // row unchecked.
                isChecked = if (CollectionData.isWishlist) when (sortType) {
                    "primary" -> Config.wishlistSort == columnName
                    "second" -> Config.secondaryWishlistSort == columnName
                    "section" -> Config.wishlistSectionSort == columnName
                    "third" -> Config.thirdWishlistSort == columnName
                    "fourth" -> Config.fourthWishlistSort == columnName
                    else -> false
                } else when (sortType) {
                    "primary" -> Config.mainSort == columnName
                    "second" -> Config.secondaryMainSort == columnName
                    "section" -> Config.mainSectionSort == columnName
                    "third" -> Config.thirdMainSort == columnName
                    "fourth" -> Config.fourthMainSort == columnName
                    else -> false
                }
            }.also {
                if (holder.binding.cbSingleSelect.isChecked) {
                    lastChecked = holder.binding.cbSingleSelect
                    lastCheckedPos = holder.adapterPosition
                }
            }
        }

        holder.binding.cbSingleSelect.setOnClickListener {
            // Tapping the already selected row would toggle its CheckBox off, so it is forced back
            // on. Tapping another row unchecks the previous box before recording the new one, and
            // either way the listener is told the position.
            when (lastCheckedPos) {
                holder.adapterPosition -> holder.binding.cbSingleSelect.isChecked = true
                else -> {
                    lastChecked?.isChecked = false
                    lastChecked = holder.binding.cbSingleSelect
                    lastCheckedPos = holder.adapterPosition
                }
            }
            listener.itemSelected(holder.adapterPosition)
        }
    }

    private fun onBindHeader(holder: HeaderViewHolder, headerText: String) {
        // A blank header, such as the spacer row, leaves the title view as the layout inflated it.
        if (headerText.isNotBlank()) {
            holder.binding.tvTitleItemGroupedHeader.apply {
                visibility = View.VISIBLE
                text = headerText
            }
        }
    }

    inner class SortDirectionViewHolder(val binding: ItemSortDirectionRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind() {
            // Section sorts read their own direction, and every other sortType shares the main or
            // wishlist direction, matching what directionSelected writes.
            val chosenDirection = when (CollectionData.isWishlist) {
                true -> if (sortType == "section") Config.wishlistSectionSortDirection
                else Config.wishlistSortDirection
                false -> if (sortType == "section") Config.mainSectionSortDirection
                else Config.mainSortDirection
            }
            // Only the exact string "Ascending" selects the ascending button; any other value,
            // including an empty one, selects descending.
            when (chosenDirection) {
                "Ascending" -> binding.directionRadioGroup.apply {
                    check(findViewById<RadioButton>(R.id.ascendingRadioButton).id)
                }
                else -> binding.directionRadioGroup.apply {
                    check(findViewById<RadioButton>(R.id.descendingRadioButton).id)
                }
            }
            // The button's label is what gets stored, so the ascending label must read "Ascending"
            // for the next bind to restore it. The listener is set after check(), so a fresh
            // holder does not report its initial state.
            binding.directionRadioGroup.setOnCheckedChangeListener { group: RadioGroup, checkedId: Int ->
                listener.directionSelected(
                    (group.findViewById<View>(checkedId) as RadioButton).text.toString()
                )
            }
        }
    }

    inner class CheckedCellViewHolder(val binding: ItemSingleSelectRowBinding) :
        RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(val binding: ItemGroupHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)
}
