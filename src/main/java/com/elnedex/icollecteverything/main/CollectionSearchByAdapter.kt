/*
 * Lists the fields a search can run on as single-select checkboxes. The field whose column matches
 * the active tab's saved search setting is ticked. A tap hands the chosen FieldItem to the
 * listener, which decides what follows.
 */
package com.elnedex.icollecteverything.main

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.inflate

/**
 * The searchable fields, the one searched by now checked; a tap picks a field.
 */
class CollectionSearchByAdapter(val items: List<FieldItem>,
                                val listener: CollectionSearchByListener)
    : RecyclerView.Adapter<CollectionSearchByAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_single_select_row, false))
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The setting read depends on CollectionData.isWishlist at bind time, so the tick follows
        // whichever tab is active when the row is drawn.
        val searchBy = if (CollectionData.isWishlist) Config.wishlistSearchBy else Config.collectionSearchBy
        holder.checkBox.text = items[position].fieldName
        holder.checkBox.isChecked = items[position].columnName == searchBy
        holder.checkBox.setOnClickListener {
            // The position is read from the holder at tap time rather than captured, so a recycled
            // holder reports the row it now shows.
            listener.itemSelected(items[holder.adapterPosition])
        }
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var checkBox: CheckBox = v.findViewById(R.id.cb_single_select)
    }
}
