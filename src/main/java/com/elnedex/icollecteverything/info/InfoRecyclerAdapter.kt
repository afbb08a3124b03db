/*
 * Shows one item's detail screen as a fixed list of InfoRow entries, each row filled from the
 * shared workingItem map when it binds, so a rebind after workingItem changes shows the new
 * values. The row type's enum ordinal is the view type. onCreateViewHolder maps it back to a
 * binding class, and onBindViewHolder then dispatches on that binding's class. Every tap goes to
 * ClickInterfaceListener: field rows report their field, the header reports edit, share and image
 * taps, and the last rows report move or delete.
 */
package com.elnedex.icollecteverything.info

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ItemDateAddedRowBinding
import com.elnedex.icollecteverything.databinding.ItemDeleteRowBinding
import com.elnedex.icollecteverything.databinding.ItemDescriptionRowBinding
import com.elnedex.icollecteverything.databinding.ItemInfoHeaderRowBinding
import com.elnedex.icollecteverything.databinding.ItemPagerImageViewBinding
import com.elnedex.icollecteverything.databinding.ItemRightDetailBinding
import com.elnedex.icollecteverything.databinding.ItemStarRatingRowBinding
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.InfoRow
import com.elnedex.icollecteverything.helper.InfoRowType
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.setVisible
import com.elnedex.icollecteverything.helper.workingItem

/**
 * The rows of the item view, all read from workingItem: the header (image pager, title lines, icons,
 * edit and share), one row per field, and the move and delete rows.
 */
