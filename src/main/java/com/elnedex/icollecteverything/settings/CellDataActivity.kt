/*
 * Shows a list of five fixed cell slots and lets the user pick which field each one displays.
 * CellDataAdapter shows each slot beside the name of its current field. Tapping a row opens
 * CellDataSelectActivity with that slot's key as the "label" extra. A RESULT_OK coming back
 * redraws the list and passes RESULT_OK on to this activity's caller.
 */
package com.elnedex.icollecteverything.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.addDivider

class CellDataActivity : BaseActivity(), CellDataTouchListener {

    /**
     * Stays empty until onCreate fills it; itemSelected looks up keys here by adapter position, so
     * this must be the same list the adapter was given.
     */
    var listItems: List<String>


    init {
        listItems = emptyList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cell_data)
        val toolbar = getString(R.string.toolbar_cell_data)

        setupToolbar(R.id.tb_cell_data, toolbar)

        Achievements.setSettingsItemViewed("main_cell_display_viewed", this)

        // These strings are the map keys looked up in the cell label data and sent as the "label"
        // extra, and their order fixes each row's position.
        listItems = listOf("sub1","sub2","sub3","label1","label2")

        val rv = findViewById<RecyclerView>(R.id.cellDataRecyclerView)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = CellDataAdapter(listItems, this)
        rv.addDivider()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(resultCode == Activity.RESULT_OK) {
            val rv = findViewById<RecyclerView>(R.id.cellDataRecyclerView)
            // Rebinding makes the adapter reread the label data, so each row's detail text shows
            // the field just chosen.
            rv.adapter!!.notifyDataSetChanged()
            // Passes the change on to whatever started this screen.
            setResult(Activity.RESULT_OK)
        }
    }

    override fun itemSelected(position: Int) {
        val intent = Intent(this, CellDataSelectActivity::class.java)
        val label = listItems[position]
        intent.putExtra("label", label)
        startActivityForResult(intent, Constants.CELL_DATA_SELECT)
    }


}
