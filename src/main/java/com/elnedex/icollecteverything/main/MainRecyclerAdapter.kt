/*
 * Displays a list of CollectionRow entries in a RecyclerView as section headers and collection
 * cells, where each cell is drawn as an extended list row, a plain list row or a grid tile.
 * getItemViewType returns a layout resource id, onCreateViewHolder inflates that layout into the
 * matching holder, and onBindViewHolder dispatches on the same id. Each cell's values come from
 * parsing the row's JSON string into a map keyed by column name. Shared settings in Config and
 * CollectionData, such as the wishlist flag, label settings and field items, decide which labels,
 * rating bar and icons appear. Taps and long presses report the adapter position to the listener.
 */
package com.elnedex.icollecteverything.main

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.CollectionRow
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.asBool
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate

/**
 * Reads items by position only and never changes them, so every position passed to the listener
 * indexes this same list.
 */
class MainRecyclerAdapter(private val items: List<CollectionRow>, val listener: MainTouchListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the layout id itself, so each id inflates the layout it names; the
        // section header id and any unknown id fall to the header holder.
        return when (viewType) {

            R.layout.item_extended_list_row -> ItemViewHolder(parent.inflate(R.layout.item_extended_list_row, false))
            R.layout.item_grid_row -> GridViewHolder(parent.inflate(R.layout.item_grid_row, false))
            R.layout.item_list_row -> ListViewHolder(parent.inflate(R.layout.item_list_row, false))
            else -> HeaderViewHolder(parent.inflate(R.layout.item_section_header, false))
        }
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position].rowType) {
            RowType.COLLECTION_CELL -> {
                // Config.collectionLayout is read on every call: "Extended List" and "List" pick
                // their layouts, and any other value, including an unexpected one, picks the grid.
                when (Config.collectionLayout) {
                    "Extended List" -> R.layout.item_extended_list_row
                    "List" -> R.layout.item_list_row
                    else -> R.layout.item_grid_row
                }
            }
            else -> R.layout.item_section_header
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's own view type rather than reading Config again, so each cast
        // always matches the holder that onCreateViewHolder built.
        when (holder.itemViewType) {
            R.layout.item_extended_list_row -> bindCell(holder, items[position])
            R.layout.item_grid_row -> (holder as GridViewHolder).bind(items[position])
            R.layout.item_list_row -> (holder as ListViewHolder).bind(items[position])
            else -> {
                // Header
                bindHeader(holder, items[position].headerTitle, items[position].sectionCount)
            }
        }
    }

    private fun bindCell(holder: RecyclerView.ViewHolder, item: CollectionRow) {

        // Listeners are set again on every bind because holders are recycled. The position is read
        // when the click happens, not captured at bind time, so it stays correct after rows move,
        // though it can be RecyclerView.NO_POSITION while the holder is being removed.
        holder.itemView.setOnClickListener {
            listener.itemSelected(holder.adapterPosition)
        }
        holder.itemView.setOnLongClickListener {
            // Returning true consumes the long press, so a normal click is not also delivered.
            listener.itemLongTouched(holder.adapterPosition)
            true
        }

        // Smart-casts the holder; only the extended list view type reaches this method.
        holder as ItemViewHolder
        val mapper = ObjectMapper()
        // The anonymous TypeReference subclass keeps the generic Map<String, Any> type at runtime,
        // so Jackson builds a map instead of an untyped object. A new mapper is made on every
        // bind, and malformed JSON makes readValue throw.
        val tr = object : TypeReference<Map<String, Any>>() {}
        val cellRowValues: Map<String, Any> = mapper.readValue(item.jsonString, tr)

        val imageUrl = cellRowValues["image_url_1"].asString()
        Config.glideLoadImage(imageUrl, holder.itemView.context).into(holder.imageView)
        holder.titleLabel.text = Format.cellTitleString(cellRowValues)
        holder.subtitleLabel.text = Format.cellSubtitleString(cellRowValues)

        // Wishlist mode uses its own label settings, so the same row can show different labels in
        // each mode.
        val cellLabelData = if (CollectionData.isWishlist) Config.wishlistCellLabelData else Config.cellLabelData

        // Decides which slot the rating bar replaces. With label1 set to "personal_rating", label1
        // is hidden and label2 shown; with only label2 set, label2 is hidden. label1 is checked
        // first, so if both are "personal_rating", the label1 case wins.
        when {
            cellLabelData["label1"] == "personal_rating" -> {
                holder.label1.visibility = View.GONE
                holder.ratingBar.visibility = View.VISIBLE
                holder.label2.visibility = View.VISIBLE
            }
            cellLabelData["label2"] == "personal_rating" -> {
                holder.label1.visibility = View.VISIBLE
                holder.ratingBar.visibility = View.VISIBLE
                holder.label2.visibility = View.GONE
            }
            else -> {
                holder.label1.visibility = View.VISIBLE
                holder.ratingBar.visibility = View.GONE
                holder.label2.visibility = View.VISIBLE
            }
        }


        // Looks up the field whose column name equals the label1 setting. If none matches, the
        // text is cleared so a recycled holder shows no stale value.
        val fieldItem1 = Config.fieldItems.firstOrNull { it.columnName == cellLabelData["label1"] }
        if (fieldItem1 == null) {
            holder.label1.text = ""
        } else {
            if (cellLabelData["label1"] == "personal_rating") {
                // The rating is read as an integer, so the bar only shows whole steps.
                val rating = cellRowValues[fieldItem1.columnName].asInt()
                holder.ratingBar.rating = rating.toFloat()
            } else {
                val overallText = Format.cellLabelString(cellRowValues, fieldItem1)
                // Produces text such as "Director: value", built from the field's display name and
                // its formatted value.
                val formatText = fieldItem1.fieldName + ": " + overallText
                holder.label1.text = formatText
            }
        }

        // Mirrors the label1 lookup for the second slot, including writing the rating bar when the
        // setting is "personal_rating".
        val fieldItem2 = Config.fieldItems.firstOrNull { it.columnName == cellLabelData["label2"] }
        if (fieldItem2 == null) {
            holder.label2.text = ""
        } else {
            if (cellLabelData["label2"] == "personal_rating") {
                val rating = cellRowValues[fieldItem2.columnName].asInt()
                holder.ratingBar.rating = rating.toFloat()
            } else {
                val overallText = Format.cellLabelString(cellRowValues, fieldItem2)
                val formatText = fieldItem2.fieldName + ": " + overallText
                holder.label2.text = formatText
            }
        }

        // Each icon below is set to VISIBLE or GONE in every case, so a recycled holder never
        // keeps an icon from an earlier row.
        if (cellRowValues["in_3d"].asBool()) {
            holder.icon3d.visibility = View.VISIBLE
        } else {
            holder.icon3d.visibility = View.GONE
        }

        // Only the first field item whose infoLabelLocation is "icon1" is used. A blank value
        // hides the icon, just as having no such field does.
        val icon1 = Config.fieldItems.firstOrNull { it.infoLabelLocation == "icon1"}
        if (icon1 == null) {
            holder.iconOne.visibility = View.GONE
        } else {
            val iconText = cellRowValues[icon1.columnName].asString()
            if (iconText.isNotBlank()) {
                holder.iconOne.text = iconText
                holder.iconOne.visibility = View.VISIBLE
            } else {
                holder.iconOne.visibility = View.GONE
            }
        }

        // A missing quantity defaults to 1, so the badge appears only for 2 or more; for example,
        // 3 is passed into the R.string.icon_quantity format.
        val quantity = cellRowValues["quantity"].asInt(1)
        if (quantity > 1) {
            val quantityText = holder.itemView.resources.getString(R.string.icon_quantity, quantity)
            holder.iconQuantity.text = quantityText
            holder.iconQuantity.visibility = View.VISIBLE
        } else {
            holder.iconQuantity.visibility = View.GONE
        }

        // Any non-blank value in "loaned" counts as on loan.
        if (cellRowValues["loaned"].asString().isNotBlank()) {
            holder.iconLoaned.visibility = View.VISIBLE
        } else {
            holder.iconLoaned.visibility = View.GONE
        }

        // The pre-ordered icon is shown only in wishlist mode and only when the row's flag is set.
        if (CollectionData.isWishlist) {
            val preOrdered = cellRowValues["pre_ordered"].asBool()
            if (preOrdered) {
                holder.iconPreOrdered.visibility = View.VISIBLE
            } else {
                holder.iconPreOrdered.visibility = View.GONE
            }
        } else {
            holder.iconPreOrdered.visibility = View.GONE
        }

    }

    private fun bindHeader(holder: RecyclerView.ViewHolder, title: String, count: Int) {
        holder as HeaderViewHolder
        // The header text is formatted according to the field used to sort sections, which differs
        // between wishlist mode and the main collection.
        val sortColumnName = if (CollectionData.isWishlist) Config.wishlistSectionSort else Config.mainSectionSort
        // first throws NoSuchElementException if no field item has the sort column name, so the
        // sort setting must name a known field.
        val fieldItem = Config.fieldItems.first {
            it.columnName == sortColumnName
        }
        val headerLabel = Format.headerLabel(title, fieldItem)
        holder.titleLabel.text = headerLabel
        // The count is shown only when section counts are enabled; it is the sectionCount carried
        // on the header row.
        if (Config.showSectionCounts) {
            holder.countLabel.visibility = View.VISIBLE
            holder.countLabel.text = count.toString()
        } else {
            holder.countLabel.visibility = View.GONE
        }
    }

    /**
     * Finds the title and count views once per holder, so bindHeader only sets text and
     * visibility.
     */
    inner class HeaderViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val titleLabel: TextView = v.findViewById(R.id.tv_header_title)
        val countLabel: TextView = v.findViewById(R.id.tv_section_count)
    }

    /**
     * Caches every view the extended row needs so bindCell does no lookups on each bind.
     */
    inner class ItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val imageView: ImageView = v.findViewById(R.id.imageView)
        val titleLabel: TextView = v.findViewById(R.id.tv_extended_list_title)
        val subtitleLabel: TextView = v.findViewById(R.id.tv_extended_list_subtitle)
        val label1: TextView = v.findViewById(R.id.tv_extended_list_1)
        val label2: TextView = v.findViewById(R.id.tv_extended_list_2)
        val ratingBar: RatingBar = v.findViewById(R.id.rb_extended_list)
        val icon3d: TextView = v.findViewById(R.id.tv_icon_3d)
        val iconOne: TextView = v.findViewById(R.id.tv_icon_one)
        val iconQuantity: TextView = v.findViewById(R.id.tv_icon_quantity)
        val iconLoaned: TextView = v.findViewById(R.id.tv_icon_loaned)
        val iconPreOrdered: TextView = v.findViewById(R.id.tv_icon_pre_ordered)
    }

    /**
     * A compact row with only an image, title, subtitle and quantity badge; it has no labels,
     * rating bar or other icons.
     */
    inner class ListViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val imageView: ImageView = v.findViewById(R.id.iv_list_image)
        val titleTextView: TextView = v.findViewById(R.id.tv_list_title)
        val subtitleTextView: TextView = v.findViewById(R.id.tv_list_subtitle)
        val iconQuantity: TextView = v.findViewById(R.id.tv_list_icon_quantity)

        /**
         * Parses the row JSON the same way as the extended row and uses the same title, subtitle
         * and quantity rules, but binds inside the holder through the outer adapter's listener.
         */
        fun bind(item: CollectionRow) {
            val mapper = ObjectMapper()
            val tr = object : TypeReference<Map<String, Any>>() {}
            val cellRowValues: Map<String, Any> = mapper.readValue(item.jsonString, tr)

            val imageUrl = cellRowValues["image_url_1"].asString()
            Config.glideLoadImage(imageUrl, itemView.context).into(imageView)
            titleTextView.text = Format.cellTitleString(cellRowValues)
            subtitleTextView.text = Format.cellSubtitleString(cellRowValues)

            val quantity = cellRowValues["quantity"].asInt(1)
            if (quantity > 1) {
                val quantityText = itemView.resources.getString(R.string.icon_quantity, quantity)
                iconQuantity.text = quantityText
                iconQuantity.visibility = View.VISIBLE
            } else {
                iconQuantity.visibility = View.GONE
            }

            itemView.setOnClickListener {
                listener.itemSelected(adapterPosition)
            }
            itemView.setOnLongClickListener {
                listener.itemLongTouched(adapterPosition)
                true
            }
        }
    }

    /**
     * A grid tile shows only the row's first image and forwards clicks and long presses like the
     * other cells.
     */
    inner class GridViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val imageView: ImageView = v.findViewById(R.id.iv_grid_image)

        fun bind(item: CollectionRow) {
            val mapper = ObjectMapper()
            val tr = object : TypeReference<Map<String, Any>>() {}
            val cellRowValues: Map<String, Any> = mapper.readValue(item.jsonString, tr)

            val imageUrl = cellRowValues["image_url_1"].asString()
            Config.glideLoadImage(imageUrl, itemView.context).into(imageView)

            itemView.setOnClickListener {
                listener.itemSelected(adapterPosition)
            }
            itemView.setOnLongClickListener {
                listener.itemLongTouched(adapterPosition)
                true
            }

        }

    }

}
