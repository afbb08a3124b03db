package com.elnedex.icollecteverything.settings

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.inflate

// Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
class CellDataSelectAdapter(val items: List<FieldItem>, private val labelLocation: String, val listener: CellDataSelectTouchListener) :
    RecyclerView.Adapter<CellDataSelectAdapter.ViewHolder>() {

    /**
     * Tracks the one checked box so a new tap can uncheck it, giving single selection.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos: Int? = null

    // ------------------------------------------------------------
    // The ViewHolder class describes one item to the RecyclerView
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var checkBox: CheckBox

        init {
            checkBox = v.findViewById(R.id.cb_single_select)
        }
    }

    // ------------------------------------------------------------
    // Create new views (called by layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_single_select_row, false))
    }

    // Return size of your dataset (called by layout manager)
    override fun getItemCount() = items.size

    // Replace the contents of a view (called by layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Get element from dataset at this position
        // and replace the contents of the view with that element
        holder.checkBox.text = items[position].fieldName
        val cellLabelData = if (CollectionData.isWishlist) Config.wishlistCellLabelData else Config.cellLabelData
        holder.checkBox.isChecked = items[position].columnName == cellLabelData[labelLocation]

        // Only a checked row updates the tracker, so the tracker may point at a recycled view
        // after scrolling.
        if(holder.checkBox.isChecked ){
            lastChecked = holder.checkBox
            lastCheckedPos = position
        }

        holder.checkBox.setOnClickListener {
            // Tapping a different row unchecks the previous one; tapping the checked row again
            // keeps it checked instead of toggling it off.
            if(lastCheckedPos == null || lastCheckedPos != position){
                lastChecked?.isChecked = false
                lastChecked = holder.checkBox
                lastCheckedPos = position
            } else {
                holder.checkBox.isChecked = true
            }

            // Fires on every tap, including a repeat tap on the selected row.
            listener.itemSelected(items[position]) }
    }
}
