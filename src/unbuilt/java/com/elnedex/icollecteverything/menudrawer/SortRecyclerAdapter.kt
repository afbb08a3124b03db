/*
 * Renders a sort-settings list in which each row's type picks one of four layouts, and reads and
 * writes the sort settings kept in Config, using the wishlist or the main set according to
 * CollectionData.isWishlist. getItemViewType returns a layout resource id, onCreateViewHolder
 * inflates that layout, and onBindViewHolder uses the same id to pick a bind helper. Check rows
 * act as a single-select group: the adapter remembers the last checked box and its position across
 * binds and clicks. Taps on detail and check rows are passed to the SortTouchListener by adapter
 * position, while direction changes are written straight into Config.
 */
package com.elnedex.icollecteverything.menudrawer

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.inflate

class SortRecyclerAdapter(private var items: List<ListRow>, val listener: SortTouchListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Box and position of the row currently checked. They are set when a row is bound as checked
     * or is clicked, and they are used to uncheck the previous row when a new one is chosen.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos: Int? = null

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // create a new view
        return when(viewType){
            R.layout.item_right_detail -> {
                DetailCellViewHolder(parent.inflate(R.layout.item_right_detail))
            }
            R.layout.item_single_select_row -> {
                CheckedCellViewHolder(parent.inflate(R.layout.item_single_select_row))
            }
            R.layout.item_sort_direction_row -> {
                SortDirectionViewHolder(parent.inflate(R.layout.item_sort_direction_row))
            }
            else -> {
                HeaderViewHolder(parent.inflate(R.layout.item_group_header))
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * The layout id is also the view type, so creation and binding match on the same values. Any
     * row type not listed here, headers included, gets the group header layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when(items[position].type){
            RowType.SORT_DIRECTION -> R.layout.item_sort_direction_row
            RowType.CHECKED_CELL -> R.layout.item_single_select_row
            RowType.DETAIL_CELL -> R.layout.item_right_detail
            else -> R.layout.item_group_header
        }
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        when (holder.itemViewType) {
            R.layout.item_right_detail -> {
                val cellText = items[position].string
                onBindDetailCell(holder, cellText)
            }
            R.layout.item_single_select_row -> {
                val fieldItem = items[position].field
                onBindCheckedCell(holder, fieldItem)
            }
            R.layout.item_sort_direction_row -> {
                val sortDirectionViewHolder = holder as SortDirectionViewHolder
                sortDirectionViewHolder.bind()
            }
            else -> {
                val headerText = items[position].string
                onBindHeader(holder, headerText)
            }
        }
    }

    private fun onBindDetailCell(holder: RecyclerView.ViewHolder, cellText: String?) {
        val cellRow = holder as DetailCellViewHolder
        cellRow.titleTextView.text = cellText
        // Finds the secondary sort column for the current list and shows the matching field's
        // display name. first throws NoSuchElementException if no field item has that column name.
        val value = if(CollectionData.isWishlist)Config.secondaryWishlistSort else Config.secondaryMainSort
        val secondaryCriteria = Config.fieldItems.first { it.columnName == value }
        cellRow.detailTextView.text = secondaryCriteria.fieldName
        cellRow.itemView.setOnClickListener {
            // adapterPosition is read when the click happens, so the reported position reflects
            // the list as it is then, not as it was at bind time.
            listener.itemSelected(cellRow.adapterPosition)
        }
    }

    private fun onBindCheckedCell(holder: RecyclerView.ViewHolder, fieldItem: FieldItem?) {
        val cellRow = holder as SortRecyclerAdapter.CheckedCellViewHolder
        fieldItem?.let {
            cellRow.checkbox.text = fieldItem.fieldName
            // A row is checked only when its column name equals the active primary sort column of
            // the current list.
            cellRow.checkbox.isChecked = (fieldItem.columnName  ==  if(CollectionData.isWishlist) Config.wishlistSort  else Config.mainSort)
            if (cellRow.checkbox.isChecked) {
                lastChecked = cellRow.checkbox
                lastCheckedPos = cellRow.adapterPosition
            }
        }
        cellRow.checkbox.setOnClickListener {

            // Clicking a different row unchecks the remembered box and records this one. Clicking
            // the remembered row again re-checks it, because a CheckBox click toggles it off, so a
            // selection can never be cleared. In both cases the listener receives the position.
            if (lastCheckedPos != cellRow.adapterPosition) {
                lastChecked?.isChecked = false
                lastChecked = cellRow.checkbox
                lastCheckedPos = cellRow.adapterPosition
            }
            else {
                cellRow.checkbox.isChecked = true
            }
            listener.itemSelected(cellRow.adapterPosition)
        }
    }

    private fun onBindHeader(holder: RecyclerView.ViewHolder, headerText: String) {
        val holder = holder as HeaderViewHolder
        // Only non-blank text makes the title visible and sets it. A blank header leaves the
        // view's visibility and text as they were.
        if (!headerText.isBlank()) {
            holder.textView.visibility = View.VISIBLE
            holder.textView.text = headerText
        }
    }

    // Provide a reference to the types of views you are using (custom ViewHolder)
    inner class SortDirectionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val radioGroup: RadioGroup = v.findViewById(R.id.directionRadioGroup)

        fun bind() {
            val setting = if(CollectionData.isWishlist) Config.wishlistSortDirection  else Config.mainSortDirection
            // Any stored value other than exactly "Ascending", including null, checks the
            // descending button.
            if(setting == "Ascending"){
                val ascendingRadioButton = radioGroup.findViewById<RadioButton>(R.id.ascendingRadioButton)
                radioGroup.check(ascendingRadioButton.id)
            }
            else {
                val descendingRadioButton = radioGroup.findViewById<RadioButton>(R.id.descendingRadioButton)
                radioGroup.check(descendingRadioButton.id)
            }
            // The label of the chosen button becomes the stored direction. The ascending button's
            // label must therefore read exactly "Ascending" for bind() to restore it later.
            radioGroup.setOnCheckedChangeListener { group, checkedId -> // This will get the radiobutton that has changed in its check
                // state
                val checkedRadioButton = group.findViewById<View>(checkedId) as RadioButton
                // The button's label is stored as the sort direction
                val direction = checkedRadioButton.text.toString()
                if(CollectionData.isWishlist)Config.wishlistSortDirection = direction  else Config.mainSortDirection = direction
            }
        }
    }

    // Provide a reference to the types of views you are using (custom ViewHolder)
    inner class DetailCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        val titleTextView: TextView = v.findViewById(R.id.tv_title_item_right_detail)
        val detailTextView: TextView = v.findViewById(R.id.tv_detail_item_right_detail)

    }

    /**
     * Holds the checkbox of a single-select row, whose text is the field's display name.
     */
    inner class CheckedCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val checkbox: CheckBox = v.findViewById(R.id.cb_single_select)
    }

    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView = v.findViewById(R.id.tv_title_item_grouped_header)
    }

}
