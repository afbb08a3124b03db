/*
 * Binds the achievement list to two row layouts. PROGRESS rows use the progress layout with a bar
 * and count, and every other row uses the simple layout. Each bind finds the icon by drawable name
 * and then asks Achievements.achievementAlreadyEarned about the row. Earned rows get a full-colour
 * icon and the achievement's own border. Unearned rows get a greyscale icon and a grey background.
 */
package com.elnedex.icollecteverything.achievements

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.inflate
import com.elnedex.icollecteverything.helper.setVisible

class AchievementRecyclerAdapter(val items: List<Achievement>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is the layout id returned by getItemViewType, so any value other than the
        // progress layout falls back to the simple holder.
        return if (viewType == R.layout.item_achievement_progress) {
            ProgressViewHolder(parent.inflate(R.layout.item_achievement_progress, false))
        } else {
            SimpleViewHolder(parent.inflate(R.layout.item_achievement_simple, false))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Using the layout resource id as the view type keeps this method and onCreateViewHolder in
     * agreement without separate constants.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].type) {
            Achievement.AchievementRowType.PROGRESS -> R.layout.item_achievement_progress
            else -> R.layout.item_achievement_simple
        }
    }

    /**
     * The casts depend on getItemViewType having chosen the holder class from the same type. If
     * the two when blocks drift apart, a cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (items[position].type) {
            Achievement.AchievementRowType.PROGRESS -> {
                (holder as ProgressViewHolder).bind(items[position])
            }
            else -> {
                (holder as SimpleViewHolder).bind(items[position])
            }
        }
    }

    /**
     * Builds a new drawable on every call: light-grey fill with a 4-pixel dark-grey stroke.
     */
    fun greyBackground(): GradientDrawable {
        val shape = GradientDrawable().apply {
            this.shape = GradientDrawable.RECTANGLE
            color = ColorStateList.valueOf(Color.LTGRAY)
            setStroke(4, ColorStateList.valueOf(Color.DKGRAY))
        }

        return shape
    }

    inner class SimpleViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        private val contentView: LinearLayout = v.findViewById(R.id.ll_achiev_simple)
        private val tvTitle: TextView = v.findViewById(R.id.tv_title_achiev_simple)
        private val tvDescription: TextView = v.findViewById(R.id.tv_description_achiev_simple)
        private val ivIcon: ImageView = v.findViewById(R.id.iv_icon_achiev_simple)

        fun bind(item: Achievement) {
            tvTitle.text = item.title
            tvDescription.text = item.description

            val imageResource = "@drawable/${item.image}"
            // getIdentifier resolves a name such as "@drawable/trophy" against this package. An
            // unknown name returns 0, which leaves the icon without an image.
            val resourceId = itemView.context.resources.getIdentifier(imageResource, null, itemView.context.packageName)
            ivIcon.setImageResource(resourceId)

            val matrix = ColorMatrix()
            // Saturation 1 leaves colours unchanged, and saturation 0 turns every pixel grey. Both
            // branches set the filter and the background, because a recycled holder keeps the
            // previous row's values.
            if (Achievements.achievementAlreadyEarned(item.id)) {
                matrix.setSaturation(1f)
                ivIcon.colorFilter = ColorMatrixColorFilter(matrix)
                contentView.background = item.background
            } else {
                matrix.setSaturation(0f)
                ivIcon.colorFilter = ColorMatrixColorFilter(matrix)
                contentView.background = greyBackground()
            }
        }
    }

    inner class ProgressViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        private val contentView: LinearLayout = v.findViewById(R.id.ll_achiev_progress)
        private val tvTitle: TextView = v.findViewById(R.id.tv_title_achiev_progress)
        private val tvDescription: TextView = v.findViewById(R.id.tv_description_achiev_progress)
        private val ivIcon: ImageView = v.findViewById(R.id.iv_icon_achiev_progress)
        private val progressBar: ProgressBar = v.findViewById(R.id.pb_achiev_progress)
        private val progressTextView: TextView = v.findViewById(R.id.tv_progress_achiev_progress)

        fun bind(item: Achievement) {
            tvTitle.text = item.title
            tvDescription.text = item.description

            val imageResource = "@drawable/${item.image}"
            val resourceId = itemView.context.resources.getIdentifier(
                imageResource, null, itemView.context.packageName
            )
            ivIcon.setImageResource(resourceId)

            // The bar and count are visible only while the achievement is unearned. Visibility is
            // set on every bind, because a recycled view may have been hidden by an earned row.
            progressBar.setVisible(!Achievements.achievementAlreadyEarned(item.id))
            progressTextView.setVisible(!Achievements.achievementAlreadyEarned(item.id))

            if (!Achievements.achievementAlreadyEarned(item.id)) {
                // max is set before progress because ProgressBar clamps progress to the current
                // max.
                progressBar.max = item.itemCount
                // The id "saved_5_wishlist_items" reads the wishlist counter, and every other
                // progress achievement reads the total item count. For example, itemCount 10 with
                // a total of 12 stores progress 10.
                progressBar.progress =
                    if (item.id == "saved_5_wishlist_items") CollectionData.wishlistCount else Achievements.totalItems
                // Reading progressBar.progress gets the clamped value, so the text never shows
                // more than itemCount. In the example above it is built from 10 and 10, not 12.
                progressTextView.text = itemView.context.resources.getString(
                    R.string.progress_text,
                    progressBar.progress,
                    item.itemCount
                )
            }

            val matrix = ColorMatrix()
            // Same colouring as the simple row, applied after the progress part so that it is set
            // on every bind.
            if (Achievements.achievementAlreadyEarned(item.id)) {
                matrix.setSaturation(1f)
                ivIcon.colorFilter = ColorMatrixColorFilter(matrix)
                contentView.background = item.background
            } else {
                matrix.setSaturation(0f)
                ivIcon.colorFilter = ColorMatrixColorFilter(matrix)
                contentView.background = greyBackground()
            }
        }
    }
}
