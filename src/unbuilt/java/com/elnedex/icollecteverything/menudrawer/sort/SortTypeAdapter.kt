/*
 * Adapts a list of SortTypeRow values to a RecyclerView with three row kinds. A header, a
 * right-detail cell showing a setting's title and value, and a footer with explanatory text. Each
 * row's layout resource id doubles as its view type, so getItemViewType, onCreateViewHolder and
 * onBindViewHolder must agree on the same three ids. Taps on detail cells are forwarded by
 * position to the SortTypeTouchListener.
 */
package com.elnedex.icollecteverything.menudrawer.sort

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.SortTypeRow
import com.elnedex.icollecteverything.helper.inflate

class SortTypeAdapter(
    private var items: List<SortTypeRow>,
    val listener: SortTypeTouchListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Unknown view types fall back to a detail cell. This matches getItemViewType, which maps
        // every row type other than HEADER and FOOTER to the detail layout.
        return when (viewType) {
            R.layout.item_right_detail -> DetailCellViewHolder(
                parent.inflate(
                    R.layout.item_right_detail
                )
            )

            R.layout.item_group_header -> HeaderCellViewHolder(
                parent.inflate(
                    R.layout.item_group_header
                )
            )

            R.layout.item_group_footer -> FooterCellViewHolder(
                parent.inflate(
                    R.layout.item_group_footer
                )
            )

            else -> DetailCellViewHolder(
                parent.inflate(
                    R.layout.item_right_detail
                )
            )
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            RowType.HEADER -> R.layout.item_group_header
            RowType.FOOTER -> R.layout.item_group_footer

            else -> {
                R.layout.item_right_detail
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Dispatch uses the holder's view type, so each cast holds only while onCreateViewHolder
        // builds the matching class for that id.
        when (holder.itemViewType) {
            R.layout.item_group_header -> {
                (holder as HeaderCellViewHolder).bind()
            }

            R.layout.item_group_footer -> {
                (holder as FooterCellViewHolder).bind(items[position])
            }

            else -> {
                (holder as DetailCellViewHolder).bind(items[position])
            }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class HeaderCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val textView: TextView =
            v.findViewById(R.id.tv_title_item_grouped_header) as TextView

        fun bind() {
            // The header row keeps its space in the list, but its title text is hidden.
            textView.visibility = View.INVISIBLE
        }
    }

    inner class DetailCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val textView: TextView =
            v.findViewById(R.id.tv_title_item_right_detail) as TextView
        private val detailTextView: TextView =
            v.findViewById(R.id.tv_detail_item_right_detail) as TextView

        fun bind(item: SortTypeRow) {
            textView.text = item.title
            detailTextView.text = item.value

            // adapterPosition is read at click time rather than captured at bind time, so the
            // listener gets the row's current position.
            itemView.setOnClickListener {
                listener.itemSelected(adapterPosition)
            }
        }
    }


    inner class FooterCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val textView: TextView =
            v.findViewById(R.id.tv_item_grouped_footer) as TextView
        private val dividerView: View = v.findViewById(R.id.div_item_grouped_header)

        fun bind(item: SortTypeRow) {
            textView.text = item.title

            // Only the footer in the last row hides its divider. With the seven rows the activity
            // builds, that is position 6.
            if (adapterPosition == items.size - 1) {
                dividerView.visibility = View.INVISIBLE
            }
        }
    }

}
