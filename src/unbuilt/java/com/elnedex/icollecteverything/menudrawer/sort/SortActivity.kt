/*
 * Lets the user pick which field orders the main collection or the wishlist, and for non-secondary
 * sorts which direction, based on the sort_type extra. onCreate builds one flat list of header,
 * direction and field rows and hands it to SortRecyclerAdapter, which calls back through
 * SortTouchListener. A field tap writes that field's column name to the Config setting for the
 * current list kind and sort type, sets RESULT_OK and closes the screen. A direction change writes
 * the direction and sets RESULT_OK but keeps the screen open. The caller learns of any change only
 * through RESULT_OK, with no data attached.
 */
package com.elnedex.icollecteverything.menudrawer.sort

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString

class SortActivity : BaseActivity(), SortTouchListener {

  /**
   * Rows in display order. Adapter positions index straight into this list, so the header rows
   * shift every field row down.
   */
  var listItems = mutableListOf<ListRow>()

  /**
   * Expected to be primary, section or secondary. Any other value saves no field choice, though a
   * direction change still goes to the primary direction setting.
   */
  var sortType = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_sort)

    val title = getString(R.string.toolbar_sort)
    setupToolbar(R.id.tb_sort, title)

    sortType = intent.getStringExtra("sort_type").asString()

    // The secondary sort has no direction row
    if (sortType != "secondary") {

      // A primary or section list starts with a blank header, the direction row and the prompt, so
      // its first field lands at position 3. The secondary list has only the prompt, so its first
      // field is at position 1.
      val headerRows: MutableList<ListRow> = mutableListOf(
          ListRow(RowType.HEADER, ""),
          ListRow(RowType.SORT_DIRECTION, ""),
          ListRow(RowType.HEADER, "Choose a $sortType sort option below."))

      listItems.addAll(0, headerRows)
    } else {
      listItems.add(ListRow(RowType.HEADER, "Choose a $sortType sort option below."))
    }

    // The wishlist shows sortable fields outside the personal section, then appends pre_ordered.
    // The main list shows sortable fields and drops wishlist-only ones.
    val sortRows: MutableList<ListRow> = if (CollectionData.isWishlist()) {
      val wishlistFields =
          Config.fieldItems.filter { it.canSort && it.section != "personal" }

      val rows = wishlistFields.map { ListRow(RowType.CHECKED_CELL, it.fieldName, it) }.toMutableList()

      // pre_ordered is added even if it is not sortable. If it is also sortable and not personal,
      // it appears twice.
      val preOrdered = Config.fieldItems.firstOrNull { it.columnName == "pre_ordered" }

      preOrdered?.let {
        rows.add(ListRow(RowType.CHECKED_CELL, it.fieldName, it))
      }

      rows
    } else {
      val mainFields =
          Config.fieldItems.filter { it.canSort && !it.wishlistOnly }

      mainFields.map { ListRow(RowType.CHECKED_CELL, it.fieldName, it) }.toMutableList()
    }

    listItems.addAll(sortRows)

    val rv = findViewById<RecyclerView>(R.id.sortRecyclerView)
    rv.addDivider()
    rv.layoutManager = LinearLayoutManager(this)
    rv.adapter = SortRecyclerAdapter(listItems, sortType, this)
  }

  /**
   * Refreshes the rows so checks and radio buttons show the current Config values, and passes
   * RESULT_OK on to this screen's own caller.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (resultCode == Activity.RESULT_OK) {
      val rv = findViewById<RecyclerView>(R.id.sortRecyclerView)
      rv.adapter?.notifyDataSetChanged()
      setResult(Activity.RESULT_OK)
      Achievements.showAchievementBanner("used_secondary_sort", this)
    }
  }

  override fun itemSelected(position: Int) {
    // Resolves the field by matching the row's display text against fieldName; first throws if no
    // field has that name. Only field rows call back with a position, so header rows never reach
    // here.
    val fieldItem: FieldItem = Config.fieldItems.first { it.fieldName == listItems[position].string }
    val field = listItems[position].field

    if (CollectionData.isWishlist()) {
      when (sortType) {
        "primary" -> Config.setWishlistSort(fieldItem.columnName)
        "section" -> Config.setWishlistSectionSort(fieldItem.columnName)
        "secondary" -> Config.setSecondaryWishlistSort(fieldItem.columnName)
      }
    } else {
      when (sortType) {
        "primary" -> Config.setMainSort(fieldItem.columnName)
        "section" -> Config.setMainSectionSort(fieldItem.columnName)
        "secondary" -> Config.setSecondaryMainSort(fieldItem.columnName)
      }
    }

    // Set on every tap, including a re-tap of the current choice, so the caller re-sorts before
    // this screen finishes.
    setResult(Activity.RESULT_OK)

    finish()
  }

  /**
   * direction is the tapped radio button's text. Section sorts keep their own direction, while
   * primary and any other type share the list's main direction setting.
   */
  override fun directionSelected(direction: String) {
    if (CollectionData.isWishlist()) {
      if (sortType == "section") {
        Config.setWishlistSectionSortDirection(direction)
      } else {
        Config.setWishlistSortDirection(direction)
      }
    } else {
      if (sortType == "section") {
        Config.setMainSectionSortDirection(direction)
      } else {
        Config.setMainSortDirection(direction)
      }
    }

    // The screen stays open, so later taps can still change the settings.
    setResult(Activity.RESULT_OK)
  }
}
