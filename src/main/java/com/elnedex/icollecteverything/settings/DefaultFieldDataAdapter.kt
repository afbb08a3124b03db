/*
 * Draws default-data rows in three layouts, using layout resource IDs as view-type values so
 * creation and binding can switch on them directly. Each holder reads its current value from the
 * shared map by columnName and passes user input to the listener. The adapter never writes to the
 * map itself.
 */
package com.elnedex.icollecteverything.settings

import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.DefaultDataRow
import com.elnedex.icollecteverything.helper.EditInfoRowType
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.inflate
import com.elnedex.icollecteverything.helper.toBool
import com.elnedex.icollecteverything.helper.toInt

class DefaultFieldDataAdapter(val items: List<DefaultDataRow>,
                              val data: Map<String, Any>,
                              val listener: DefaultFieldDataListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_switch_row -> {
                val inflatedView = parent.inflate(R.layout.item_switch_row, false)
                SwitchViewHolder(inflatedView)
            }
            R.layout.item_star_rating_row -> {
                val inflatedView = parent.inflate(R.layout.item_star_rating_row, false)
                StarRatingViewHolder(inflatedView)
            }
            else -> {
                val inflatedView = parent.inflate(R.layout.item_right_detail, false)
                DetailViewHolder(inflatedView)
            }
        }
    }

    /**
     * For example, a RATING_CELL row returns item_star_rating_row, which both onCreateViewHolder
     * and onBindViewHolder match on.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            EditInfoRowType.RATING_CELL -> R.layout.item_star_rating_row
            EditInfoRowType.SWITCH_CELL -> R.layout.item_switch_row
            else -> R.layout.item_right_detail
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder came from onCreateViewHolder for this same view type, so the cast matches the
        // layout.
        when (holder.itemViewType) {
            R.layout.item_switch_row -> {
                (holder as SwitchViewHolder).bind(items[position].field)
            }
            R.layout.item_star_rating_row -> {
                (holder as StarRatingViewHolder).bind(items[position].field)
            }
            else -> {
                (holder as DetailViewHolder).bind(items[position].field)
            }
        }
    }

    inner class DetailViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val titleView: TextView = v.findViewById(R.id.tv_title_item_right_detail)
        private val detailView: TextView = v.findViewById(R.id.tv_detail_item_right_detail)

        fun bind(fieldItem: FieldItem) {
            titleView.text = fieldItem.fieldName
            // Format.detailLabelString builds the label text from the shared map for this field.
            detailView.text = Format.detailLabelString(data, fieldItem)
            itemView.setOnClickListener { listener.itemSelected(fieldItem) }
        }
    }

    inner class SwitchViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val switchView: SwitchCompat = v.findViewById(R.id.sw_switch)

        fun bind(fieldItem: FieldItem) {
            switchView.text = fieldItem.fieldName
            // The old listener is cleared first; a recycled row would otherwise report the new
            // checked state for the field it showed before.
            switchView.setOnCheckedChangeListener(null)
            // The value goes through a string, so a stored 1 becomes "1", then 1, and is then
            // passed to toBool; a missing key is treated as 0.
            switchView.isChecked = (data[fieldItem.columnName] ?: 0).toString().toInt().toBool()
            switchView.setOnCheckedChangeListener { _, isChecked ->
                listener.switchToggled(fieldItem, isChecked.toInt())
            }
        }
    }

    inner class StarRatingViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView = v.findViewById(R.id.textview_title)
        private val ratingBar: RatingBar = v.findViewById(R.id.ratingBar)

        fun bind(fieldItem: FieldItem) {
            textView.text = fieldItem.fieldName
            // The listener is cleared for the same recycling reason as in the switch row.
            ratingBar.onRatingBarChangeListener = null
            // A missing value shows 0 stars, and a stored 3 shows as 3.0.
            ratingBar.rating = (data[fieldItem.columnName] ?: 0).toString().toFloat()
            // Half stars are truncated, so 3.5 is reported as 3.
            ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                listener.ratingChanged(fieldItem, rating.toInt())
            }
        }
    }
}
