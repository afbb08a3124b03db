/*
 * Lets the user choose how the wishlist or the main collection is sorted, then saves new sort keys
 * for every stored item of that list when the screen is left. onCreate builds the row list and
 * passes it to SortRecyclerAdapter, with this activity as the touch listener. A tap goes to
 * itemSelected, which stores a column name in Config or opens SecondarySortActivity.
 * onActivityResult refreshes the rows when that screen returns OK. onBackPressed reads the primary
 * and secondary columns from Config, so it only reflects choices made before the user backs out.
 */
package com.elnedex.icollecteverything.menudrawer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.helper.AppDataBase
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.ListRow
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.addDivider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SortActivity : BaseActivity(), SortTouchListener {

    /**
     * Rows shown by the adapter. itemSelected indexes this list by adapter position, so its order
     * must match the order on screen.
     */
    var listItems: MutableList<ListRow> = ArrayList<ListRow>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sort)
        setupToolbar(R.id.tb_sort, getString(R.string.toolbar_sort))
        // Five fixed rows come first, so field rows start at index 5. itemSelected finds the
        // "Secondary Sort" row by this exact text.
        var items = arrayOf(ListRow(RowType.HEADER, ""), ListRow(RowType.SORT_DIRECTION, ""), ListRow(RowType.HEADER, ""),
            ListRow(RowType.DETAIL_CELL, "Secondary Sort"), ListRow(RowType.HEADER, "Choose a primary sort option below."))
        listItems.addAll(0, items.toList())

        // Primary sort options: the sortable fields of the current list
        var itemsList = mutableListOf<ListRow>()
        if (CollectionData.isWishlist) {
            // The wishlist offers sortable fields from every section except "personal".
            var wishlistItems = Config.fieldItems.filter { it.canSort && it.section != "personal" }
            var list = wishlistItems.map { ListRow(RowType.CHECKED_CELL, it.fieldName, it) }.toMutableList()
            // The wishlist also offers the pre-ordered field
            Config.fieldItems.firstOrNull { it.columnName == "pre_ordered" }?.let {
                list.add(ListRow(RowType.CHECKED_CELL, it.fieldName, it))
            }
            itemsList = list
        } else {
            // The collection leaves out fields that belong only to the wishlist.
            var items = Config.fieldItems.filter { it.canSort && !it.wishlistOnly }
            itemsList = items.map { ListRow(RowType.CHECKED_CELL, it.fieldName, it) }.toMutableList()
        }
        listItems.addAll(itemsList)
        var recyclerView = findViewById<RecyclerView>(R.id.sortRecyclerView)
        recyclerView.addDivider()
        var linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = SortRecyclerAdapter(listItems, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // requestCode is not checked, so any OK result refreshes the rows, passes OK on to the
        // caller and shows the achievement banner.
        if (resultCode == Activity.RESULT_OK) {
            var recyclerView = findViewById<RecyclerView>(R.id.sortRecyclerView)
            recyclerView.adapter?.notifyDataSetChanged()
            setResult(Activity.RESULT_OK)
            Achievements.showAchievementBanner("used_secondary_sort", this)
        }
    }

    override fun itemSelected(position: Int) {
        // Taps on header rows do nothing.
        if (listItems[position].type != RowType.HEADER) {
            if (listItems[position].string == "Secondary Sort") {
                val intent = Intent(this, SecondarySortActivity::class.java)
                startActivityForResult(intent, 1011)
            } else {
                // The row is matched to a Config field by display name. first throws if no field
                // has that name.
                var item = Config.fieldItems.first { it.fieldName == listItems[position].string }
                var field = listItems[position].field
                if (CollectionData.isWishlist) {
                    Config.wishlistSort = item.columnName
                } else {
                    Config.mainSort = item.columnName
                }
            }
        }
    }

    override fun onBackPressed() {
        // The dialog is shown on the main thread. The database work then moves to
        // Dispatchers.Default so the UI is not blocked.
        CoroutineScope(Dispatchers.Main).launch {
            var loadingDialog = LoadingDialog(this@SortActivity)
            loadingDialog.showLoadingDialog("Sorting...")
            withContext(Dispatchers.Default) {
                var database = AppDataBase.getInstance(this@SortActivity)
                var items = if (CollectionData.isWishlist) database.itemDao().getWishlist() else database.itemDao().getCollection()

                items.forEach {
                    var item = it
                    if (CollectionData.isWishlist) {
                        var gson = GsonBuilder().create().fromJson(it.jsonString, JsonObject::class.java)
                        // A "title" sort uses the formatted title text. Any other column uses the
                        // JSON encoding of that property. For example, 5 becomes 5, while "Blue"
                        // keeps its quotes as "Blue".
                        item.sortJson = if (Config.wishlistSort == "title") Format.cellTitleStringGson(gson) else Gson().toJson(gson.get(Config.wishlistSort))
                        item.secondarySortJson = if (Config.secondaryWishlistSort == "title") Format.cellTitleStringGson(gson) else Gson().toJson(gson.get(Config.secondaryWishlistSort))
                    } else {
                        var gson = GsonBuilder().create().fromJson(it.jsonString, JsonObject::class.java)
                        item.sortJson = if (Config.mainSort == "title") Format.cellTitleStringGson(gson) else Gson().toJson(gson.get(Config.mainSort))
                        item.secondarySortJson = if (Config.secondaryMainSort == "title") Format.cellTitleStringGson(gson) else Gson().toJson(gson.get(Config.secondaryMainSort))
                    }
                }
                // The items are written back only after every item has its new keys.
                database.itemDao().insertAll(items)
            }
            // The in-memory list is re-sorted after the keys are saved, back on the main thread.
            CollectionData.sortCollectionDb(CollectionData.isWishlist, this@SortActivity)
            loadingDialog.dismissDialog()
            setResult(Activity.RESULT_OK)
            // Closing waits until saving and sorting are done. setResult runs first, so the caller
            // receives OK.
            super.onBackPressed()
        }
    }
}
