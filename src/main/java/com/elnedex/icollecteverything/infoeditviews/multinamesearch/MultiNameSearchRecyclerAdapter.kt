/*
 * Shows each map in items as a one-line text row formatted by Format.personName, and forwards taps
 * and long presses to the listener as the row's adapter position, so the listener has to map that
 * position back to its own data.
 */
package com.elnedex.icollecteverything.infoeditviews.multinamesearch

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.inflate

class MultiNameSearchRecyclerAdapter(
    private val items: List<Map<String, Any>>,
    val listener: MultiNameSearchTouchListener
) : RecyclerView.Adapter<MultiNameSearchRecyclerAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(parent.inflate(R.layout.item_simple_text, false))
    override fun getItemCount(): Int = items.size
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.textView.text = Format.personName(items[position])
        holder.itemView.setOnClickListener{
            listener.itemSelected(position)
        }
        holder.itemView.setOnLongClickListener {
            listener.itemLongTouched(position)
            // Returning true marks the long press as handled, so a click is not also delivered for
            // the same touch.
            true
        }
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val textView: TextView = v.findViewById(R.id.item_simple_text_tv_title)
    }

}
