package com.elnedex.icollecteverything.settings

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.inflate

// Provide a reference to the views for each data item
// Complex data items may need more than one view per item, and
// you provide access to all the views for a data item in a view holder
class CellDataAdapter(items: List<String>, val listener: CellDataTouchListener) :
    RecyclerView.Adapter<CellDataAdapter.ViewHolder>() {

    private var mData: List<String>

    init {
        mData = items
    }

    // ------------------------------------------------------------
    // The ViewHolder class describes one item to the RecyclerView
    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var textView: TextView
        var detailView: TextView

        init {
            textView = v.findViewById(R.id.tv_title_item_right_detail)
            detailView = v.findViewById(R.id.tv_detail_item_right_detail)
        }
    }

    // ------------------------------------------------------------
    // Create new views (called by layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The row shows the slot name on the left and the chosen field name on the right.
        return ViewHolder(parent.inflate(R.layout.item_right_detail, false))
    }

    // Return size of your dataset (called by layout manager)
    override fun getItemCount() = mData.size

    // Replace the contents of a view (called by layout manager)
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Get element from dataset at this position
        // and replace the contents of the view with that element
        val label = mData[position]
        holder.textView.text = label

        // Captures the bind position; this is correct while the list never changes size or order.
        holder.itemView.setOnClickListener {
            listener.itemSelected(position)
        }

        // If there's a selected label, get field name
        val cellLabelData = if (CollectionData.isWishlist) Config.wishlistCellLabelData else Config.cellLabelData
        val fieldName = cellLabelData[mData[position]] ?: ""
        // A slot with no entry, or one cleared to an empty string, matches no field unless some
        // field has an empty column name, and the detail is then left blank.
        val fieldItem = Config.fieldItems.firstOrNull{
            it.columnName == fieldName
        }

        if(fieldItem != null) {
            holder.detailView.text = fieldItem.fieldName
        } else {
            // Cleared explicitly because recycled holders keep text from an earlier row.
            holder.detailView.text = ""
        }


    }
}
