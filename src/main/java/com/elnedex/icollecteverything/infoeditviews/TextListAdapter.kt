/*
 * Binds the given ArrayList into simple text rows and forwards taps and long presses to
 * TextListTouchListener as positions; the caller owns the list and the notify calls.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.inflate

/**
 * The field's earlier entries, most recent first: a tap picks one, a long press offers to delete it.
 * Rows report their current adapter position, since deleting uses notifyItemRemoved without a rebind.
 */
class TextListAdapter(private val items: ArrayList<String>, val listener: TextListTouchListener) :
    RecyclerView.Adapter<TextListAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(parent.inflate(R.layout.item_simple_text, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position]
        // adapterPosition is read at click time rather than captured from the bind position.
        holder.itemView.setOnClickListener { listener.itemSelected(holder.adapterPosition) }
        // Returning true consumes the long press, so the click listener above does not also fire.
        holder.itemView.setOnLongClickListener { listener.itemLongTouch(holder.adapterPosition); true }
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView = v.findViewById(R.id.item_simple_text_tv_title)
    }
}
