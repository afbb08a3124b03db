/*
 * Lets the user pick one secondary sort field and a sort direction, and stores both in Config for
 * either the wishlist or the main collection, depending on CollectionData.isWishlist. onCreate
 * builds the row list and hands it to SecondarySortRecyclerAdapter. The adapter's listener then
 * writes the chosen column name straight into Config.
 */
package com.elnedex.icollecteverything.menudrawer

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider

class SecondarySortActivity : BaseActivity() {

    var listItems: MutableList<ListRow> = mutableListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secondary_sort)
        // The first three rows are a header, the direction row and another header, so field rows
        // start at position 3.
        listItems.addAll(
            0,
            mutableListOf(
                ListRow(RowType.HEADER, ""),
                (ListRow(RowType.SORT_DIRECTION, "")),
                ListRow(RowType.HEADER, "")
            )
        )

        //sortable fields, excluding multi-select and multi-name types
        val fieldItems = Config.fieldItems
        // Each field row carries its FieldItem, which the tap listener relies on when it
        // dereferences field with !!.
        listItems.addAll(
            fieldItems.filter { it.canSort && it.viewType != "multiselect" && it.viewType != "multiselectsearch"  && it.viewType != "multiplenamesearch" }
                .map { ListRow(RowType.CHECKED_CELL, it.fieldName, it) })


        //RecyclerView
        val mainRecyclerView = findViewById<RecyclerView>(R.id.secondarySortRecyclerView)
        mainRecyclerView.addDivider()
        mainRecyclerView.layoutManager = LinearLayoutManager(this)
        mainRecyclerView.adapter = SecondarySortRecyclerAdapter(
            listItems,
            object : SecondarySortTouchListener {
                override fun itemSelected(position: Int) {
                    val field = listItems[position].field!!
                    if(CollectionData.isWishlist) Config.secondaryWishlistSort = field.columnName
                    else   Config.secondaryMainSort = field.columnName
                }
            })


    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }
}
