/*
 * Lists the visible fields a user can search by. Tapping one stores its column name as either the
 * wishlist or the collection search key, chosen by CollectionData.isWishlist. It then returns
 * RESULT_OK to the caller and closes.
 */
package com.elnedex.icollecteverything.main

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem

class CollectionSearchByActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_search_by)

        setupToolbar(R.id.tb_change_main, "Search By")

        // Hidden fields and fields with any of these five view types are excluded, so only the
        // remaining fields are offered.
        val items = Config.fieldItems.filter { it.isVisible && it.viewType !in arrayOf("drilldown", "toggle", "dateadded", "currencypicker", "datepicker") }

        val collectionSearchByRV = findViewById<RecyclerView>(R.id.rv_collectionSearchBy)
        collectionSearchByRV.layoutManager = LinearLayoutManager(this)

        val adapter = CollectionSearchByAdapter(items, object : CollectionSearchByListener {
            override fun itemSelected(item: FieldItem) {
                // Wishlist and collection keep separate search keys, so picking in one mode leaves
                // the other unchanged.
                if (CollectionData.isWishlist) {
                    Config.wishlistSearchBy = item.columnName
                } else {
                    Config.collectionSearchBy = item.columnName
                }
                // RESULT_OK tells the launching screen a field was chosen. Backing out without a
                // tap keeps the Activity's default canceled result.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        collectionSearchByRV.adapter = adapter
    }

}
