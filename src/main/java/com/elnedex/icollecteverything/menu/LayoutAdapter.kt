/*
 * Shows layout names as checkbox rows that behave as a single choice, starting with the row whose
 * text equals Config.collectionLayout. The adapter remembers the last checked box and its position
 * across binds and clicks. Clicking another row unchecks the remembered box, clicking the checked
 * row keeps it checked, and every click reports the row's adapter position to the listener.
 */
package com.elnedex.icollecteverything.menu

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.databinding.ItemSingleSelectRowBinding
import com.elnedex.icollecteverything.helper.Config

class LayoutAdapter(
    val items: List<String>,
    val listener: LayoutTouchListener
) : RecyclerView.Adapter<LayoutAdapter.ViewHolder>() {
    /**
     * Box and position of the current choice, set when a checked row is bound or clicked; null
     * until then.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos: Int? = null

    inner class ViewHolder(val binding: ItemSingleSelectRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSingleSelectRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.binding.cbSingleSelect.text = items[position]
        holder.binding.cbSingleSelect.isChecked = (items[position] == Config.collectionLayout)
        if (holder.binding.cbSingleSelect.isChecked) {
            lastChecked = holder.binding.cbSingleSelect
            lastCheckedPos = holder.adapterPosition
        }

        holder.binding.cbSingleSelect.setOnClickListener {
            // A click toggles the box before this runs, so clicking the already chosen row would
            // clear it; the else branch sets it back on.
            if (lastCheckedPos == null || lastCheckedPos != holder.adapterPosition) {
                lastChecked?.isChecked = false
                lastChecked = holder.binding.cbSingleSelect
                lastCheckedPos = holder.adapterPosition
            } else {
                holder.binding.cbSingleSelect.isChecked = true
            }
            listener.itemSelected(holder.adapterPosition)
        }

    }
}
