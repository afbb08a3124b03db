/*
 * Lets the user choose which field fills one cell slot, named by the "label" extra. A list of
 * candidate fields is built and handed to CellDataSelectAdapter. Picking a field or pressing clear
 * writes the slot's new column name into the wishlist or regular label map in Config. The whole
 * map is then saved with Paper under a key built from Config.displayName, and the screen returns
 * RESULT_OK and finishes. CollectionData.isWishlist, read at click time, decides which map and key
 * are used.
 */
package com.elnedex.icollecteverything.settings

import android.app.Activity
import android.os.Bundle
import android.widget.Button
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.addDivider
import io.paperdb.Paper

class CellDataSelectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_cell_data_select)

        val toolbar = "Cell Display Options"
        setupToolbar(R.id.tb_cell_data_select, toolbar)

        // In wishlist mode, for configs other than "custom", fields in the "personal" section are
        // dropped. The "pre_ordered" field is then added back even if it fails the shouldShow or
        // isVisible test. In every other case, wishlist-only fields are left out.
        val filteredFields = if(CollectionData.isWishlist && Config.configType != "custom"){
            val filteredFields = Config.fieldItems.filter {
                it.shouldShow && it.isVisible && it.section != "personal"
            }.toMutableList()

            val preorderLbl = Config.fieldItems.firstOrNull{
                it.columnName == "pre_ordered"
            }

            if (preorderLbl != null) {
                filteredFields.add(preorderLbl)
            }

            filteredFields

        } else {
            Config.fieldItems.filter {
                it.shouldShow && it.isVisible && !it.wishlistOnly
            }
        }

        // Get the label from the previous activity
        val labelLocation = intent.getStringExtra("label") ?: ""

        // Create an instance of CellDataSelectAdapter with a listener
        val rv = findViewById<RecyclerView>(R.id.rv_cell_data_select)
        rv.layoutManager = LinearLayoutManager(this)

        // The adapter checks the row whose column name equals the map's current value for this
        // slot and reports the tapped field through this callback.
        rv.adapter = CellDataSelectAdapter(filteredFields, labelLocation, object : CellDataSelectTouchListener {
            override fun itemSelected(fieldItem: FieldItem) {
                if(CollectionData.isWishlist) {
                    Config.wishlistCellLabelData[labelLocation] = fieldItem.columnName
                    // The entire map is written each time, replacing any earlier saved copy for
                    // this display name.
                    Paper.book().write(Config.displayName + "_wishlist_cell_label_data", Config.wishlistCellLabelData)
                } else {
                    Config.cellLabelData[labelLocation] = fieldItem.columnName
                    Paper.book().write(Config.displayName + "_cell_label_data", Config.cellLabelData)
                }
                // RESULT_OK makes CellDataActivity redraw its rows and report OK to its own
                // caller.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })

        rv.addDivider()

        // Clear the label at this location
        val btnClear = findViewById<Button>(R.id.btn_clear_cell_data_select)
        btnClear.setOnClickListener {

            if(CollectionData.isWishlist) {
                // Clearing stores an empty column name instead of removing the key, so the slot
                // keeps an entry in the saved map.
                Config.wishlistCellLabelData[labelLocation] = ""
                Paper.book().write(Config.displayName + "_wishlist_cell_label_data", Config.wishlistCellLabelData)
            } else {
                Config.cellLabelData[labelLocation] = ""
                Paper.book().write(Config.displayName + "_cell_label_data", Config.cellLabelData)
            }

            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
