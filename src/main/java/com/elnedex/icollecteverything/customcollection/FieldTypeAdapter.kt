/*
 * Lists plain option strings in a two-text row, showing the title on the left and, for three known
 * date styles, a preview of the current date on the right. The activity supplies the strings. Each
 * bind formats the date again at bind time, and a row tap passes the raw string back through the
 * listener.
 */
package com.elnedex.icollecteverything.customcollection

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.inflate
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class FieldTypeAdapter(val items: List<String>, val listener: FieldStyleTouchListener):
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflate(R.layout.item_right_detail, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The cast holds because onCreateViewHolder only ever builds this ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(items[position], listener)
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        private val textView: TextView = itemView.findViewById(R.id.tv_title_item_right_detail)
        private val detailTextView: TextView = itemView.findViewById(R.id.tv_detail_item_right_detail)

        fun bind(item: String, listener: FieldStyleTouchListener) {
            textView.text = item
            // Matching is exact and case-sensitive, so only "Full", "Year" and "Month and Year"
            // get a preview; any other string leaves the detail view's text unchanged.
            when(item) {
                "Full" -> {
                    // MEDIUM is the locale's mid-length date style, so the preview's layout
                    // depends on the device locale.
                    val dateTimeFormat =
                        DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                    val currentFullDate = dateTimeFormat.format(Date())
                    detailTextView.text = currentFullDate
                }

                "Year" -> {
                    val sDateFormat = SimpleDateFormat("yyyy", Locale.getDefault())
                    val currentYear = sDateFormat.format(Date())
                    detailTextView.text = currentYear
                }

                "Month and Year" -> {
                    // MMM gives the locale's short month name, followed by the four-digit year.
                    val sDateFormat = SimpleDateFormat("MMM yyyy", Locale.getDefault())
                    val currentMonthYear = sDateFormat.format(Date())
                    detailTextView.text = currentMonthYear
                }
            }

            itemView.setOnClickListener { listener.itemSelected(item) }
        }
    }
}
