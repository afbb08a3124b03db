/*
 * Shows each string from items as a simple text row. Taps and long presses are passed to the
 * listener as the row's position in items.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.inflate

class SingleItemSearchRecyclerAdapter(private val items: List<String>, val listener: SingleItemSearchTouchListener): RecyclerView.Adapter<SingleItemSearchRecyclerAdapter.ViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return SingleItemSearchRecyclerAdapter.ViewHolder(parent.inflate(R.layout.item_simple_text, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = items[position]
        // The position is captured at bind time and used by the listener as an index into items.
        holder.itemView.setOnClickListener { listener.itemSelected(position) }
        // Returning true consumes the long press, so a normal tap is not also delivered.
        holder.itemView.setOnLongClickListener { listener.itemLongTouch(position); true }
    }

    class ViewHolder(v: View): RecyclerView.ViewHolder(v)
    {
        val textView: TextView = v.findViewById(R.id.item_simple_text_tv_title)
    }
}
