/*
 * Shows each string in features as one multi-line text row; the sale screen reuses this adapter
 * under a type alias with its own list.
 */
package com.elnedex.icollecteverything.inapp

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.databinding.ItemMultiLineRowBinding

/**
 * The list of what a purchase unlocks, one feature per row (R.string.unlock_features split on ", ").
 */
class UnlockUnlimitedRecyclerAdapter(val features: List<String>) :
    RecyclerView.Adapter<UnlockUnlimitedRecyclerAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemMultiLineRowBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemMultiLineRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = features.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Rows are bound by position, so the list's order is the display order, and this class
        // never changes the list.
        holder.binding.tvMultiLine.text = features[position]
    }
}
