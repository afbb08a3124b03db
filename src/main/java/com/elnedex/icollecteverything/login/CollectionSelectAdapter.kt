/*
 * Draws the collection list with two kinds of rows and uses the layout resource id itself as the
 * view type. Ordinary rows show the display name and an icon looked up among the drawables as
 * ic_<iconName>, which is inverted through a color matrix in night mode. Tapping an ordinary row
 * passes its display name to the listener. Footer rows are inflated but never bound.
 */
package com.elnedex.icollecteverything.login

import android.content.res.Configuration
import android.graphics.ColorMatrixColorFilter
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionSelectRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.inflate

class CollectionSelectAdapter(
    val items: List<CollectionSelectRow>,
    val listener: CollectionSelectListener
    ): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * A 4x5 color matrix that maps each color channel c to 255 - c and leaves alpha as it is; for
     * example, red 200 becomes 55.
     */
    private val NEGATIVE = floatArrayOf(
        -1.0f, 0.0f, 0.0f, 0.0f, 255.0f,
        0.0f, -1.0f, 0.0f, 0.0f, 255.0f,
        0.0f, 0.0f, -1.0f, 0.0f, 255.0f,
        0.0f, 0.0f, 0.0f, 1.0f, 0.0f
    )

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
       // Must match the ids that getItemViewType returns, since those ids choose the layout.
       return if (viewType == R.layout.item_collection_select_footer)
           FooterViewHolder(parent.inflate(R.layout.item_collection_select_footer, false))
        else
           ViewHolder(parent.inflate(R.layout.item_left_image_row, false))
    }

    override fun getItemViewType(position: Int): Int = when (items[position].rowType) {
        RowType.FOOTER ->
            R.layout.item_collection_select_footer
        else ->
            R.layout.item_left_image_row
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Non-footer positions get the item_left_image_row type, so their holder is a ViewHolder.
        if (items[position].rowType != RowType.FOOTER)
            (holder as CollectionSelectAdapter.ViewHolder).bind(items[position])
    }

    /**
     * Inner so that bind can reach the adapter's NEGATIVE matrix and listener.
     */
    inner class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        val imageView: ImageView = view.findViewById(R.id.iv_collection_select)
        val textView: TextView = view.findViewById(R.id.tv_title_collection_select)
        fun bind(item: CollectionSelectRow){
            val iconName = item.iconName
            // getIdentifier returns 0 when no drawable has that name.
            val id: Int = itemView.resources.getIdentifier("ic_${iconName}", "drawable", itemView.context.packageName)
            imageView.setImageResource(id)
            val mode = imageView.context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
            if (mode == Configuration.UI_MODE_NIGHT_YES)
                imageView.colorFilter = ColorMatrixColorFilter( NEGATIVE )
            textView.text = item.displayName
            itemView.setOnClickListener {
                listener.itemSelected(item.displayName)
            }
        }
    }

    class FooterViewHolder(view: View): RecyclerView.ViewHolder(view)
}
