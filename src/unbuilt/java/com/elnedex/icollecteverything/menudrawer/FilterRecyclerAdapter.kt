/*
 * Shows a list of filter rows in a RecyclerView, each drawn by one of three holders chosen by its
 * RowType. getItemViewType returns a layout resource id, and onCreateViewHolder and
 * onBindViewHolder switch on that same id, so all three mappings must stay in step. Plain text
 * rows and field rows both report taps to the listener as the row's current adapter position.
 * Field rows also show how many values are selected for their column in the filter map that
 * fromActivity selects.
 */
package com.elnedex.icollecteverything.menudrawer

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.inflate

class FilterRecyclerAdapter(
    private var items: List<ListRow>,
    private val fromActivity: Constants.FromActivity,
    val listener: FilterTouchListener,

) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_simple_text -> StringCellViewHolder(
                parent.inflate(R.layout.item_simple_text)
            )
            R.layout.item_right_detail -> DetailCellViewHolder(
                parent.inflate(R.layout.item_right_detail)
            )
            else -> HeaderViewHolder(
                parent.inflate(R.layout.item_group_header)
            )
        }
    }

    override fun getItemCount() = items.size

    /**
     * Any RowType other than STRING_CELL and DETAIL_CELL, such as HEADER, falls through to the
     * group header layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            RowType.STRING_CELL -> R.layout.item_simple_text
            RowType.DETAIL_CELL -> R.layout.item_right_detail
            else -> R.layout.item_group_header
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_simple_text -> (holder as StringCellViewHolder).bind(
                items[position].string
            )
            R.layout.item_right_detail -> (holder as DetailCellViewHolder).bind(
                items[position].field
            )
            else -> (holder as HeaderViewHolder).bind()
        }
    }

    inner class StringCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView = v.findViewById(R.id.item_simple_text_tv_title) as TextView
        fun bind(cellText: String) {
            textView.text = cellText

            textView.gravity = Gravity.CENTER
            // adapterPosition is read when the tap happens, not at bind time, so a recycled holder
            // reports the row it shows now.
            itemView.setOnClickListener {
                listener.itemSelected(adapterPosition)
            }

        }
    }


    inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        fun bind() {

        }
    }

    inner class DetailCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val titleTextView: TextView =
            v.findViewById(R.id.tv_title_item_right_detail) as TextView
        private val detailTextView: TextView =
            v.findViewById(R.id.tv_detail_item_right_detail) as TextView

        fun bind(fieldItem: FieldItem?) {
             itemView.setOnClickListener {
                listener.itemSelected(adapterPosition)

            }
            fieldItem?.let {
                titleTextView.text = it.fieldName
                // DBSEARCH and WISHLIST each have their own filter map, and every other source
                // uses Config.filterItems.
                val filters = when(fromActivity){
                    Constants.FromActivity.DBSEARCH -> Config.dbFilterItems
                    Constants.FromActivity.WISHLIST -> Config.wishlistFilterItems
                    else -> Config.filterItems
                }

                //show number of selected items in it
                if(filters[it.columnName]!=null){
                    // The count shown is the size of the map value for this column, so three
                    // values selected for a column display "3". A column with no entry shows an
                    // empty string rather than 0.
                    detailTextView.text =  filters[it.columnName]!!.size.toString()
                }
                else{
                    detailTextView.text = ""
                }
            }
        }
    }


}
