/*
 * Shows the collection layout choices as a single-select list. When one is tapped, it stores that
 * name in Config.collectionLayout, sets RESULT_OK and finishes.
 */
package com.elnedex.icollecteverything.menudrawer

import android.app.Activity
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.addDivider

class LayoutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_layout)
        val title = getString(R.string.toolbar_layout)
        setupToolbar(R.id.tb_layout, title)

        // These strings serve as both the row labels and the stored values, so LayoutAdapter
        // checks the row whose label equals Config.collectionLayout.
        val listOfItems = listOf("Grid", "List", "Extended List")
        val recyclerView: RecyclerView = findViewById(R.id.layoutRecyclerView)
        recyclerView.addDivider()
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = LayoutAdapter(listOfItems, object : LayoutTouchListener {
            override fun itemSelected(position: Int) {
                // position indexes listOfItems. For example, position 2 stores "Extended List".
                Config.collectionLayout = listOfItems[position]
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }
}
