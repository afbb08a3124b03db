/*
 * Shows the account settings screen, building its rows from the account.json asset and handing
 * them to AccountRecyclerAdapter, which reports taps back through itemSelected as string ids. The
 * delete ids open a confirmation dialog whose delete button stays disabled until the typed text
 * passes a check, and then the matching delete routine runs in a coroutine on the IO dispatcher.
 * Collection and wishlist deletion read item ids from the local database, pass them to
 * CollectionData.deleteItems, reset the sort settings held in Config, and return to MainActivity
 * with a request extra. Account deletion and logout also return to MainActivity, but with a
 * different request value, while the other ids open other screens or an external page.
 */
package com.elnedex.icollecteverything.menu.account

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View.OnFocusChangeListener
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityAccountInfoBinding
import com.elnedex.icollecteverything.helper.AccountRow
import com.elnedex.icollecteverything.helper.AppDataBase
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.getAccountRowType
import com.elnedex.icollecteverything.main.MainActivity
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Passes itself to the adapter in onCreate as the AccountTouchListener, so every row tap arrives
 * in itemSelected.
 */
class AccountInfoActivity: BaseActivity(), AccountTouchListener {
    /**
     * Assigned in onCreate before any view is touched; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var binding: ActivityAccountInfoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_account, "Account Info")
        try {
            val inputStream: InputStream = assets.open("account.json")
            // The asset must be a JSON array of objects, and each object becomes one untyped map
            // that describes a single row.
            val json: List<Map<String, Any>> = ObjectMapper().readValue(InputStreamReader(inputStream, Charsets.UTF_8), object : TypeReference<List<Map<String, Any>>>() {})
            val settings = json.map { itemMap ->
                val type = itemMap["type"].asString("text")
                // The "type" entry picks the row kind, with "text" as the fallback given to
                // asString, and each row keeps its full map alongside that kind.
                val settingType = getAccountRowType(type)
                AccountRow(settingType, itemMap)
            }
            binding.rvAccount.apply {
                addDivider()
                layoutManager = LinearLayoutManager(this@AccountInfoActivity)
                adapter = AccountRecyclerAdapter(settings, this@AccountInfoActivity)
            }
        }
        catch (e: FileNotFoundException) {
            // Only FileNotFoundException is handled, and in that case no adapter is attached, so
            // the list stays empty behind the support dialog.
            val message = "There was an error in your settings file. Please contact support for help with this error."
            val subject = "Settings File Not Found"
            Helper.showSupportDialog("Error", message, subject, context = this)
        }
    }

    /**
     * Ids are matched exactly against the strings below, and any other id falls through the when
     * and does nothing.
     */
    override fun itemSelected(id: String) {
        when (id) {
            "delete_collection" -> {
                val title = getString(R.string.title_delete_collection)
                // The display name is lowercased with the device locale and fills the format
                // argument of the string resource.
                val message = getString(R.string.message_delete_collection, Config.displayName.lowercase(Locale.getDefault()))
                showEditTextAlert(id, title, message)
            }
            "delete_wishlist" -> {
                val title = getString(R.string.title_delete_wishlist)
                val message = getString(R.string.message_delete_wishlist, Config.displayName.lowercase(Locale.getDefault()))
                showEditTextAlert(id, title, message)
            }
            "manage_subscription" -> {
                val browserIntent = Intent(Intent.ACTION_VIEW)
                // Opens the store's subscription page in whichever app handles a view intent for
                // that address.
                browserIntent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
                startActivity(browserIntent)
            }
            "change_password" -> startActivity(Intent(this, ChangePasswordActivity::class.java))
            "change_email" -> startActivity(Intent(this, ChangeEmailActivity::class.java))
            "delete_account" -> {
                val title = getString(R.string.title_delete_account)
                val message = getString(R.string.message_delete_account)
                showEditTextAlert(id, title, message)
            }
            "log_out" -> logOut()
        }
    }

