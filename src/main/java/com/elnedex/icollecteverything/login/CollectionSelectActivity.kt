/*
 * Lets the user pick a collection after login, running its work in a main-thread coroutine that
 * first checks connectivity; offline, it shows a blocking alert whose button closes the screen.
 * Online, it loads the app configs if none are cached, lists them sorted by display name with a
 * footer row last, and hides the loading dialog. Choosing a row stores its name in Config, creates
 * the account in an IO coroutine, and on success returns RESULT_OK to the caller.
 */
package com.elnedex.icollecteverything.login

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionSelectRow
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CollectionSelectActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_select)

        val loadingDialog = LoadingDialog(this)
        loadingDialog.showLoadingDialog("Loading...")

        CoroutineScope(Dispatchers.Main).launch {
            val onlineCheck = Network.onlineCheck(this@CollectionSelectActivity, false)
            if (!onlineCheck){
                //offline alert
                val offlineAlert = MaterialAlertDialogBuilder(
                    this@CollectionSelectActivity,
                    R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                )
                offlineAlert.setTitle(getText(R.string.offline_collection_select_title))
                offlineAlert.setMessage(getText(R.string.offline_collection_select_message))
                // Not cancelable; the button closes this screen since the list cannot load
                // offline.
                offlineAlert.setCancelable(false)
                offlineAlert.setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                val alertDialog: AlertDialog = offlineAlert.create()
                alertDialog.show()
                // Dismissed before returning so the loading dialog does not stay up behind the
                // alert.
                loadingDialog.dismissDialog()
                return@launch
            }

            // Configs are fetched only when the cache is empty; if they are still empty
            // afterwards, the list holds only the footer.
            if (Config.allConfigs.isEmpty())
                Config.getAppConfig(this@CollectionSelectActivity)

            // Sorting happens before the footer is appended, so the footer stays last; the sort
            // uses String order, so "Zebra" comes before "apple".
            val collectionList = Config.allConfigs.map {
                CollectionSelectRow(RowType.IMAGE_CELL, it["display_name"].asString(), it["table_prefix"].asString())
            }.sortedBy { it.displayName }.toMutableList()

            //add footer row
            collectionList.add(CollectionSelectRow(RowType.FOOTER))
            val rv = findViewById<RecyclerView>(R.id.rv_collection_select)
            rv.layoutManager = LinearLayoutManager(this@CollectionSelectActivity)
            rv.addDivider()
            rv.adapter = CollectionSelectAdapter(collectionList, object : CollectionSelectListener{
                override fun itemSelected(name: String) {
                    // Stored on the main thread before the account is created in the background.
                    Config.displayName = name
                    CoroutineScope(Dispatchers.IO).launch {
                        val success = User.createAccount(this@CollectionSelectActivity)
                        // On failure nothing happens, so the screen stays open and another row can
                        // be chosen.
                        if (success){
                            setResult(Activity.RESULT_OK)
                            finish()
                        }
                    }
                }
            })

            // Reached only after the adapter is set, so the loading dialog covers the whole load.
            loadingDialog.dismissDialog()
        }
    }
}
