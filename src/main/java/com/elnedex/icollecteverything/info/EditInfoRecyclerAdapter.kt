/*
 * Builds the edit list for the shared workingItem, where each EditInfoRow becomes an image strip,
 * a star rating, a switch or a title-detail row. getItemViewType returns a layout resource id, and
 * onCreateViewHolder and onBindViewHolder both switch on that id, so the three when blocks must
 * stay in step. Rating and switch rows write user changes straight back into workingItem under the
 * field's columnName. Image and detail rows report taps to the EditInfoTouchListener.
 */
package com.elnedex.icollecteverything.info

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.EditInfoRow
import com.elnedex.icollecteverything.helper.EditInfoRowType
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate
import com.elnedex.icollecteverything.helper.toBool
import com.elnedex.icollecteverything.helper.toInt
import com.elnedex.icollecteverything.helper.workingItem

class EditInfoRecyclerAdapter(
    var items: List<EditInfoRow>,
    var listener: EditInfoTouchListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * viewType is the layout id from getItemViewType; any id not matched here falls back to the
     * right-detail layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            R.layout.item_edit_info_images_row -> { ImagesViewHolder(parent.inflate(R.layout.item_edit_info_images_row,false)) }
            R.layout.item_star_rating_row -> { StarRatingViewHolder(parent.inflate(R.layout.item_star_rating_row,false)) }
            R.layout.item_switch_row -> { SwitchViewHolder(parent.inflate(R.layout.item_switch_row,false)) }
            else -> { DetailViewHolder(parent.inflate(R.layout.item_right_detail,false)) }
        }
    }

    /**
     * Any row type other than image, switch or rating, including new ones, renders as a
     * right-detail row.
     */
    override fun getItemViewType(position: Int): Int {
        return when(items[position].type) {
            EditInfoRowType.IMAGE_CELL -> R.layout.item_edit_info_images_row
            EditInfoRowType.SWITCH_CELL -> R.layout.item_switch_row
            EditInfoRowType.RATING_CELL -> R.layout.item_star_rating_row
            else -> R.layout.item_right_detail
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.itemViewType) {
            R.layout.item_edit_info_images_row -> { (holder as ImagesViewHolder).bind() }
            R.layout.item_star_rating_row -> { (holder as StarRatingViewHolder).bind(items[position].field) }
            R.layout.item_switch_row -> { (holder as SwitchViewHolder).bind(items[position].field) }
            else -> { (holder as DetailViewHolder).bind(items[position].field) }
        }
    }

    inner class ImagesViewHolder(val v: View) : RecyclerView.ViewHolder(v) {
        fun bind() {
            // Slots 1 to 4 are matched by view tags "1".."4" and keys image_url_1..image_url_4, so
            // slot 3 loads workingItem's image_url_3.
            for (i in 1..4) {
                val imageUrl = workingItem.get("image_url_$i").asString()
                v.findViewWithTag<ImageView>(i.toString()).let {
                    Config.glideLoadImage(imageUrl,itemView.context).into(it)
                }
            }
            // A tap anywhere on the row, not on a single image, reports the selection.
            itemView.setOnClickListener { listener.imageRowSelected() }
        }
    }

    inner class DetailViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val tvTitle = v.findViewById<TextView>(R.id.tv_title_item_right_detail)
        private val tvDetail = v.findViewById<TextView>(R.id.tv_detail_item_right_detail)

        fun bind(fieldItem: FieldItem) {
            tvTitle.text = fieldItem.fieldName
            tvDetail.text = Format.detailLabelString(workingItem,fieldItem,false)
            itemView.setOnClickListener { listener.detailRowSelected(fieldItem)}
            // Returning true marks the long press as consumed, so no normal click follows it.
            itemView.setOnLongClickListener {listener.detailRowLongTouched(fieldItem)
            true }
        }
    }

    /**
     * A nested, not inner, class: it cannot reach listener and only edits workingItem.
     */
    class StarRatingViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView = v.findViewById<TextView>(R.id.textview_title)
        private val ratingBar = v.findViewById<RatingBar>(R.id.ratingBar)

        fun bind(fieldItem: FieldItem) {
            textView.text = fieldItem.fieldName
            val maxRating = workingItem.get(fieldItem.columnName).asInt()
            // Clearing the listener first stops the rating set below from firing a recycled
            // holder's old listener, which would write this value under the previous row's column.
            ratingBar.onRatingBarChangeListener = null
            ratingBar.rating = maxRating.toFloat()
            // Ratings are truncated to Int before storing, so 3.5 stars is saved as 3.
            ratingBar.onRatingBarChangeListener = RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                workingItem.put(fieldItem.columnName,rating.toInt())
            }
        }
    }

    class SwitchViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val switchView = v.findViewById<SwitchCompat>(R.id.sw_switch)

        fun bind(fieldItem: FieldItem) {
            switchView.text = fieldItem.fieldName
            switchView.isChecked = workingItem.get(fieldItem.columnName).toString().toBool()
            // The isPressed check keeps programmatic changes, such as setting isChecked during
            // rebinding, from writing into workingItem; only user toggles store b as an Int.
            switchView.setOnCheckedChangeListener { compoundButton, b ->
                if(compoundButton.isPressed) workingItem.put(fieldItem.columnName,b.toInt())
            }

        }
    }
}
