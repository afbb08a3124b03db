/*
 * Adapts a fixed grid of four image slots whose paths live in workingItem, not in the adapter.
 * Each bind reads the slot's key, loads the image through Config.glideLoadImage and wires the
 * listener callbacks.
 */
package com.elnedex.icollecteverything.infoeditviews.editimage

import android.view.ViewGroup
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate
import com.elnedex.icollecteverything.helper.workingItem

class ImageSelectRecyclerAdapter(val listener: ImageSelectListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // Always four cells, however many image_url keys workingItem holds.
        return 4
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.item_image_select, false)
        return ImageViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageViewHolder).bind()
    }

    inner class ImageViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById<ImageView>(R.id.iv_cover)

        fun bind(){
            // Position p maps to key "image_url_{p+1}"; for example, position 2 reads
            // "image_url_3".
            val urlString = workingItem["image_url_${adapterPosition + 1}"].asString()
            Config.glideLoadImage(urlString, itemView.context).into(imageView)
            imageView.setOnClickListener {
                listener.imageSelected(urlString, adapterPosition)
            }
            // The first cell cannot be long-pressed for deletion. It clears its listener
            // explicitly because a recycled holder could still carry one from another position.
            if(adapterPosition != 0) {
                imageView.setOnLongClickListener {
                    listener.imageLongClick(adapterPosition + 1)
                    true
                }
            } else {
                imageView.setOnLongClickListener(null)
            }
        }
    }

}
