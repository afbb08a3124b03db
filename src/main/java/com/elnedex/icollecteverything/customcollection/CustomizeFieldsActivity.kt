/*
 * Keeps rows as a mirror of Config.workingFieldItems with one add row appended, so a field's list
 * index and its row position are the same number. Results from CustomFieldActivity edit the
 * working list in memory for a new collection, or go through saveToServer for an existing one,
 * which first saves any pending drag order. Drags only set orderChanged, and onBackPressed saves
 * that order before leaving.
 */
package com.elnedex.icollecteverything.customcollection

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityCustomizeFieldsBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.EditCustomRow
import com.elnedex.icollecteverything.helper.EditCustomRowType
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.saveConfigChangesResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fields of a custom collection: the title row first and locked, then the other fields, which
 * can be moved, edited and deleted, then the add row. A new collection (extras new_collection and
 * name) is kept in Config.workingFieldItems until Save creates it on the server; the current
 * custom collection (from the settings) saves each change at once and the order with the next
 * change or on leaving.
 */
class CustomizeFieldsActivity : BaseActivity(), CustomizeFieldsTouchListener {

    private lateinit var binding: ActivityCustomizeFieldsBinding
    /**
     * Field rows in workingFieldItems order followed by exactly one ADD_CELL; deleteSelected and
     * movable depend on that layout.
     */
    private val rows: MutableList<EditCustomRow> = mutableListOf()
    private var newCollection = false
    private var collectionName = ""
    /**
     * Index in workingFieldItems of the field opened for editing, read back when its result
     * arrives.
     */
    private var editPosition = 0
    /**
     * True while a drag on an existing collection is unsaved; saveToServer and onBackPressed save
     * it first.
     */
    private var orderChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomizeFieldsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        newCollection = intent.getBooleanExtra("new_collection", false)
        collectionName = intent.getStringExtra("name") ?: Config.displayName
        setupToolbar(R.id.tb_customize_custom_fields, collectionName)

        // The working list lives in Config, so it is emptied before filling to drop fields left
        // from an earlier screen.
        Config.workingFieldItems.clear()
        if (newCollection) {
            // A new collection starts with only the required title field, which the drag rules
            // keep at position 0.
            Config.workingFieldItems.add(FieldItem("Title", "title").apply { viewType = "text"; required = 1 })
        } else {
            Config.workingFieldItems.addAll(Config.fieldItems)
        }
        buildRows()

        val rv = binding.customizeFieldsRv
        rv.layoutManager = LinearLayoutManager(this)
        rv.addDivider()
        val adapter = CustomizeFieldsAdapter(rows, this, this)
        rv.adapter = adapter