class InfoRecyclerAdapter(private val rows: List<InfoRow>, private val listener: ClickInterfaceListener) :
    RecyclerView.Adapter<InfoRecyclerAdapter.ViewHolder>() {

    /**
     * Holds the generic ViewBinding so one holder type serves every layout; the concrete binding
     * class later tells onBindViewHolder which layout it has.
     */
    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount() = rows.size

    /**
     * The ordinal is turned back into the enum by InfoRowType.values()[viewType], so both
     * directions stay consistent as long as they use the same enum.
     */
    override fun getItemViewType(position: Int) = rows[position].type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type not listed gets the right-detail layout. DELETE_CELL and MOVE_CELL share one
        // layout and are told apart only at bind time, through row.type.
        return ViewHolder(when (InfoRowType.values()[viewType]) {
            InfoRowType.HEADER_CELL -> ItemInfoHeaderRowBinding.inflate(inflater, parent, false)
            InfoRowType.STAR_RATING_CELL -> ItemStarRatingRowBinding.inflate(inflater, parent, false)
            InfoRowType.DESCRIPTION_CELL -> ItemDescriptionRowBinding.inflate(inflater, parent, false)
            InfoRowType.DATE_ADDED_CELL -> ItemDateAddedRowBinding.inflate(inflater, parent, false)
            InfoRowType.DELETE_CELL, InfoRowType.MOVE_CELL -> ItemDeleteRowBinding.inflate(inflater, parent, false)
            else -> ItemRightDetailBinding.inflate(inflater, parent, false)
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val row = rows[position]
        val field = row.field
        // Dispatching on the binding class rather than the row type means the shared delete/move
        // layout must reread row.type to pick its text and action.
        when (val b = holder.binding) {
            is ItemInfoHeaderRowBinding -> bindHeader(b)
            is ItemStarRatingRowBinding -> {
                b.textviewTitle.text = field.fieldName
                // As an indicator the bar cannot be changed here. The column's integer becomes the
                // star count, so a stored 4 shows 4.0 stars.
                b.ratingBar.setIsIndicator(true)
                b.ratingBar.rating = workingItem[field.columnName].asInt().toFloat()
            }
            is ItemDescriptionRowBinding -> {
                b.descriptionLabel.text = Format.detailLabelString(workingItem, field)
                // The click reports the row's field, not its position.
                b.root.setOnClickListener { listener.clickedItem(field) }
            }
            is ItemDateAddedRowBinding ->
                b.dateAddedTextView.text = "${field.fieldName} ${Format.dateAddedString(workingItem[field.columnName].asString())}"
            is ItemDeleteRowBinding -> {
                // True only for MOVE_CELL; every other row that reaches this layout is treated as
                // delete.
                val move = row.type == InfoRowType.MOVE_CELL
                b.deleteTextView.setText(if (move) R.string.info_move_to_collection else R.string.info_delete_item)
                // Which callback fires is fixed when the row binds, from the same move flag as the
                // label.
                b.root.setOnClickListener { if (move) listener.clickedMove() else listener.clickedDelete() }
            }
            is ItemRightDetailBinding -> {
                b.tvTitleItemRightDetail.text = field.fieldName
                b.tvDetailItemRightDetail.text = Format.detailLabelString(workingItem, field)
                b.root.setOnClickListener { listener.clickedItem(field) }
            }
        }
    }

    private fun bindHeader(b: ItemInfoHeaderRowBinding) {
        // Reads slots image_url_1 to image_url_4 in order and drops blank ones and ones set to
        // "delete". For example, slots "a", "", "delete", "b" give ["a", "b"].
        val images = (1..4).map { workingItem["image_url_$it"].asString() }.filter { it.isNotBlank() && it != "delete" }
        // With no images left, a single empty url still gives the pager one page. That page's
        // click is ignored in ImagePagerAdapter because its url is blank.
        b.vpInfoImages.adapter = ImagePagerAdapter(images.ifEmpty { listOf("") })
        // The page indicator is attached after the pager has its adapter, so it counts the pages
        // just set.
        b.ciInfoImages.setViewPager(b.vpInfoImages)
        b.tvInfoTitle.text = Format.infoTitleString()
        b.tvInfoSubtitle.text = Format.infoSubtitleString()
        b.tvInfoExtra.text = Format.infoExtraString()
        // Uses the first configured field whose infoLabelLocation is "icon1". If none exists, the
        // text is empty and showIcon hides the view.
        val icon1 = Config.fieldItems.firstOrNull { it.infoLabelLocation == "icon1" }
        showIcon(b.tvIconOneInfo, if (icon1 == null) "" else Format.detailLabelString(workingItem, icon1))
        showIcon(b.tvIcon3dInfo, if (workingItem["in_3d"].asInt() == 1) "3D" else "")
        // A non-blank loaned value is formatted into the info_loaned_to string; a blank one hides
        // the icon.
        showIcon(b.tvIconLoanedInfo, workingItem["loaned"].asString().let { if (it.isBlank()) "" else b.root.context.getString(R.string.info_loaned_to, it) })
        showIcon(b.tvIconPreOrderedInfo, if (workingItem["pre_ordered"].asInt() == 1) b.root.context.getString(R.string.info_pre_ordered) else "")
        // Quantity shows only above 1: 3 gives "x3", while 1 or 0 hides the icon.
        showIcon(b.tvIconQuantityInfo, workingItem["quantity"].asInt().let { if (it > 1) "x$it" else "" })
        b.btnEditInfo.setOnClickListener { listener.clickedEdit() }
        b.btnShareInfo.setOnClickListener { listener.clickedShare() }
    }

    /**
     * Blank text hides the view, so each header icon appears only when its condition produced
     * text.
     */
    private fun showIcon(view: TextView, text: String) {
        view.text = text
        view.setVisible(text.isNotBlank())
    }

    /**
     * Declared inner so page clicks can reach the outer adapter's listener.
     */
    inner class ImagePagerAdapter(private val urls: List<String>) : RecyclerView.Adapter<ImagePagerAdapter.PageHolder>() {
        inner class PageHolder(val binding: ItemPagerImageViewBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = urls.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PageHolder(ItemPagerImageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            val url = urls[position]
            // Glide is asked to load every url, including the empty placeholder.
            Config.glideLoadImage(url, holder.itemView.context).into(holder.binding.image)
            // The placeholder page has a blank url, so tapping it reports nothing.
            holder.binding.image.setOnClickListener { if (url.isNotBlank()) listener.clickedImage(url) }
        }
    }
}
