/*
 * Shows a list of country names for one field and returns the chosen name to the calling screen.
 * The list is built from every available locale's country name, items the user saved earlier, and
 * the field's own values. Rows are grouped under letter headers, with the device's current country
 * pinned at the top. Names added through the options menu are appended to a stored list in Paper,
 * and the list is rebuilt in place. Picking a row, or pressing the clear button, goes through
 * onFinished, which sets RESULT_OK and closes the screen.
 */
package com.elnedex.icollecteverything.infoeditviews

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.icollecteverything.helper.Constants
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityCountrySelectBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import io.paperdb.Paper
import java.text.Normalizer
import java.util.Locale

class CountrySelectActivity : BaseActivity() {

    private lateinit var binding: ActivityCountrySelectBinding
    var fieldItem = FieldItem()
    /**
     * Holds the deduplicated names without the current country; the add dialog checks it for
     * duplicates.
     */
    private var allItems = listOf<String>()
    /**
     * populateData clears and refills this same list rather than replacing it. The row click
     * callback and the fast scroller both read it by adapter position.
     */
    var listItems = mutableListOf<ListRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCountrySelectBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The caller must pass a FieldItem under "fieldItem", because the toolbar, populateData
        // and the menu all read it.
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem

        setupToolbar(R.id.tb_country_select, fieldItem.fieldName)

        populateData()

        val linearLayoutManager = LinearLayoutManager(this)
        binding.rvCountrySelect.layoutManager = linearLayoutManager
        binding.rvCountrySelect.adapter = CountrySelectAdapter(
            listItems,
            fieldItem,
            object : CountrySelectTouchListener {
                override fun itemSelected(position: Int) {
                    onFinished(listItems[position].string)
                }
            }
        )

        // With the default scroller off, the callback below stops any fling and jumps so the
        // chosen row sits at the top with zero offset.
        binding.ibCountrySelect.setUseDefaultScroller(false)
        binding.ibCountrySelect.itemIndicatorSelectedCallbacks += object : FastScrollerView.ItemIndicatorSelectedCallback {
            override fun onItemIndicatorSelected(
                indicator: FastScrollItemIndicator,
                indicatorCenterY: Int,
                itemPosition: Int
            ) {
                binding.rvCountrySelect.stopScroll()
                linearLayoutManager.scrollToPositionWithOffset(itemPosition, 0)
            }
        }
        // Each indicator comes from the row's NFD form, so accents split off. For example,
        // "Österreich" becomes "O" plus a combining mark, and the indicator is "O". Header rows
        // hold the lowercase group key, so they yield the same letter.
        binding.ibCountrySelect.setupWithRecyclerView(binding.rvCountrySelect, { position ->
            val firstChar = Normalizer.normalize(listItems[position].string, Normalizer.Form.NFD)
            // The first two rows are the current-location header and entry
            if (position <= 1) {
                FastScrollItemIndicator.Icon(R.drawable.ic_near_me)
            } else {
                FastScrollItemIndicator.Text(
                    firstChar.substring(0,1).uppercase(Locale.getDefault())
                )
            }
        })

        // An empty string is returned as the value to clear the field.
        binding.btnClearCountrySelect.setOnClickListener {
            onFinished("")
        }
    }

    private fun populateData() {
        listItems.clear()
        // The key is configType, columnName and "_items" joined by underscores; when nothing is
        // stored yet, the result is an empty list.
        val savedData = Paper.book().read<MutableList<String>>(Config.configType + "_" + fieldItem.columnName + "_items", mutableListOf())!!
        val current = Locale.getDefault().displayCountry
        listItems.add(ListRow(RowType.SECTION_HEADER, "Current Location", fieldItem))
        listItems.add(ListRow(RowType.STRING_CELL, current, fieldItem))
        // Blank names are dropped, and so is the current country, so it appears only in the pinned
        // top row. Names that come from several sources appear once.
        allItems =
            (Locale.getAvailableLocales().map { it.displayCountry } + savedData + fieldItem.values).filter { it.trim().isNotBlank() && it != current }.distinct()
        listItems.addAll(
            allItems.map {
                ListRow(RowType.STRING_CELL, it, fieldItem)
            }.groupBy {
                // Rows are keyed by their lowercased base first letter, so "Oman" and "Österreich"
                // share the group "o".
                Normalizer.normalize(it.string, Normalizer.Form.NFD).substring(0, 1).lowercase(Locale.ROOT)
            }.toSortedMap().flatMap {
                listOf(ListRow(RowType.SECTION_HEADER, it.key, fieldItem)).toMutableList()+it.value.sortedBy { item -> item.string.lowercase(
                    Locale.ROOT) }
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The add action is only offered when the field is addable.
        if (fieldItem.addable) {
            menuInflater.inflate(R.menu.add_menu, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.btn_add -> {
                showEditTextAlert(getString(R.string.title_add_item), getString(R.string.message_add_item))
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showEditTextAlert(title: String, message: String) {
        val view = EditText(this)
        view.gravity = Gravity.CENTER_HORIZONTAL
        // The keyboard request is posted so that it runs after the focus change has been handled.
        view.onFocusChangeListener =
            View.OnFocusChangeListener { _, _ ->
                view.post {
                    val imm =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }
            }
        view.requestFocus()
        val dialog = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setView(view)
            .setPositiveButton(getString(R.string.button_add)) { _, _ ->
                if (allItems.contains(view.text.toString())) {
                    Helper.showSimpleAlert(
                        getString(R.string.title_duplicate),
                        getString(R.string.message_duplicate), this
                    )
                } else {
                    // The stored list is read fresh, appended to and written back, then the rows
                    // are rebuilt and the adapter is told that all data changed.
                    val moreItems = Paper.book()
                        .read<MutableList<String>>(Config.configType + "_" + fieldItem.columnName + "_items", arrayListOf())!!
                    moreItems.add(view.text.toString())
                    Paper.book()
                        .write(Config.configType + "_" + fieldItem.columnName + "_items", moreItems)
                    populateData()
                    binding.rvCountrySelect.adapter!!.notifyDataSetChanged()
                }
            }
            .setNegativeButton(getString(R.string.dialog_cancel)) { dialogInterface, _ ->
                dialogInterface.cancel()
            }
            .create()
        dialog.show()
        // The button is disabled only after show(), since the dialog creates its buttons when it
        // is shown. Typing non-blank text enables it again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        view.addTextChangedListener(afterTextChanged = {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = !it.isNullOrBlank()
        })
    }

    /**
     * The result carries the chosen value, the same FieldItem and Constants.STRING_RESULT, so the
     * caller can tell which field it answers.
     */
    fun onFinished(value: String) {
        val intent = Intent()
        intent.putExtra("data", value)
        intent.putExtra("fieldItem", fieldItem)
        intent.putExtra("request", Constants.STRING_RESULT)
        setResult(RESULT_OK, intent)
        finish()
    }
}
