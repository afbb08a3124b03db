/*
 * Lets the user switch each info field on or off. Each tapped row flips shouldShow on the matching
 * Config.infoFieldItems entry in memory and redraws the list. Nothing is saved until the back
 * button is pressed. At that point, the names of the fields still shown are written with Paper
 * under the display name's "_fields_to_show" key.
 */
package com.elnedex.icollecteverything.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.addDivider
import io.paperdb.Paper

class CustomizeDataFieldsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_customize_data_fields)

        val toolbar = getString(R.string.toolbar_data_fields)
        setupToolbar(R.id.tb_customize_data_fields, toolbar)

        Achievements.setSettingsItemViewed("data_fields_viewed", this)

        val rv = findViewById<RecyclerView>(R.id.mainRecyclerView)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = CustomizeDataFieldsAdapter(object: CustomizeDataFieldTouchListener {
            override fun itemSelected(position: Int) {

                // The row position is used directly as an index into Config.infoFieldItems, so the
                // adapter's rows must follow that list's order.
                Config.infoFieldItems[position].shouldShow = !Config.infoFieldItems[position].shouldShow
                rv.adapter!!.notifyDataSetChanged()

            }
        })
        rv.addDivider()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        val fieldsToShow = Config.infoFieldItems.filter {
            it.shouldShow
        }.map {
            it.fieldName
        }
        // Field names, not column names, are stored in list order, and the toggles made here are
        // saved only by this write.
        Paper.book().write(Config.displayName + "_fields_to_show", fieldsToShow)

    }

}
