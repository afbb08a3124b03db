/*
 * Lists AccountRow entries. HEADER rows inflate the group-header layout and all other rows use the
 * simple text layout, with the layout resource id used as the view type. Text rows are aligned and
 * coloured according to their id, and a tap sends that id to AccountTouchListener.
 */
package com.elnedex.icollecteverything.menu.account

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ItemGroupHeaderBinding
import com.elnedex.icollecteverything.databinding.ItemSimpleTextBinding
import com.elnedex.icollecteverything.helper.AccountRow
import com.elnedex.icollecteverything.helper.RowType

class AccountRecyclerAdapter(private val items: List<AccountRow> = emptyList(),
                             val listener: AccountTouchListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when(viewType) {
            R.layout.item_group_header -> HeaderViewHolder(
                ItemGroupHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> ListItemViewHolder(
                ItemSimpleTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    /**
     * Every row type except HEADER maps to the simple text layout, matching the else branch of
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int) =
        when(items[position].type) {
            RowType.HEADER -> R.layout.item_group_header
            else -> R.layout.item_simple_text
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder.itemViewType) {
            R.layout.item_group_header -> (holder as HeaderViewHolder).bind(items[position])
            else -> (holder as ListItemViewHolder).bind(items[position])
        }
    }

    override fun getItemCount() = items.size
    inner class ListItemViewHolder(private val binding: ItemSimpleTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: AccountRow) {
            with(binding) {
                itemSimpleTextTvTitle.text = item.title

                // Gravity is set on every branch because holders are reused. For example,
                // change_password and change_email align to the start, while log_out and any other
                // id are centred.
                when(item.id) {
                    "change_password" -> itemSimpleTextTvTitle.gravity = Gravity.START
                    "change_email" -> itemSimpleTextTvTitle.gravity = Gravity.START
                    "log_out" -> {
                        // log_out is the only id that gets red text.
                        itemSimpleTextTvTitle.gravity = Gravity.CENTER
                        itemSimpleTextTvTitle.setTextColor(Color.RED)
                    }
                    else -> itemSimpleTextTvTitle.gravity = Gravity.CENTER
                }
            }

            itemView.setOnClickListener {
                // The row's id string is passed instead of its position, so the listener picks its
                // action by id, for example "log_out".
                listener.itemSelected(item.id)
            }
        }
    }

    inner class HeaderViewHolder(private val binding: ItemGroupHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Header rows bind nothing from the AccountRow.
         */
        fun bind(item: AccountRow) {
        }
    }
}
