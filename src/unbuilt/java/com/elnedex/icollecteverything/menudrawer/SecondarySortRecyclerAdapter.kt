/*
 * Renders the secondary sort screen: a direction row with two radio buttons, header rows, and one
 * checkbox per sortable field, made to act as a single choice. Both kinds of rows read and write
 * Config directly and pick the wishlist or main settings through CollectionData.isWishlist.
 * lastChecked and lastCheckedPos are shared by all checkbox holders and hold the currently checked
 * box and its position, so a new tap can clear the old one. Field taps are also forwarded to the
 * listener, which stores the chosen column.
 */
package com.elnedex.icollecteverything.menudrawer

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.inflate

class SecondarySortRecyclerAdapter(
    private var items: List<ListRow>,
    val listener: SecondarySortTouchListener,

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Set only when a bound or tapped checkbox becomes the selected one, hence the isInitialized
     * check before it is used.
     */
    lateinit var lastChecked: CheckBox
    var lastCheckedPos: Int? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {

            R.layout.item_single_select_row -> CheckedCellViewHolder(
                parent.inflate(R.layout.item_single_select_row)
            )
            R.layout.item_sort_direction_row -> SortDirectionViewHolder(
                parent.inflate(R.layout.item_sort_direction_row)
            )
            else -> HeaderViewHolder(
                parent.inflate(R.layout.item_group_header)
            )
        }
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {

            RowType.SORT_DIRECTION -> R.layout.item_sort_direction_row

            RowType.CHECKED_CELL -> R.layout.item_single_select_row
            else -> R.layout.item_group_header
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_single_select_row -> (holder as CheckedCellViewHolder).bind(
                items[position].field
            )
            R.layout.item_sort_direction_row -> (holder as SortDirectionViewHolder).bind()
            else -> (holder as HeaderViewHolder).bind()
        }
    }


    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind() {

        }
    }

    inner class CheckedCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val checkbox = v.findViewById(R.id.cb_single_select) as CheckBox


        fun bind(fieldItem: FieldItem?) {
            fieldItem?.let {
                checkbox.text = it.fieldName

                //check if its selected or not
                checkbox.isChecked =
                    it.columnName == if(CollectionData.isWishlist) Config.secondaryWishlistSort else Config.secondaryMainSort

                if (checkbox.isChecked) {
                    lastChecked = checkbox
                    lastCheckedPos = adapterPosition
                }
            }
            checkbox.setOnClickListener {
                val pos= lastCheckedPos
                val position = adapterPosition

                // The click has already toggled the box, so tapping the selected row again turns
                // it back on and the chosen field cannot be unchecked this way.
                if(pos!=null && pos==position){
                    checkbox.isChecked = true
                }
                else{
                    // Otherwise the previous box is cleared and this box becomes the tracked one.
                    // The check compares by reference, so a holder that is showing the same view
                    // again does not uncheck itself.
                    if (::lastChecked.isInitialized && lastChecked !== checkbox) lastChecked.isChecked = false
                    lastChecked = checkbox
                    lastCheckedPos = adapterPosition
                }
                listener.itemSelected(adapterPosition)
            }
        }


    }

    inner class SortDirectionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val radioGroup: RadioGroup = v.findViewById(R.id.directionRadioGroup)
        fun bind() {
            // Only the exact string "Ascending" selects the ascending button, and any other stored
            // value selects descending.
            val existingValue = if(CollectionData.isWishlist)Config.wishlistSecondaySortDirection else Config.mainSecondarySortDirection
            if (existingValue == "Ascending") {
                val ascending = radioGroup.findViewById<RadioButton>(R.id.ascendingRadioButton)
                radioGroup.check(ascending.id)
            } else {
                val descending = radioGroup.findViewById<RadioButton>(R.id.descendingRadioButton)
                radioGroup.check(descending.id)
            }
            // The listener is attached after the programmatic check, so on a first bind that check
            // does not write back to Config.
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                val selectedRadioButton = group.findViewById<View>(checkedId) as RadioButton
                // The button's label text is what gets stored, so the "Ascending" comparison above
                // depends on that label reading exactly "Ascending".
                val selectedValue = selectedRadioButton.text.toString()
                if(CollectionData.isWishlist ) Config.wishlistSecondaySortDirection=selectedValue
                else Config.mainSecondarySortDirection = selectedValue
            }

        }
    }


}
