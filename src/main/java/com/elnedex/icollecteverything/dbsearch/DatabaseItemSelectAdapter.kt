/*
 * Shows database search results as a list that mixes section header rows with item rows, and
 * reports a tapped item back through an ItemSelectListener. getItemViewType maps each row's
 * RowType to a layout id, onCreateViewHolder uses that id to pick the holder, and onBindViewHolder
 * switches on the same id to bind the row. Item rows carry a map of field values; their image and
 * three text lines are filled according to settings held in Config.
 */
package com.elnedex.icollecteverything.dbsearch

import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.DbSearchItemSelectRow
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate

class DatabaseItemSelectAdapter(private var items: List<DbSearchItemSelectRow>,
                                 val listener: ItemSelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the layout resource id itself, so any id other than the header layout
        // makes an item row.
        return when (viewType) {
            R.layout.item_section_header -> HeaderViewHolder(parent.inflate(R.layout.item_section_header))
            else -> DatabaseItemViewHolder(parent.inflate(R.layout.item_database_search, false))
        }
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            RowType.HEADER -> R.layout.item_section_header
            else -> R.layout.item_database_search
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_section_header -> {
                holder as HeaderViewHolder
                holder.bind(items[position])
            }

            else -> {
                // Rows that are not headers are expected to hold a map of field name to value in
                // item, and the cast to that map is unchecked.
                onBindItemCell(holder, items[position].item as Map<String, Any>)
            }
        }
    }

    private fun onBindItemCell(holder: RecyclerView.ViewHolder, item: Map<String, Any>) {
        holder as DatabaseItemViewHolder
        // The image comes from the image_url_1 entry, turned into a string and handed to the Glide
        // request that Config builds.
        Config.glideLoadImage(item["image_url_1"].asString(), holder.itemView.context).into(holder.imageView)
        // Config.dbCellData is looked up with the keys 1, 2 and 3, one per text line; a missing
        // entry hides that line instead of giving it text.
        val cell1 = Config.dbCellData[1]
        if (cell1 == null) {
            holder.textView1.visibility = View.GONE
        } else {
            holder.textView1.text = Format.detailLabelString(item, cell1, false)
        }
        val cell2 = Config.dbCellData[2]
        if (cell2 == null) {
            holder.textView2.visibility = View.GONE
        } else {
            holder.textView2.text = Format.detailLabelString(item, cell2, false)
        }
        val cell3 = Config.dbCellData[3]
        if (cell3 == null) {
            holder.textView3.visibility = View.GONE
        } else {
            holder.textView3.text = Format.detailLabelString(item, cell3, false)
        }
    }

    class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val titleLabel: TextView = v.findViewById(R.id.tv_header_title)
        private val countLabel: TextView = v.findViewById(R.id.tv_section_count)

        fun bind(item: DbSearchItemSelectRow) {
            // The count label is hidden because these headers show only a title.
            titleLabel.text = Format.headerLabel(item.headerTitle, item.field)
            countLabel.visibility = View.GONE
        }
    }

    inner class DatabaseItemViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val imageView: ImageView = v.findViewById(R.id.imageView)
        val textView1: TextView = v.findViewById(R.id.textView1)
        val textView2: TextView = v.findViewById(R.id.textView2)
        val textView3: TextView = v.findViewById(R.id.textView3)

        init {
            // The row is read at adapterPosition when the tap happens, so the click follows the
            // row the holder currently shows, not the one it was first bound to.
            v.setOnClickListener {
                listener.itemSelected(items[adapterPosition].item as Map<String, Any>)
            }
        }
    }

}
