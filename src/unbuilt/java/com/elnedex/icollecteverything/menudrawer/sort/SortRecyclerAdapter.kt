/*
 * Draws the sort choice rows and turns taps into SortTouchListener calls. Each row's view type is
 * its layout resource id, so getItemViewType, onCreateViewHolder and onBindViewHolder agree
 * through that id. Any row type other than SORT_DIRECTION or CHECKED_CELL falls back to a header.
 * Checked state is read from Config on each bind rather than stored in the rows, and only the last
 * checked box is tracked to keep a single selection between taps. Positions passed back are
 * adapter positions, which equal indices in items.
 */
package com.elnedex.icollecteverything.menudrawer.sort

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.inflate

class SortRecyclerAdapter(
    private var items: List<ListRow>,
    private var sortType: String,
    val listener: SortTouchListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * The checkbox view last bound or tapped as selected; it is unchecked when another row is
   * chosen.
   */
  private var lastChecked: CheckBox? = null

  /**
   * Adapter position of that checkbox, compared with the tapped position to detect a repeat tap.
   */
  private var lastCheckedPos: Int? = null

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      R.layout.item_single_select_row -> CheckedCellViewHolder(
          parent.inflate(R.layout.item_single_select_row))

      R.layout.item_sort_direction_row -> SortDirectionViewHolder(
          parent.inflate(R.layout.item_sort_direction_row))

      else -> HeaderViewHolder(parent.inflate(R.layout.item_group_header))
    }
  }

  override fun getItemCount(): Int = items.size


  override fun getItemViewType(position: Int): Int {
    return when (items[position].type) {
      RowType.SORT_DIRECTION -> R.layout.item_sort_direction_row

      RowType.CHECKED_CELL -> R.layout.item_single_select_row

      else -> R.layout.item_group_header
    }
  }


  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    when (holder.itemViewType) {
      // Field rows bind their FieldItem and headers bind their text. The direction row reads its
      // state from Config instead.
      R.layout.item_single_select_row -> onBindCheckedCell(holder, items[position].field)

      R.layout.item_sort_direction_row -> (holder as SortDirectionViewHolder).bind()

      else -> onBindHeader(holder, items[position].string)
    }
  }

  private fun onBindCheckedCell(holder: RecyclerView.ViewHolder, fieldItem: FieldItem?) {
    (holder as CheckedCellViewHolder)

    // A null field leaves the box's text and check state as they were, but the click listener
    // below is still attached.
    if (fieldItem != null) {

      holder.checkbox.text = fieldItem.fieldName

      // Checked only when this field's column name equals the saved setting for the current list
      // and sort type. An unknown sort type leaves every box unchecked.
      holder.checkbox.isChecked = if (CollectionData.isWishlist()) {
        when (sortType) {
          "primary" -> Config.getWishlistSort() == fieldItem.columnName
          "section" -> Config.getWishlistSectionSort() == fieldItem.columnName
          "secondary" -> Config.getSecondaryWishlistSort() == fieldItem.columnName
          else -> false
        }
      } else {
        when (sortType) {
          "primary" -> Config.getMainSort() == fieldItem.columnName
          "section" -> Config.getMainSectionSort() == fieldItem.columnName
          "secondary" -> Config.getSecondaryMainSort() == fieldItem.columnName
          else -> false
        }
      }

      // Records the selected box as it is bound, so the first tap on another row can uncheck it.
      if (holder.checkbox.isChecked) {
        lastChecked = holder.checkbox
        lastCheckedPos = holder.adapterPosition
      }
    }

    // A CheckBox toggles itself on click, so this handler restores single selection; without it, a
    // repeat tap on the checked row would leave it unchecked.
    holder.checkbox.setOnClickListener {
      val lastChecked = lastCheckedPos
      val currentPosition = holder.adapterPosition

      // Tapping the already selected row keeps it checked
      if (lastChecked != null && lastChecked == currentPosition) {
        holder.checkbox.isChecked = true
      } else {
        // Unchecks the previous box and remembers the new one. For example, moving from position 3
        // to 5 clears 3 and stores 5.
        this@SortRecyclerAdapter.lastChecked?.isChecked = false
        this@SortRecyclerAdapter.lastChecked = holder.checkbox
        this@SortRecyclerAdapter.lastCheckedPos = holder.adapterPosition
      }

      // Called for repeat taps too, so the activity saves and closes either way.
      listener.itemSelected(holder.adapterPosition)
    }
  }

  private fun onBindHeader(holder: RecyclerView.ViewHolder, headerText: String?) {
    (holder as HeaderViewHolder)

    // Null or blank text leaves the header view's visibility and text untouched.
    headerText?.let {
      if (it.isNotBlank()) {
        holder.textView.visibility = View.VISIBLE
        holder.textView.text = it
      }
    }
  }

  inner class CheckedCellViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val checkbox: CheckBox = v.findViewById(R.id.cb_single_select)
  }

  inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    val textView: TextView = v.findViewById(R.id.tv_title_item_grouped_header)
  }

  inner class SortDirectionViewHolder(v: View) : RecyclerView.ViewHolder(v) {
    private val radioGroup: RadioGroup = v.findViewById(R.id.directionRadioGroup)

    fun bind() {
      // Section sorts read their own direction, and every other sort type reads the list's primary
      // direction, matching where directionSelected writes.
      val sortDirection = if (CollectionData.isWishlist()) {
        if (sortType == "section") {
          Config.getWishlistSectionSortDirection()
        } else {
          Config.getWishlistSortDirection()
        }
      } else {
        if (sortType == "section") {
          Config.getMainSectionSortDirection()
        } else {
          Config.getMainSortDirection()
        }
      }

      // Any stored value other than Ascending, including an unset one, checks Descending.
      if (sortDirection == "Ascending") {
        val button = radioGroup.findViewById<RadioButton>(R.id.ascendingRadioButton)
        radioGroup.check(button.id)
      } else {
        val button = radioGroup.findViewById<RadioButton>(R.id.descendingRadioButton)
        radioGroup.check(button.id)
      }

      // Attached after the stored direction is checked. It reports the chosen button's label, so
      // that label is the value saved to Config and later compared with Ascending.
      radioGroup.setOnCheckedChangeListener { group, checkedId ->
        val direction = group.findViewById<RadioButton>(checkedId).text.toString()

        listener.directionSelected(direction)
      }
    }
  }
}
