/*
 * Shows the caller's mutable list of strings, one simple text row each. The adapter holds that
 * same list, so the caller must notify the adapter after changing it.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.inflate

/**
 * The items chosen in MultiItemSearchActivity, one text row each; a long press reports the row.
 */
class MultiItemSearchRecyclerAdapter(private val items: MutableList<String>, val listener: MultiItemSearchTouchListener) :
    RecyclerView.Adapter<MultiItemSearchRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(R.layout.item_simple_text, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position]
        // The position is read when the press happens, so it matches the list after earlier
        // removals. Returning true consumes the long press.
        holder.itemView.setOnLongClickListener { listener.itemLongTouch(holder.adapterPosition); true }
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        /**
         * The row layout must contain item_simple_text_tv_title.
         */
        val textView: TextView = v.findViewById(R.id.item_simple_text_tv_title)
    }
}
