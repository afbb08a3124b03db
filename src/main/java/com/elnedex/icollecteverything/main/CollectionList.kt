/*
 * Both list tabs build their view from the rows the subclass supplies. showRows picks a
 * three-column grid or a plain list from Config.collectionLayout, fits an adapter that reports
 * taps back through MainTouchListener, and ties a letter index to the section headers. A tap
 * parses the row's JSON into the shared workingItem and opens the info screen. A long-press offers
 * delete, or on the wishlist also a move, run on the IO dispatcher. Every successful change ends
 * in listChanged.
 */
package com.elnedex.icollecteverything.main

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.CollectionRow
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.readValue
import com.elnedex.icollecteverything.helper.workingItem
import com.elnedex.icollecteverything.info.InfoActivity
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import com.reddit.indicatorfastscroll.FastScrollerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * What the collection and the wishlist tabs share: the rows in the chosen layout (a grid keeps
 * section headers a full row wide), the fast scroller over the section headers, tap to view an
 * item and long-press for its quick actions.
 */
abstract class CollectionListFragment : Fragment(), MainTouchListener {

    protected abstract val rows: List<CollectionRow>

    /** Called after an item was deleted or moved. */
    protected abstract fun listChanged()

    protected fun showRows(recyclerView: RecyclerView, fastScroller: FastScrollerView) {
        // The list is captured once, so the span lookup and the fast-scroll indicator read the
        // same rows the adapter was given, even if rows later returns a new list.
        val items = rows
        recyclerView.layoutManager = if (Config.collectionLayout == "Grid") {
            GridLayoutManager(requireContext(), 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Headers take all three spans, so each section starts on its own line; a
                    // header followed by four items gives item rows of 3 and 1 under it.
                    override fun getSpanSize(position: Int) = if (items[position].rowType == RowType.HEADER) 3 else 1
                }
            }
        } else {
            LinearLayoutManager(requireContext())
        }
        recyclerView.adapter = MainRecyclerAdapter(items, this)
        fastScroller.setupWithRecyclerView(recyclerView, { position ->
            val row = items[position]
            // Only headers get an indicator, their title's first character uppercased. Items
            // return null and get no letter.
            if (row.rowType == RowType.HEADER) FastScrollItemIndicator.Text(row.headerTitle.take(1).uppercase()) else null
        })
    }

    override fun itemSelected(position: Int) {
        // Positions come from the adapter and can be stale after a change, so out-of-range
        // positions and header taps are ignored.
        val row = rows.getOrNull(position) ?: return
        if (row.rowType == RowType.HEADER) return
        workingItem = ObjectMapper().readValue<MutableMap<String, Any?>>(row.jsonString)
        startActivityForResult(Intent(requireContext(), InfoActivity::class.java), Constants.INFO_VIEW)
    }

    override fun itemLongTouched(position: Int) {
        val row = rows.getOrNull(position) ?: return
        if (row.rowType == RowType.HEADER) return
        // The labels double as the dispatch key below: any choice other than "Delete" is taken as
        // the move.
        val options = if (CollectionData.isWishlist) arrayOf("Move to Collection", "Delete") else arrayOf("Delete")
        MaterialAlertDialogBuilder(requireContext(), R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setItems(options) { _, which ->
                if (options[which] == "Delete") deleteItem(row) else moveToCollection(row)
            }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }

    private fun deleteItem(row: CollectionRow) {
        // The context is taken on the main thread before launching, since requireContext throws
        // once the fragment is detached.
        val context = requireContext()
        CoroutineScope(Dispatchers.IO).launch {
            val result = CollectionData.deleteItem(row.itemId, context)
            withContext(Dispatchers.Main) {
                if (result["result"] == "success") listChanged()
            }
        }
    }

    private fun moveToCollection(row: CollectionRow) {
        val context = requireContext()
        // moveWishlistItem takes no item argument and works on workingItem, so workingItem must be
        // set before the launch.
        workingItem = ObjectMapper().readValue<MutableMap<String, Any?>>(row.jsonString)
        CoroutineScope(Dispatchers.IO).launch {
            val result = CollectionData.moveWishlistItem(context)
            withContext(Dispatchers.Main) {
                if (result == "success") listChanged() else
                    Helper.showSimpleAlert("Move Failed", "The item could not be moved to your collection. Please try again.", context)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == Constants.INFO_VIEW && resultCode == Activity.RESULT_OK) listChanged()
    }
}