    /**
     * The id picks both the rule that enables the delete button and the routine that the button
     * runs.
     */
    private fun showEditTextAlert(id: String, title: String, message: String) {
        val editText = EditText(this)
        editText.gravity = Gravity.CENTER_HORIZONTAL
        // The keyboard request is posted so that it runs after the focus change finishes, rather
        // than during it.
        editText.onFocusChangeListener = OnFocusChangeListener { _, _ ->
            editText.post {
                val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        editText.requestFocus()
        // Only delete_account forwards the typed text. The collection and wishlist deletions use
        // it only as the confirmation gate.
        val alert = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle(title)
            .setMessage(message)
            .setView(editText)
            .setPositiveButton(getString(R.string.dialog_delete)) { _, _ ->
                when (id) {
                    "delete_collection" -> deleteCollection()
                    "delete_wishlist" -> deleteWishlist()
                    "delete_account" -> deleteAccount(editText.text.toString())
                }

            }
            .setNegativeButton(getString(R.string.dialog_cancel)) { dialog, _ -> dialog.cancel() }
            .create()
        alert.show()
        // getButton returns a button only after show(), so the button has to be disabled after
        // this call, and it stays disabled until the watcher enables it.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled = false
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Account deletion needs any password entered; other deletions need "DELETE" typed
            override fun afterTextChanged(s: Editable?) {
                val positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE)
                positiveButton.isEnabled = if (id == "delete_account") {
                    !s.isNullOrEmpty()
                } else {
                    // The match is exact and case sensitive. "DELETE" enables the button, while
                    // "delete" or "DELETE " leaves it disabled.
                    s.contentEquals("DELETE")
                }
            }
        })
    }

    /**
     * Everything here runs on the IO dispatcher. Work that touches the UI switches to Main through
     * withContext.
     */
    private fun deleteCollection() {
        CoroutineScope(Dispatchers.IO).launch {
            val db = AppDataBase.getInstance(this@AccountInfoActivity)
            val itemDao = db.itemDao()
            val collection = itemDao.getCollection()
            val objectMapper = ObjectMapper()
            // Each stored row's jsonString is parsed into a map, and its "id" value is collected
            // for deletion.
            val items = collection.map {
                val map = objectMapper.readValue(it.jsonString, object : TypeReference<Map<String, Any>>() {})
                map["id"].asString()
            }
            // The boolean result chooses between resetting the local state and showing a support
            // dialog.
            val result = CollectionData.deleteItems(items)

            if (result) {
                // Glide requires clearDiskCache to run off the main thread, which is why it is
                // called here and not inside the Main block.
                Glide.get(this@AccountInfoActivity).clearDiskCache()
                // The timestamp is overwritten with a fixed value before the user returns to the
                // main screen.
                User.dataTimeStamp = "12345"
                val config = Config.getCurrentCollectionConfig(this@AccountInfoActivity)
                // The section sort takes the collection config's default_main_sort, falling back
                // to "title". For example, a config with no such key yields "title".
                val defaultSort = config["default_main_sort"].asString("title")
                Config.mainSectionSort = defaultSort
                Config.mainSectionSortDirection = "Ascending"
                // The main list's sort keys and directions all go back to title and ascending, so
                // no sort order from the deleted items survives.
                Config.mainSort = "title"
                Config.mainSortDirection = "Ascending"
                Config.secondaryMainSort = "title"
                Config.thirdMainSort = "title"
                Config.fourthMainSort = "title"

                withContext(Dispatchers.Main) {
                    // Glide requires clearMemory to run on the main thread, so it is called here
                    // rather than beside the disk cache clear.
                    Glide.get(this@AccountInfoActivity).clearMemory()
                    val i = Intent(this@AccountInfoActivity, MainActivity::class.java)
                    // With CLEAR_TOP and SINGLE_TOP, an existing MainActivity is brought to the
                    // front and the activities above it are finished, so this screen closes too.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    // The value 2026 travels as the "request" extra for MainActivity to read.
                    i.putExtra("request", 2026)
                    startActivity(i)
                }
            } else {
                withContext(Dispatchers.Main) {
                    val title = getString(R.string.title_error)
                    val message = "Something went wrong when trying to delete your collection. Please try again. If you continue to get this message contact support for assistance."
                    val subject = "${Config.displayName} - Cannot Delete Collection"
                    Helper.showSupportDialog(title, message, subject, context = this@AccountInfoActivity)
                }
            }
        }
    }

    /**
     * Follows the same steps as deleteCollection, but it reads wishlist rows and resets the
     * wishlist sort keys. The wishlist section sort still takes the config's default_main_sort.
     */
    private fun deleteWishlist() {
        CoroutineScope(Dispatchers.IO).launch {
            val db = AppDataBase.getInstance(this@AccountInfoActivity)
            val itemDao = db.itemDao()
            val collection = itemDao.getWishlist()
            val objectMapper = ObjectMapper()
            val items = collection.map {
                val map = objectMapper.readValue(it.jsonString, object : TypeReference<Map<String, Any>>() {})
                map["id"].asString()
            }
            val result = CollectionData.deleteItems(items)

            if (result) {
                Glide.get(this@AccountInfoActivity).clearDiskCache()
                User.dataTimeStamp = "12345"
                val config = Config.getCurrentCollectionConfig(this@AccountInfoActivity)
                val defaultSort = config["default_main_sort"].asString("title")
                Config.wishlistSectionSort = defaultSort
                Config.wishlistSectionSortDirection = "Ascending"
                Config.wishlistSort = "title"
                Config.wishlistSortDirection = "Ascending"
                Config.secondaryWishlistSort = "title"
                Config.thirdWishlistSort = "title"
                Config.fourthWishlistSort = "title"

                withContext(Dispatchers.Main) {
                    Glide.get(this@AccountInfoActivity).clearMemory()
                    val i = Intent(this@AccountInfoActivity, MainActivity::class.java)
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    i.putExtra("request", 2026)
                    startActivity(i)
                }
            } else {
                withContext(Dispatchers.Main) {
                    val title = "Error"
                    val message = "Something went wrong when trying to delete your wishlist. Please try again. If you continue to get this message contact support for assistance."
                    val subject = "${Config.displayName} - Cannot Delete Collection"
                    Helper.showSupportDialog(title, message, subject, context = this@AccountInfoActivity)
                }
            }
        }
    }

    /**
     * Receives the text typed into the dialog. Only a true result leads to any UI change in this
     * method.
     */
    private fun deleteAccount(password: String) {
        CoroutineScope(Dispatchers.IO).launch {
            val result = User.deleteAccount(password, this@AccountInfoActivity)
            if (result) {
                withContext (Dispatchers.Main) {
                    val title = "Account Deleted"
                    val message = "Your account has been deleted."
                    val positiveText = "OK"
                    // An empty string is passed as the negative button text, and the lambda runs
                    // the navigation back to MainActivity.
                    Helper.showDialog(title, message, positiveText, "", this@AccountInfoActivity) {
                        val i = Intent(this@AccountInfoActivity, MainActivity::class.java)
                        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        // Sends the same request value as logOut, so MainActivity receives the
                        // same extra after an account deletion as after a logout.
                        i.putExtra("request", 2032)
                        startActivity(i)
                    }
                }
            }
        }
    }

    /**
     * Navigates without touching the database or Config here, leaving what request 2032 triggers
     * to MainActivity.
     */
    private fun logOut() {
        val i = Intent(this, MainActivity::class.java)
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        i.putExtra("request", 2032)
        startActivity(i)
    }
}
