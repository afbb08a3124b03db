package com.elnedex.icollecteverything.main

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.fasterxml.jackson.core.type.TypeReference
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.User
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

private suspend fun MainActivity.onCreateAccount(appType: String) {
    Config.displayName = appType
    val res = User.createAccount(this)
    // Completion runs only when account creation returns true; otherwise nothing further happens
    // here.
    if (res) {
        withContext(Dispatchers.Main) {
            completeCreate(false)
        }
    }
}

private suspend fun MainActivity.menuItemSelectedAccount(appType: String) {
    Config.displayName = appType
    val res = User.createAccount(this)
    if (res) {
        withContext(Dispatchers.Main) {
            Config.setupApp(this@MainActivity)
            loadingDialog.dismissDialog()
        }
    }
}

private fun MainActivity.showCollectionValue(
    totalItems: Ref.IntRef,
    currency: String,
    total: Ref.IntRef,
    totalCollectionItems: Ref.IntRef
) {
    loadingDialog.dismissDialog()
    // With zero items the "no items" alert is shown instead of a zero value.
    if (totalItems.element > 0) {
        // Currency and total are joined with a space before formatting, e.g. currency "USD" and
        // total 120 give "USD 120".
        val totString = "$currency ${total.element}"
        val totalFormatted = Format.currencyString(totString)
        val title = getString(R.string.collection_value_dialog_title)
        val message = getString(
            R.string.collection_value_dialog_message,
            totalItems.element,
            totalCollectionItems.element,
            totalFormatted
        )
        Helper.showSimpleAlert(title, message, this)
    } else {
        val title = getString(R.string.collection_value_dialog_no_items_title)
        val message =
            getString(R.string.collection_value_dialog_no_items_message)
        Helper.showSimpleAlert(title, message, this)
    }
}

class MapTypeReference : TypeReference<Map<String, Any>>()
class ReadValueMapTypeReference : TypeReference<Map<String, Any>>()

/**
 * Runs setup on the calling dispatcher, then switches to Main for view work; reloadRecyclerView
 * and updateBadges run before the loading dialog closes.
 */
private suspend fun MainActivity.reloadAfterSetup() {
    Config.setupApp(this)
    withContext(Dispatchers.Main) {
        reloadRecyclerView()
        updateBadges()
        loadingDialog.dismissDialog()
    }
}

private suspend fun MainActivity.enableItemAfterDelay(item: MenuItem) {
    // The menu item is re-enabled after 500 ms.
    delay(500)
    item.isEnabled = true
}


class SearchActionExpandListener(private val addMenuItem: MenuItem, private val mainActivity: MainActivity) :  MenuItem.OnActionExpandListener {
    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        // Moves the add action into overflow while search is expanded; collapse invalidates the
        // options menu to rebuild it.
        addMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        mainActivity.setSearchByText()
        mainActivity.findViewById<TextView>(R.id.tv_searchBy).visibility = View.VISIBLE
        // Caches the current display items before any query runs, so searches work against the
        // list as it was when search opened.
        CollectionData.cacheCurrentDisplayItems()
        return true
    }

    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        // Rebuilding the menu restores the add action hidden on expand.
        mainActivity.invalidateOptionsMenu()
        // The keyboard is hidden before the query is cleared, so it does not stay open over the
        // restored list after search closes.
        val imm = mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mainActivity.mySearchView.getWindowToken(), 0)
        mainActivity.mySearchView.setQuery("", false)
        // Drops the snapshot taken on expand; the next expand caches the items on screen at that
        // time.
        CollectionData.clearCachedCollection()
        mainActivity.findViewById<TextView>(R.id.tv_searchBy).visibility = View.GONE
        return true
    }
}
