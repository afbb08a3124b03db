/*
 * Backs a RecyclerView list of fields being customized, which mixes an add row with editable field
 * rows. getItemViewType returns a layout id for each row type, onCreateViewHolder inflates that
 * same layout, and onBindViewHolder casts the holder based on the row's type, so these mappings
 * must stay in step. Taps and delete presses go to the CustomizeFieldsTouchListener. onItemMove
 * reorders items and Config.workingFieldItems the same way, then notifies the view and the
 * listener.
 */
package com.elnedex.icollecteverything.customcollection

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.EditCustomRow
import com.elnedex.icollecteverything.helper.EditCustomRowType
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.inflate
import java.util.Collections

class CustomizeFieldsAdapter(val items: List<EditCustomRow>, val context: Context, val listener:CustomizeFieldsTouchListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This row only forwards taps to listener.addItemSelected.
     */
    inner class AddViewHolder(view: View): RecyclerView.ViewHolder(view) {

        fun bind() {
            itemView.setOnClickListener {
                listener.addItemSelected()
            }
        }
    }

    inner class EditViewHolder(view: View): RecyclerView.ViewHolder(view) {
        private val editTextView: TextView = view.findViewById(R.id.tv_title)
        private val deleteImageView: ImageView = view.findViewById(R.id.deleteImage)

        fun bind(item: FieldItem) {
            editTextView.text = item.fieldName
            // The first field cannot be edited or deleted
            if(adapterPosition == 0) {
                // Holders are recycled, so a holder bound earlier at another position must have
                // its click listener cleared here.
                itemView.setOnClickListener(null)
                // INVISIBLE hides the delete icon but keeps its space in the layout.
                deleteImageView.visibility = View.INVISIBLE
            }else{
                itemView.setOnClickListener {
                    listener.editItemSelected(item)
                }
                deleteImageView.visibility = View.VISIBLE
                deleteImageView.setOnClickListener {
                    // adapterPosition is read at tap time, so it reflects any moves made since
                    // binding.
                    listener.deleteSelected(adapterPosition)
                }
            }

        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup, viewType:
            Int): RecyclerView.ViewHolder {

        return if(viewType == R.layout.list_item_add){
            AddViewHolder(parent.inflate(R.layout.list_item_add, false))
        }else {
            EditViewHolder(parent.inflate(R.layout.list_item_edit_custom, false))
        }
    }

    override fun getItemCount() = items.size

    // Layout ids double as view types
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return when(item.type) {
            EditCustomRowType.ADD_CELL -> {
                R.layout.list_item_add
            }
            else -> {
                R.layout.list_item_edit_custom
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when(item.type) {
            EditCustomRowType.ADD_CELL -> (holder as AddViewHolder).bind()
            else -> (holder as EditViewHolder).bind(items[position].field)
        }
    }

    fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            // Adjacent swaps carry the item one step at a time: moving from 1 to 3 swaps (1,2) and
            // then (2,3), which shifts the rows in between up by one.
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        // Removing the item and then inserting it at toPosition gives the same order as the swap
        // chain, which keeps workingFieldItems aligned with items.
        val item = Config.workingFieldItems[fromPosition]
        Config.workingFieldItems.remove(item)
        Config.workingFieldItems.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
        listener.itemMoved()
    }
}
