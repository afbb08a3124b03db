/*
 * Renders navigation drawer rows, where each MenuDrawerRow's type selects one of three layouts: a
 * group header, a footer or a plain text row. getItemViewType returns the layout resource id
 * itself, and onCreateViewHolder and onBindViewHolder compare against those same ids to choose and
 * cast the holder, so all three must change together or the casts fail. The footer takes its
 * content from User and string resources rather than from its row. Only plain text rows react to
 * taps, and they pass their row id to the MenuTouchListener.
 */
package com.elnedex.icollecteverything.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ItemGroupHeaderBinding
import com.elnedex.icollecteverything.databinding.ItemSimpleTextBinding
import com.elnedex.icollecteverything.databinding.MenuDrawerFooterBinding
import com.elnedex.icollecteverything.helper.MenuDrawerRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.User

/**
 * With the default empty list, getItemCount returns zero and the drawer shows no rows.
 */
class NavigationDrawerRecyclerAdapter(
    private val items: List<MenuDrawerRow> = emptyList(),
    val listener: MenuTouchListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Header, footer or plain list item depending on the type
        return if (viewType == R.layout.item_group_header) {
            val binding = ItemGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            HeaderViewHolder(binding)
        } else if (viewType == R.layout.menu_drawer_footer) {
            val binding = MenuDrawerFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            FooterViewHolder(binding)
        } else {
            val binding = ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            ListItemViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Every type other than HEADER or FOOTER falls back to the text row.
     */
    override fun getItemViewType(position: Int): Int {
        // Returns the layout passed based on what item in the list we are creating
        return when (items[position].type) {
            RowType.HEADER -> R.layout.item_group_header
            RowType.FOOTER -> R.layout.menu_drawer_footer
            else -> R.layout.item_simple_text
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Here you take your items list and populate those views with all the data.
        when (holder.itemViewType) {
            R.layout.item_group_header -> {
                (holder as HeaderViewHolder).bind(items[position])
            }
            R.layout.menu_drawer_footer -> {
                (holder as FooterViewHolder).bind()
            }
            else -> {
                (holder as ListItemViewHolder).bind(items[position])
            }
        }
    }

    inner class FooterViewHolder(private val binding: MenuDrawerFooterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Takes no row, so a footer row's own fields are never read.
         */
        fun bind() {
            if (User.isLoggedIn()) {
                binding.tvUser.text = itemView.context.getString(R.string.logged_in_as, User.user)
            } else {
                binding.tvUser.visibility = View.GONE
            }

            // The version is a literal passed into the version format string.
            binding.tvVersion.text = itemView.context.getString(R.string.version, "8.0.1")
            binding.tvDataProvidedBy.text = itemView.context.getString(R.string.data_provided_by)
        }
    }

    inner class HeaderViewHolder(private val binding: ItemGroupHeaderBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MenuDrawerRow) {
            binding.tvTitleItemGroupedHeader.visibility = View.VISIBLE
            // Headers show the row's detail, while text rows show its title.
            binding.tvTitleItemGroupedHeader.text = item.detail
        }
    }

    inner class ListItemViewHolder(private val binding: ItemSimpleTextBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: MenuDrawerRow) {
            binding.itemSimpleTextTvTitle.text = item.title

            // The listener is replaced on every bind, and the lambda captures that bind's item. A
            // recycled holder therefore reports the id of the row it currently shows.
            itemView.setOnClickListener {
                listener.menuItemSelected(item.id)
            }
        }
    }
}
