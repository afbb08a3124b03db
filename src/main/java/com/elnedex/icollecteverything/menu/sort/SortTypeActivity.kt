/*
 * Shows the sort settings of the current list (wishlist or main collection) and lets each sort
 * level be changed in SortActivity. populateData turns the five sort columns in Config into field
 * names and hands the rows to SortTypeAdapter. Tapping a value row launches SortActivity through
 * sortContract, and an OK result marks changesMade and rebuilds the rows. On back, a changed
 * collection is resorted and refiltered off the main thread before RESULT_OK is returned;
 * otherwise the screen closes with no result set.
 */
package com.elnedex.icollecteverything.menu.sort

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivitySortTypeBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.DividerItemDecorator
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.SortTypeRow
import com.elnedex.icollecteverything.helper.asString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SortTypeActivity : BaseActivity() {

    private lateinit var binding: ActivitySortTypeBinding

    /**
     * Set once SortActivity returns RESULT_OK and never reset while this screen is open;
     * onBackPressed uses it to decide whether to resort and return a result.
     */
    private var changesMade = false

    /**
     * Registered as a property so it exists before the activity starts, as the result API
     * requires. A result other than OK, such as backing out of SortActivity, changes nothing.
     */
    val sortContract =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult())
        { result ->
            if (result?.resultCode == RESULT_OK) {
                changesMade = true
                // Rebuilds the rows so the changed sort level shows its new field name.
                populateData()
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySortTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_sort_type, getString(R.string.toolbar_sort_type))
        populateData()
    }

    private fun populateData() {
        val sectionSort : String
        val primarySort : String
        val secondarySort : String
        val thirdSort : String
        val fourthSort : String

        // Wishlist and main collection keep separate sort settings in Config, and
        // CollectionData.isWishlist picks which five are shown.
        if (CollectionData.isWishlist) {
            sectionSort = Config.wishlistSectionSort
            primarySort = Config.wishlistSort
            secondarySort = Config.secondaryWishlistSort
            thirdSort = Config.thirdWishlistSort
            fourthSort = Config.fourthWishlistSort
        } else {
            sectionSort = Config.mainSectionSort
            primarySort = Config.mainSort
            secondarySort = Config.secondaryMainSort
            thirdSort = Config.thirdMainSort
            fourthSort = Config.fourthMainSort
        }

        // first throws NoSuchElementException when no field item has the stored column name, so
        // every configured sort column must exist in Config.fieldItems.
        val sectionName = Config.fieldItems
            .first { it.columnName == sectionSort }.fieldName
            .asString("None")

        val primaryName = Config.fieldItems
            .first { it.columnName == primarySort }.fieldName
            .asString("None")

        val secondaryName = Config.fieldItems
            .first { it.columnName == secondarySort }.fieldName
            .asString("None")

        val thirdName = Config.fieldItems
            .first { it.columnName == thirdSort }.fieldName
            .asString("None")

        val fourthName = Config.fieldItems
            .first { it.columnName == fourthSort }.fieldName
            .asString("None")

        // Row order fixes positions: 0 header, 1 section, 2 footer, 3 to 6 primary to fourth, 7
        // footer. Only STRING_CELL rows are clickable, so only section, primary, second, third and
        // fourth reach SortActivity.
        val sectionData = listOf(
            SortTypeRow(RowType.HEADER),
            SortTypeRow(
                RowType.STRING_CELL,
                "section",
                "Section Sort",
                sectionName
            ),
            SortTypeRow(
                RowType.FOOTER,
                "section",
                "Items with the same value will be grouped together and put into sections"
            ),
            SortTypeRow(
                RowType.STRING_CELL,
                "primary",
                "Primary Sort",
                primaryName
            ),
            SortTypeRow(
                RowType.STRING_CELL,
                "second",
                "Secondary Sort",
                secondaryName
            ),
            SortTypeRow(
                RowType.STRING_CELL,
                "third",
                "Third Sort",
                thirdName
            ),
            SortTypeRow(
                RowType.STRING_CELL,
                "fourth",
                "Fourth Sort",
                fourthName
            ),
            SortTypeRow(
                RowType.FOOTER,
                "item",
                "Items within each section will be sorted based on the values selected"
            )
        )

        val rv = binding.rvSortType
        var drawable = AppCompatResources.getDrawable(rv.context, R.drawable.divider)!!
        rv.addItemDecoration(DividerItemDecorator(drawable))
        rv.layoutManager = LinearLayoutManager(this)

        // The position indexes sectionData, the same list given to the adapter, so tapping
        // position 3 sends sort_type "primary".
        val listener = object : SortTypeTouchListener {
            override fun itemSelected(position: Int) {
                val intent = Intent(this@SortTypeActivity, SortActivity::class.java)
                intent.putExtra(
                    "sort_type",
                    sectionData[position].sortType
                )
                sortContract.launch(intent)
            }
        }
        rv.adapter = SortTypeAdapter(sectionData, listener)
    }

    override fun onBackPressed() {
        if (changesMade) {
            CoroutineScope(Dispatchers.Main).launch {
                val loadingDialog = LoadingDialog(this@SortTypeActivity)
                loadingDialog.showLoadingDialog("Sorting...")

                // Sorting and filtering run on the default dispatcher so the main thread stays
                // free while the dialog shows; the code after withContext waits for both to
                // finish.
                withContext(Dispatchers.Default) {
                    CollectionData.updateSortValues(
                        this@SortTypeActivity
                    )
                    CollectionData.applyFilters(
                        CollectionData.isWishlist,
                        this@SortTypeActivity
                    )

                    loadingDialog.dismissDialog()
                }

                val returnIntent = Intent()
                returnIntent.putExtra("request", Constants.SORT)
                // The result must be set before the activity finishes, or the caller does not
                // receive it; the request extra tells the caller that the sort menu returned.
                setResult(RESULT_OK, returnIntent)
                // Closes the screen only after sorting is done, so the caller gets the updated
                // collection.
                super@SortTypeActivity.onBackPressed()
            }
        } else
            super.onBackPressed()
    }
}
