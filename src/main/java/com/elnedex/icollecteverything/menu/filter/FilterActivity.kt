/*
 * Builds the list of filterable fields for the database search, the wishlist or the collection,
 * depending on the from_activity extra, and shows it through FilterRecyclerAdapter beneath a reset
 * row. Tapping a field launches FilterItemSelectActivity through startForResult. When that
 * activity returns with request FILTER_SELECT, changesMade is set and the counts are redrawn. The
 * flag survives recreation through the saved-instance bundle. onBackPressed reads it: the database
 * path only reports DATABASE_SEARCH_FILTER, while other callers get CollectionData.applyFilters
 * run under a loading dialog before the FILTER result is set.
 */
package com.elnedex.icollecteverything.menu.filter

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityFilterBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Lists the fields that can be filtered and opens a per-field picker for each one. Filters are
 * applied or reported back to the caller when the user leaves with Back or resets them.
 */
class FilterActivity : BaseActivity() {

    private lateinit var binding: ActivityFilterBinding

    /**
     * Set only when a picker reports FILTER_SELECT, and decides in onBackPressed whether anything
     * is returned or applied.
     */
    private var changesMade: Boolean = false

    /**
     * Value of the from_activity extra, or 0 when it is absent; it selects the field set, the
     * filter map read by the adapter and the map cleared on reset, and it is forwarded to each
     * picker.
     */
    var fromActivity = 0

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity is started; other result codes or requests leave the list untouched.
     */
    val startForResult =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result?.resultCode == RESULT_OK) {
                val intentData = result.data
                val request = intentData?.getIntExtra("request", 0)
                if (request == Constants.FILTER_SELECT) {
                    changesMade = true
                    // Whole-list refresh so every detail cell rereads its selected count from the
                    // Config map.
                    binding.filterRecyclerView.adapter?.notifyDataSetChanged()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restoring the flag means a rotation after picking a filter still applies the changes on
        // Back.
        changesMade = savedInstanceState?.getBoolean("changesMade", false) ?: false
        binding = ActivityFilterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        /** Set up toolbar */
        setupToolbar(R.id.tb_filter, getString(R.string.toolbar_filter))

        /** Get fromActivity */
        fromActivity = intent.getIntExtra("from_activity", 0)

        /** Get field items that can be filtered on */
        val fieldItems = if (fromActivity == Constants.DATABASE_ITEM_SELECT) {
            // The database search lists fields by dbCanFilter alone and does not check isHidden.
            Config.fieldItems
                .filter { it.dbCanFilter }
                .map { ListRow(RowType.DETAIL_CELL, it.fieldName, it) }
                .toMutableList()
        } else {
            if (CollectionData.isWishlist) {
                // The wishlist shows visible filterable fields outside the "personal" section,
                // then appends the pre_ordered field at the end; nothing is appended when no field
                // has that column name.
                val filterItems = Config.fieldItems
                    .filter { !it.isHidden && it.canFilter && it.section != "personal" }
                    .map { ListRow(RowType.DETAIL_CELL, it.fieldName, it) }.toMutableList()
                val lastItem = Config.fieldItems
                    .firstOrNull { it.columnName == "pre_ordered" }
                lastItem?.let {
                    filterItems.add(ListRow(RowType.DETAIL_CELL, lastItem.fieldName, lastItem))
                }
                filterItems
            } else {
                // The collection excludes wishlistOnly fields; the trailing toMutableList lets the
                // reset rows be inserted below.
                Config.fieldItems
                    .filter { !it.isHidden && it.canFilter && !it.wishlistOnly }
                    .map { ListRow(RowType.DETAIL_CELL, it.fieldName, it) }
            }.toMutableList()
        }

        /** Create the filter options list of ListRow objects */
        fieldItems.addAll(
            0, arrayListOf(
                ListRow(RowType.HEADER, ""),
                ListRow(RowType.STRING_CELL, "Reset All Filters"),
                ListRow(RowType.HEADER, "")
            )
        )

        /** Configure the recycler view */
        binding.filterRecyclerView.apply {
            addDivider()
            layoutManager = LinearLayoutManager(this@FilterActivity)
            // Positions reported by the listener index into fieldItems, which includes the three
            // leading rows, so the adapter and this lookup must share the same list.
            adapter = FilterRecyclerAdapter(fieldItems, fromActivity, object : FilterTouchListener {
                override fun itemSelected(position: Int) {
                    val listItem = fieldItems[position]
                    // The reset row is recognised by its text, so its label and this comparison
                    // must stay identical.
                    if (listItem.string == "Reset All Filters") {
                        // Reset clears either the database map or the current collection's or
                        // wishlist's filters, then closes at once without going through
                        // onBackPressed.
                        CoroutineScope(Dispatchers.Main).launch {
                            if (fromActivity == Constants.DATABASE_ITEM_SELECT) {
                                Config.dbFilterItems = linkedMapOf()
                            } else {
                                CollectionData.clearFilters(this@apply.context,
                                    CollectionData.isWishlist)
                            }
                            // Unlike the Back paths, reset sets no request extra.
                            setResult(RESULT_OK)
                            finish()
                        }
                    } else {
                        // The picker receives the chosen FieldItem and the same fromActivity, so
                        // it edits the same filter map.
                        Intent(this@FilterActivity, FilterItemSelectActivity::class.java).apply {
                            putExtra("fieldItem", listItem.field)
                            putExtra("fromActivity", fromActivity)
                            startForResult.launch(this)
                        }
                    }
                }
            })
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("changesMade", changesMade)
    }

    override fun onBackPressed() {
        if (changesMade) {
            if (fromActivity == Constants.DATABASE_ITEM_SELECT) {
                val returnIntent = Intent()
                returnIntent.putExtra("request", Constants.DATABASE_SEARCH_FILTER)
                setResult(RESULT_OK, returnIntent)
                super.onBackPressed()
            } else {
                // Apply the filter changes
                CoroutineScope(Dispatchers.Main).launch {
                    // The dialog is shown before applyFilters runs and is dismissed only after the
                    // result is set.
                    val progressDialog = LoadingDialog(this@FilterActivity).apply {
                        showLoadingDialog("Applying Filters...")
                    }
                    // The first argument is true only when fromActivity equals 2043.
                    CollectionData.applyFilters(
                        fromActivity == 2043,
                        this@FilterActivity
                    )
                    setResult(RESULT_OK, Intent().putExtra("request", Constants.FILTER))
                    progressDialog.dismissDialog()
                    // Calling back navigation only after setResult ensures the caller receives the
                    // FILTER request.
                    super.onBackPressed()
                }
            }
        } else {
            // With no changes, the activity closes without setting a result.
            super.onBackPressed()
        }
    }
}
