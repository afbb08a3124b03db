/*
 * Shows a list for choosing the database sort field and the sort direction, with one layout for
 * each row type. getItemViewType maps each ListRow's type to a layout id, and onCreateViewHolder
 * and onBindViewHolder reuse that id as the view type to choose a holder. Field rows act as a
 * single-select group: the adapter keeps the last checked CheckBox and its position, and a click
 * writes that field's column name to Config.dbSort. The direction row restores the saved direction
 * from Paper when bound and writes later changes to Config.dbSortDirection.
 */
package com.elnedex.icollecteverything.dbsearch

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.inflate

import io.paperdb.Paper

class DatabaseSortRecyclerAdapter(private var items: MutableList<ListRow>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Shared by every field-row holder, so that a click on one row can uncheck the box that was
     * checked before it.
     */
    private var lastChecked: CheckBox? = null
    private var lastCheckedPos: Int? = null

    // RecyclerView.Adapter required overrides
    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view type ids, and every type other than HEADER or SORT_DIRECTION
        // becomes a field row.
        return when (items[position].type) {
            RowType.HEADER -> R.layout.item_group_header
            RowType.SORT_DIRECTION -> R.layout.item_sort_direction_row
            else -> R.layout.item_single_select_row
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_group_header -> HeaderViewHolder(parent.inflate(R.layout.item_group_header, false))
            R.layout.item_sort_direction_row -> DirectionViewHolder(parent.inflate(R.layout.item_sort_direction_row, false))
            else -> CheckedCellViewHolder(parent.inflate(R.layout.item_single_select_row, false))
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Field rows dereference field with !!, so every row that is not HEADER or SORT_DIRECTION must
     * carry a non-null field, or binding throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            R.layout.item_group_header -> {
                (holder as HeaderViewHolder).bind()
            }
            R.layout.item_sort_direction_row -> {
                (holder as DirectionViewHolder).bind()
            }
            else -> {
                (holder as CheckedCellViewHolder).bind(items[position].field!!)
            }
        }
    }

    // View holder classes
    inner class HeaderViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val textView: TextView = v.findViewById(R.id.tv_title_item_grouped_header)

        /**
         * The header text is hidden on every bind.
         */
        fun bind() {
            textView.visibility = View.GONE
        }
    }

    inner class DirectionViewHolder(v: View): RecyclerView.ViewHolder(v) {
        private val radioGroup: RadioGroup = v.findViewById(R.id.directionRadioGroup)

        fun bind() {
            // Check if there is a saved radio button selected
            val savedSortDirection = Paper.book().read(Config.displayName + "_db_sort_direction", "Ascending")
            // The value is read under the key Config.displayName + "_db_sort_direction" and
            // defaults to "Ascending". Any other stored value selects the descending button.
            if (savedSortDirection == "Ascending") {
                val ascendingRadioButton = radioGroup.findViewById<RadioButton>(R.id.ascendingRadioButton)
                radioGroup.check(ascendingRadioButton.id)
            } else {
                val descendingRadioButton = radioGroup.findViewById<RadioButton>(R.id.descendingRadioButton)
                radioGroup.check(descendingRadioButton.id)
            }

            // Adds a listener when checking a radio button to change the config's db sort direction value
            radioGroup.setOnCheckedChangeListener { group, checkedId ->
                val selectedRadioButton = group.findViewById<View>(checkedId) as RadioButton
                // The button's visible label is stored verbatim, so Config.dbSortDirection
                // receives whatever text the layout gives the buttons. On the first bind the
                // listener is attached after the saved state is checked, so restoring that state
                // does not write Config.
                val sortDirection = selectedRadioButton.text.toString()
                Config.dbSortDirection = sortDirection
            }
        }
    }

    inner class CheckedCellViewHolder(v: View): RecyclerView.ViewHolder(v) {
        val checkBox: CheckBox = v.findViewById(R.id.cb_single_select)

        fun bind(field: FieldItem) {
            // The checkbox shows the field's display name, while the match below and the value
            // stored in Config use columnName.
            checkBox.text = field.fieldName
            // Anchors a check to the item based on the Config's dbSort value
            checkBox.isChecked = (field.columnName == Config.dbSort)
            // Remembers the row restored as checked, so the first click on another row can uncheck
            // it.
            if (checkBox.isChecked) {
                lastChecked = checkBox
                lastCheckedPos = adapterPosition
            }

            checkBox.setOnClickListener {
                // A click on a different row moves the selection. A click on the already selected
                // row comes here after the click has already toggled the box off, so the box is
                // turned back on.
                if (lastCheckedPos == null || lastCheckedPos != adapterPosition)  {
                    // With recycled views, the remembered box can be this same view, and
                    // unchecking it would clear the new selection.
                    if (lastChecked !== checkBox) lastChecked?.isChecked = false
                    lastChecked = checkBox
                    lastCheckedPos = adapterPosition
                } else {
                    checkBox.isChecked = true // this is to ensure that you cannot uncheck a box
                }

                // The field is looked up from items at the click-time adapterPosition, not from
                // the field captured at bind time.
                val checkedField = items[adapterPosition].field!!
                Config.dbSort = checkedField.columnName
            }
        }
    }
}