        // Only field rows after the title can be dragged, and only onto other such rows.
        ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {
            // Returning 0 stops the title and the add row from being picked up at all.
            override fun getDragDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
                if (movable(viewHolder.adapterPosition)) super.getDragDirs(recyclerView, viewHolder) else 0

            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                // Rejecting the target keeps rows from landing above the title or below the add
                // row; with three fields including the title, only positions 1 and 2 accept a
                // drop.
                if (!movable(target.adapterPosition)) return false
                adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
                return true
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
        }).attachToRecyclerView(rv)
    }

    /**
     * adapterPosition is -1 for a holder no longer in the adapter, which the > 0 test also
     * rejects.
     */
    private fun movable(position: Int) = position > 0 && position < rows.size && rows[position].type == EditCustomRowType.FIELD_CELL

    /**
     * Rebuilt from the working list, so every change to that list must be followed by buildRows or
     * a matching notify call.
     */
    private fun buildRows() {
        rows.clear()
        rows.addAll(Config.workingFieldItems.map { EditCustomRow(EditCustomRowType.FIELD_CELL, it) })
        rows.add(EditCustomRow(EditCustomRowType.ADD_CELL))
        binding.customizeFieldsRv.adapter?.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only a new collection shows Save; an existing one saves each change as it is made.
        if (newCollection) menuInflater.inflate(R.menu.info_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) createCollection()
        return super.onOptionsItemSelected(item)
    }

    /** Creates the new collection from the working fields and returns its name to the caller. */
    private fun createCollection() {
        val pd = LoadingDialog(this)
        pd.showLoadingDialog("Saving...")
        CoroutineScope(Dispatchers.IO).launch {
            Config.createCustomCollection(collectionName, this@CustomizeFieldsActivity)
            // Success is judged by whether the collection name now appears in Config.allConfigs,
            // not by a return value.
            val created = Config.allConfigs.any { it["display_name"].asString() == collectionName }
            withContext(Dispatchers.Main) {
                pd.dismissDialog()
                if (created) {
                    setResult(RESULT_OK, Intent().putExtra("name", collectionName))
                    finish()
                } else {
                    Helper.showSimpleAlert("Save Error", "The collection could not be created, please try again.", this@CustomizeFieldsActivity)
                }
            }
        }
    }

    override fun editItemSelected(fieldItem: FieldItem) {
        editPosition = Config.workingFieldItems.indexOf(fieldItem)
        val intent = Intent(this, CustomFieldActivity::class.java)
        intent.putExtra("field", fieldItem)
        startActivityForResult(intent, Constants.EDIT_CUSTOM_FIELD)
    }

    override fun addItemSelected() {
        startActivityForResult(Intent(this, CustomFieldActivity::class.java), Constants.ADD_CUSTOM_FIELD)
    }

    override fun itemMoved() {
        // A new collection is saved in the order shown; an existing one saves its order on leaving,
        // or before another change, which reloads the fields in the server's order.
        if (!newCollection) orderChanged = true
    }

    override fun deleteSelected(position: Int) {
        // A new collection deletes at once without asking, removing the same index from the
        // working list and the rows, which line up.
        if (newCollection) {
            Config.workingFieldItems.removeAt(position)
            rows.removeAt(position)
            binding.customizeFieldsRv.adapter?.notifyItemRemoved(position)
            return
        }
        // An existing collection asks first; rows[position] is read when the user confirms, not
        // when the dialog opens.
        Helper.showDialog(
            "Delete",
            "Deleting this field will remove it, and its data, from every item in this collection. This cannot be undone.",
            "Delete",
            "Cancel",
            this
        ) { userResponse ->
            if (userResponse) saveToServer { Config.deleteCustomField(rows[position].field, it) }
        }
    }

    /** Runs one field change against the server; on success the rows show the reloaded fields. */
    private fun saveToServer(change: suspend (BaseActivity) -> Boolean) {
        val pd = LoadingDialog(this)
        pd.showLoadingDialog("Saving...")
        CoroutineScope(Dispatchers.IO).launch {
            // A pending drag order is saved before the change; orderChanged stays set if that save
            // does not report success, so it is tried again later, and the change runs either way.
            if (orderChanged && saveConfigChangesResult(this@CustomizeFieldsActivity) == "success") orderChanged = false
            val result = change(this@CustomizeFieldsActivity)
            withContext(Dispatchers.Main) {
                pd.dismissDialog()
                if (result) {
                    // Any saved change, even if later ones fail, gives the caller RESULT_OK when
                    // this screen closes.
                    setResult(RESULT_OK)
                    buildRows()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return
        val field = data.getSerializableExtra("field") as FieldItem
        when (requestCode) {
            Constants.ADD_CUSTOM_FIELD -> if (newCollection) {
                Config.workingFieldItems.add(field)
                buildRows()
            } else {
                // Places the new field after all current ones: with four fields it gets sortOrder
                // 4.
                field.sortOrder = Config.workingFieldItems.size
                saveToServer { Config.saveCustomField(field, it) }
            }
            Constants.EDIT_CUSTOM_FIELD -> if (newCollection) {
                // Replaces the field in place, keeping its position in the list.
                Config.workingFieldItems[editPosition] = field
                buildRows()
            } else {
                // The field keeps the place it has now, which a saved drag may have changed.
                saveToServer { Config.updateCustomField(field.apply { sortOrder = Config.workingFieldItems[editPosition].sortOrder }, it) }
            }
        }
    }

    override fun onBackPressed() {
        // With no pending order the screen closes at once, setting no result here.
        if (!orderChanged) {
            super.onBackPressed()
            return
        }
        val pd = LoadingDialog(this)
        pd.showLoadingDialog("Saving...")
        CoroutineScope(Dispatchers.IO).launch {
            val result = saveConfigChangesResult(this@CustomizeFieldsActivity)
            // The fields are reloaded in their new order from the downloaded config.
            if (result == "success") Config.setupCollection(this@CustomizeFieldsActivity)
            withContext(Dispatchers.Main) {
                pd.dismissDialog()
                if (result == "success") {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    // On failure the screen stays open with the returned message and orderChanged
                    // still set, so a later back press tries again.
                    Helper.showSimpleAlert("Save Error", result, this@CustomizeFieldsActivity)
                }
            }
        }
    }
}
