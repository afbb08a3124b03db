/*
 * Shows the shared workingItem as rows: a header, one row per visible field that has text (picked
 * by label location or view type), and for a saved item a delete row plus a move row on the
 * wishlist. Taps in the list come back through ClickInterfaceListener for edit, share, delete,
 * move, image and field. A finished edit returns through onActivityResult, which rebuilds the rows
 * and, for a saved item, saves to the server first. Server work runs on the IO dispatcher, and the
 * screen is touched only after switching back to the main thread.
 */
package com.elnedex.icollecteverything.info

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityInfoBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.InfoRow
import com.elnedex.icollecteverything.helper.InfoRowType
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.setVisible
import com.elnedex.icollecteverything.helper.workingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The item view (request INFO_VIEW) of workingItem, set by the caller. A saved item can be edited
 * (and is then saved again), shared, deleted, or moved from the wishlist to the collection; with the
 * extra "newItem" (a catalogue item from the scanner) the save action adds it instead. RESULT_OK
 * tells the caller that the item was saved, deleted or moved.
 */
class InfoActivity : BaseActivity(), ClickInterfaceListener {

    private lateinit var binding: ActivityInfoBinding
    /**
     * createRows clears and refills this same list rather than assigning a new one, and refresh
     * then notifies the adapter built over it.
     */
    private val rows = mutableListOf<InfoRow>()
    private var newItem = false
    /**
     * Built with this activity; onStop dismisses it so that no dialog is left up once the screen
     * is hidden.
     */
    val loadingDialog = LoadingDialog(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_info)
        // Read before createRows, because a new item gets no move or delete row and is the only
        // case that gets the save action.
        newItem = intent.getBooleanExtra("newItem", false)

        binding.tvNotLoggedIn.setText(R.string.info_not_logged_in)
        binding.tvNotLoggedIn.setVisible(!User.isLoggedIn())
        createRows()
        binding.infoRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.infoRecyclerView.adapter = InfoRecyclerAdapter(rows, this)
        binding.infoRecyclerView.addDivider()
    }

    private fun createRows() {
        rows.clear()
        rows.add(InfoRow(InfoRowType.HEADER_CELL))
        // Config.infoFieldItems holds the fields without a header slot; the user can hide some.
        Config.infoFieldItems.filter { it.shouldShow && Format.detailLabelString(workingItem, it).isNotBlank() }.forEach {
            // Label location desc is checked before view type, so a rating field whose label
            // location is desc becomes a description row.
            rows.add(InfoRow(when {
                it.infoLabelLocation == "desc" -> InfoRowType.DESCRIPTION_CELL
                it.viewType == "rating" -> InfoRowType.STAR_RATING_CELL
                it.viewType == "dateadded" -> InfoRowType.DATE_ADDED_CELL
                else -> InfoRowType.DETAIL_CELL
            }, it))
        }
        if (!newItem) {
            // The move row comes before delete and appears only while CollectionData.isWishlist is
            // set.
            if (CollectionData.isWishlist) rows.add(InfoRow(InfoRowType.MOVE_CELL))
            rows.add(InfoRow(InfoRowType.DELETE_CELL))
        }
    }

    private fun refresh() {
        createRows()
        // notifyDataSetChanged is used because rows is rebuilt as a whole; the adapter was set in
        // onCreate, so the !! holds once the screen exists.
        binding.infoRecyclerView.adapter!!.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning true with nothing inflated gives a saved item an empty menu, so only a new
        // item gets the save action.
        if (newItem) menuInflater.inflate(R.menu.info_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            save { finish() }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Saves workingItem to the server and locally. The local save empties workingItem, so the same
     * map, now holding the server's ids, is put back for this screen.
     */
    private fun save(onSaved: () -> Unit) {
        val item = workingItem
        loadingDialog.showLoadingDialog("Saving...")
        CoroutineScope(Dispatchers.IO).launch {
            val result = CollectionData.saveItemToServer(this@InfoActivity)
            withContext(Dispatchers.Main) {
                loadingDialog.dismissDialog()
                // Any result other than success leaves the screen open with no result set, and the
                // dialog is dismissed in both cases.
                if (result == "success") {
                    workingItem = item
                    setResult(Activity.RESULT_OK)
                    onSaved()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a completed edit from EditInfoActivity acts here; a cancelled edit leaves the rows
        // as they are.
        if (requestCode == Constants.EDIT_INFO_VIEW && resultCode == Activity.RESULT_OK) {
            // A new item keeps its edits until the save action; a saved one is saved again at once.
            if (newItem) refresh() else save { refresh() }
        }
    }

    override fun onStop() {
        super.onStop()
        loadingDialog.dismissDialog()
    }

    override fun clickedEdit() {
        startActivityForResult(Intent(this, EditInfoActivity::class.java), Constants.EDIT_INFO_VIEW)
    }

    override fun clickedShare() {
        // A blank title or subtitle is dropped, so an item with only a title is shared as one line
        // with no trailing newline.
        val text = listOf(Format.infoTitleString(), Format.infoSubtitleString()).filter { it.isNotBlank() }.joinToString("\n")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(intent, getString(R.string.info_share)))
    }

    override fun clickedDelete() {
        Helper.showDialog(getString(R.string.info_delete_item), getString(R.string.info_delete_message),
            getString(R.string.button_yes), getString(R.string.button_no), this) { confirmed ->
            if (confirmed) {
                CoroutineScope(Dispatchers.IO).launch {
                    val result = CollectionData.deleteItem(workingItem["id"].asInt(), this@InfoActivity)
                    withContext(Dispatchers.Main) {
                        // Success finishes with RESULT_OK, while any other result leaves the
                        // screen open without a message.
                        if (result["result"] == "success") {
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
            }
        }
    }

    override fun clickedMove() {
        CoroutineScope(Dispatchers.IO).launch {
            val result = CollectionData.moveWishlistItem(this@InfoActivity)
            withContext(Dispatchers.Main) {
                // Unlike a failed delete, a failed move tells the user with an alert and keeps the
                // screen open.
                if (result == "success") {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    Helper.showSimpleAlert(getString(R.string.info_move_failed), getString(R.string.info_move_failed_message), this@InfoActivity)
                }
            }
        }
    }

    override fun clickedImage(url: String) {
        startActivity(Intent(this, FullSizeImageActivity::class.java).putExtra("url", url))
    }

    override fun clickedItem(fieldItem: FieldItem) {
        // FieldItem is Serializable, which lets it travel in the extra to AdditionalInfoActivity.
        startActivity(Intent(this, AdditionalInfoActivity::class.java).putExtra("field", fieldItem))
    }
}
