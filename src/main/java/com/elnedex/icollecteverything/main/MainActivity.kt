/*
 * Runs the app's main screen. A bottom bar swaps four fragments into one container. The drawer,
 * the search view and the add action start other screens, whose results come back through
 * onActivityResult and refresh the list, the badges and the banner. Start-up goes either to the
 * first run or straight to completeCreate, which checks the network on an IO coroutine, runs
 * Config.setupApp, and then reloads the shown list and rebuilds the drawer on the main thread.
 * Much of the state lives in the shared objects CollectionData, Config and User.
 * CollectionData.isWishlist, which only showTab sets, decides which list search, filter, adding,
 * the banner and achievements act on.
 */
package com.elnedex.icollecteverything.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.AchievementDisplayActivity
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.adding.BarcodeScanActivity
import com.elnedex.icollecteverything.databinding.ActivityMainBinding
import com.elnedex.icollecteverything.dbsearch.DatabaseSearchActivity
import com.elnedex.icollecteverything.helper.AppDataBase
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.BootReceiver
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.MenuDrawerRow
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.login.CollectionSelectActivity
import com.elnedex.icollecteverything.login.LoginActivity
import com.elnedex.icollecteverything.menu.ExportActivity
import com.elnedex.icollecteverything.menu.FaqActivity
import com.elnedex.icollecteverything.menu.ImportActivity
import com.elnedex.icollecteverything.menu.InAppListActivity
import com.elnedex.icollecteverything.menu.LayoutActivity
import com.elnedex.icollecteverything.menu.SettingsActivity
import com.elnedex.icollecteverything.menu.account.AccountInfoActivity
import com.elnedex.icollecteverything.menu.filter.FilterActivity
import com.elnedex.icollecteverything.menu.sort.SortTypeActivity
import com.elnedex.icollecteverything.pro.ProFragment
import com.elnedex.icollecteverything.switchtab.SwitchFragment
import com.elnedex.icollecteverything.wishlist.WishlistFragment
import com.elnedex.icollecteverything.wishlist.WishlistReloadListener
import io.paperdb.Paper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The launcher: the collection and wishlist tabs, the switch and pro tabs, the drawer menu, the
 * search and add actions, and the first run (a collection is chosen and a random account made).
 */
class MainActivity : BaseActivity(), SwitchFragment.OnFragmentInteractionListener,
    CollectionFragmentListener, WishlistReloadListener, MenuTouchListener {

    lateinit var binding: ActivityMainBinding
    lateinit var loadingDialog: LoadingDialog
    /**
     * Set only in onCreateOptionsMenu. The collapse listener and the submit handler read it, so
     * they depend on the menu having been created.
     */
    lateinit var mySearchView: SearchView
    /**
     * The search or restore coroutine started most recently. Each new query text or submit cancels
     * it before launching another.
     */
    private var searchJob: Job? = null
    private var lastQuery = "" // the query whose results are shown
    /**
     * The index of the shown tab. Tabs 0 and 1 are the two lists, so the banner and the menu use
     * currentTab <= TAB_WISHLIST to test for a list tab.
     */
    private var currentTab = TAB_COLLECTION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadingDialog = LoadingDialog(this)

        setupToolbar(R.id.tb_main, Config.displayName)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_menu)
        setupBottomNavigation()
        binding.navLV.layoutManager = LinearLayoutManager(this)
        binding.tvFilterSet.setOnClickListener {
            CoroutineScope(Dispatchers.Main).launch { ClearFiltersJob(this@MainActivity).execute() }
        }
        binding.tvSearchBy.setOnClickListener {
            // The result comes back to the else branch of onActivityResult, which also refreshes
            // this label through setSearchByText.
            startActivityForResult(Intent(this, CollectionSearchByActivity::class.java), Constants.COLLECTION_SEARCH_BY)
        }

        // The weekly reminder; BootReceiver schedules it again after a reboot.
        BootReceiver().scheduleNotifications(this)

        // Either value being blank sends the app to the first run, even when the other one is set.
        if (User.user.isBlank() || Config.displayName.isBlank()) {
            startFirstRun()
        } else {
            completeCreate(false)
        }
    }

    /** With no account or collection yet: the collection is chosen and a random account made. */
    private fun startFirstRun() {
        val appType = getString(R.string.app_type)
        // Only a build whose app_type string is "Everything" lets the user pick a collection. Any
        // other build uses app_type itself as the collection name and creates the account at once.
        if (appType == "Everything") {
            // In onActivityResult, RESULT_OK continues with completeCreate. Any other result
            // finishes this activity, since there is then no collection to show.
            startActivityForResult(Intent(this, CollectionSelectActivity::class.java), Constants.COLLECTION_SELECT)
        } else {
            loadingDialog.showLoadingDialog("Loading...")
            // Account creation runs on IO. onCreateAccount switches back to Main to dismiss this
            // dialog and call completeCreate.
            CoroutineScope(Dispatchers.IO).launch { onCreateAccount(appType) }
        }
    }

    /**
     * Loads the config, the current collection (Room and server) and the lists. A switch to
     * another collection first closes the database, which is named after the collection.
     */
    fun completeCreate(forSwitch: Boolean) {
        if (forSwitch) AppDataBase.destroyInstance()
        setActionBarTitle(Config.displayName)
        // Rows kept from before are not shown while the reload rebuilds the fields they bind to.
        CollectionData.displayItems = mutableListOf()
        CollectionData.wishlistDisplayItems = mutableListOf()
        reloadRecyclerView()
        // This dialog is dismissed on the main thread at the end of reloadAfterSetup.
        loadingDialog.showLoadingDialog("Loading...")
        CoroutineScope(Dispatchers.IO).launch {
            // The online flag is set before setup finishes, so the banner drawn afterwards
            // reflects the result of this check.
            Config.isOnline = Network.onlineCheck(this@MainActivity)
            reloadAfterSetup()
            // Both calls touch views, so they run on Main after reloadAfterSetup returns. The
            // drawer header then shows the display name that setup left in Config.
            withContext(Dispatchers.Main) {
                updateBannerView()
                rebuildDrawer()
            }
        }
    }

    private fun setupBottomNavigation() {
        val nav = binding.navView
        // The order of the items must match the TAB_ constants 0 to 3, because showTab and
        // setNotification address tabs by position.
        nav.addItem(AHBottomNavigationItem("Collection", R.drawable.ic_tab_collection))
        nav.addItem(AHBottomNavigationItem("Wishlist", R.drawable.ic_tab_wishlist))
        nav.addItem(AHBottomNavigationItem("Switch", R.drawable.ic_tab_switch))
        nav.addItem(AHBottomNavigationItem("Pro", R.drawable.ic_tab_pro))
        nav.setOnTabSelectedListener { position, _ ->
            showTab(position)
            true
        }
        // Every onCreate opens on the collection tab, which also sets isWishlist to false.
        showTab(TAB_COLLECTION)
    }

    private fun showTab(position: Int) {
        currentTab = position
        // Only the two list tabs change isWishlist. The switch and pro tabs keep whichever list
        // was last shown, so the banner and the filter screen still refer to that list.
        if (position == TAB_COLLECTION || position == TAB_WISHLIST) {
            CollectionData.isWishlist = position == TAB_WISHLIST
        }
        // A new fragment instance is created on every switch, so nothing is carried over from the
        // fragment that was shown earlier.
        val fragment: Fragment = when (position) {
            TAB_WISHLIST -> WishlistFragment()
            TAB_SWITCH -> SwitchFragment()
            TAB_PRO -> ProFragment()
            else -> CollectionFragment()
        }
        // commitNow applies the replacement synchronously, so a reloadRecyclerView called right
        // after finds the new fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commitNow()
        // Keeps the bar in step when showTab is called from code, such as from switchCollection or
        // onNewIntent. The false argument stops the tab listener from calling showTab again.
        if (binding.navView.currentItem != position) binding.navView.setCurrentItem(position, false)
        updateBannerView()
        // Rebuilds the options menu through onCreateOptionsMenu, so search and add appear only on
        // the list tabs.
        invalidateOptionsMenu()
    }

    fun reloadRecyclerView() {
        // Does nothing while the switch or pro tab is shown, because only the two list fragments
        // are reloaded.
        when (val fragment = supportFragmentManager.findFragmentById(R.id.fragmentContainer)) {
            is CollectionFragment -> fragment.reload()
            is WishlistFragment -> fragment.reload()
        }
    }

    fun updateBadges() {
        val nav = binding.navView
        if (Config.showTabBarBadges) {
            nav.setNotification(CollectionData.collectionCount.toString(), TAB_COLLECTION)
            nav.setNotification(CollectionData.wishlistCount.toString(), TAB_WISHLIST)
        } else {
            // An empty string is passed to clear the badges while they are turned off in Config.
            nav.setNotification("", TAB_COLLECTION)
            nav.setNotification("", TAB_WISHLIST)
        }
    }

    /** The banner says when a filter hides items of the list shown, or when the app is offline. */
    fun updateBannerView() {
        // Each list keeps its own filters, so the banner reflects the list that isWishlist
        // selects.
        val filters = if (CollectionData.isWishlist) Config.wishlistFilterItems else Config.filterItems
        // The filter notice only appears on a list tab. For example, on the pro tab with filters
        // set, filterSet is false and the banner shows only if the app is offline.
        val filterSet = currentTab <= TAB_WISHLIST && filters.isNotEmpty()
        binding.tvFilterSet.visibility = if (filterSet) View.VISIBLE else View.GONE
        binding.tvNoSync.visibility = if (Config.isOnline) View.GONE else View.VISIBLE
        binding.bannerView.visibility = if (filterSet || !Config.isOnline) View.VISIBLE else View.GONE
    }

    fun setSearchByText() {
        val column = if (CollectionData.isWishlist) Config.wishlistSearchBy else Config.collectionSearchBy
        // Falls back to the raw column name when no field has that column. For example, the column
        // "title" with no matching field gives "Searching by title (tap to change)".
        val fieldName = Config.fieldItems.firstOrNull { it.columnName == column }?.fieldName ?: column
        binding.tvSearchBy.text = "Searching by $fieldName (tap to change)"
    }

    /** A blank query brings back the list as it was when the search opened. */
    suspend fun doSearch(query: String, backspace: Boolean) {
        // Set before the search runs, so the next onQueryTextChange compares its text with this
        // query even while this search is still running.
        lastQuery = query
        if (query.isBlank()) {
            CollectionData.loadCachedCollection()
        } else {
            CollectionData.searchCollection(query, backspace, this)
        }
        // withContext makes the reload run on the main thread, whatever dispatcher doSearch was
        // called from.
        withContext(Dispatchers.Main) { reloadRecyclerView() }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        val searchItem = menu.findItem(R.id.action_search)
        val addItem = menu.findItem(R.id.action_add)
        val listShown = currentTab <= TAB_WISHLIST
        searchItem.isVisible = listShown
        addItem.isVisible = listShown

        // Reassigned every time the menu is rebuilt, which includes after every showTab.
        mySearchView = searchItem.actionView as SearchView
        // The listener holds the add item so it can push it into the overflow while the search is
        // expanded.
        searchItem.setOnActionExpandListener(SearchActionExpandListener(addItem, this))
        mySearchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextChange(newText: String): Boolean {
                // Only a query that extends the one whose results are shown may narrow them;
                // any other searches the whole list.
                val backspace = !newText.startsWith(lastQuery)
                searchJob?.cancel()
                // A cleared query restores the list at once, as closing the search then drops
                // the list kept for it.
                searchJob = if (newText.isEmpty()) CoroutineScope(Dispatchers.Main.immediate).launch { doSearch(newText, true) }
                else CoroutineScope(Dispatchers.Main).launch {
                    SearchQueryChangeJob(this@MainActivity, newText, backspace).execute()
                }
                return true
            }

            override fun onQueryTextSubmit(query: String): Boolean {
                searchJob?.cancel()
                // Submitting cancels any pending change search and runs the submit job in its
                // place.
                searchJob = CoroutineScope(Dispatchers.Main).launch {
                    SearchQuerySubmitJob(this@MainActivity, query).execute()
                }
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(mySearchView.windowToken, 0)
                return true
            }
        })
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                binding.drawerLayout.openDrawer(GravityCompat.START)
                return true
            }
            R.id.action_add -> {
                // Guards against a double tap opening the scanner twice.
                item.isEnabled = false
                // enableItemAfterDelay turns the item back on after 500 ms without blocking the
                // main thread.
                CoroutineScope(Dispatchers.Main).launch { enableItemAfterDelay(item) }
                showAddOptions()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** New items go to the list shown: the collection or the wishlist. */
    private fun showAddOptions() {
        MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
            .setTitle(if (CollectionData.isWishlist) "Add to Wishlist" else "Add to Collection")
            .setItems(arrayOf("Scan Barcode", "Search Catalogue")) { _, which ->
                if (which == 0) startScanner() else
                    startActivityForResult(Intent(this, DatabaseSearchActivity::class.java), Constants.DATABASE_SEARCH)
            }
            .setNegativeButton(R.string.button_cancel, null)
            .show()
    }

    private fun startScanner() {
        // The scanner only starts with the camera permission. Without it, a request is made and
        // onRequestPermissionsResult retries once access is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(Intent(this, BarcodeScanActivity::class.java), Constants.BARCODE_SCAN)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), Constants.PERMISSION_CAMERA)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull returns null for an empty grantResults, so a cancelled request starts
        // nothing. After a denial, the user has to tap add again.
        if (requestCode == Constants.PERMISSION_CAMERA && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            startScanner()
        }
    }

    /**
     * The rows are rebuilt as a whole. They are built only in completeCreate, so the header name
     * and the Account/Log In row change only after completeCreate runs, for example after a login
     * result.
     */
    private fun rebuildDrawer() {
        // The id strings are the keys that menuItemSelected matches on.
        fun row(title: String, id: String) = MenuDrawerRow(RowType.STRING_CELL, mapOf("title" to title, "id" to id))
        fun header(detail: String) = MenuDrawerRow(RowType.HEADER, mapOf("detail" to detail))
        val rows = listOf(
            header(Config.displayName),
            row("Sort", "sort"),
            row("Filter", "filter"),
            row("Layout", "layout"),
            row("Collection Value", "collection_value"),
            row("Export", "export"),
            row("Import", "import"),
            header("App"),
            row("Settings", "settings"),
            row("Achievements", "achievements"),
            row("FAQ", "faq"),
            row("Unlock Unlimited", "in_app"),
            if (User.isLoggedIn()) row("Account", "account") else row("Log In", "log_in"),
            MenuDrawerRow(RowType.FOOTER, emptyMap())
        )
        binding.navLV.adapter = NavigationDrawerRecyclerAdapter(rows, this)
    }

    override fun menuItemSelected(id: String) {
        // The drawer always closes first. An id with no matching case only closes it.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        when (id) {
            "sort" -> startActivityForResult(Intent(this, SortTypeActivity::class.java), Constants.SORT)
            "filter" -> startActivityForResult(Intent(this, FilterActivity::class.java)
                .putExtra("from_activity", if (CollectionData.isWishlist) 2043 else 2046), Constants.FILTER)
            "layout" -> startActivityForResult(Intent(this, LayoutActivity::class.java), Constants.COLLECTION_LAYOUT)
            "collection_value" -> collectionValue()
            "export" -> startActivity(Intent(this, ExportActivity::class.java))
            "import" -> startActivityForResult(Intent(this, ImportActivity::class.java), Constants.IMPORT)
            "settings" -> startActivityForResult(Intent(this, SettingsActivity::class.java), Constants.SETTINGS)
            "achievements" -> startActivity(Intent(this, AchievementDisplayActivity::class.java))
            "faq" -> startActivity(Intent(this, FaqActivity::class.java))
            "in_app" -> startActivityForResult(Intent(this, InAppListActivity::class.java), Constants.IN_APP)
            "account" -> startActivity(Intent(this, AccountInfoActivity::class.java))
            "log_in" -> startActivityForResult(Intent(this, LoginActivity::class.java), Constants.LOGIN)
        }
    }

    /** Sums the first price field over the collection (prices are kept in minor units). */
    private fun collectionValue() {
        loadingDialog.showLoadingDialog("Loading...")
        CoroutineScope(Dispatchers.IO).launch {
            // The first field whose viewType is "currencypicker" is treated as the price. With no
            // such field, totalItems stays 0 and the no-items dialog is shown.
            val priceField = Config.fieldItems.firstOrNull { it.viewType == "currencypicker" }
            // IntRef holders are used for the counts and are handed to showCollectionValue.
            val totalItems = Ref.IntRef()
            val total = Ref.IntRef()
            val totalCollectionItems = Ref.IntRef()
            val mapper = ObjectMapper()
            // Reads every collection row from Room on the IO dispatcher.
            val rows = AppDataBase.getInstance(this@MainActivity).itemDao().getCollection()
            // This counts all rows, including those without a usable price, so the dialog can show
            // priced items out of the whole collection.
            totalCollectionItems.element = rows.size
            var currency = Config.currencyLocaleIdentifier
            if (priceField != null) {
                rows.forEach { row ->
                    val item = mapper.readValue(row.jsonString, object : TypeReference<Map<String, Any?>>() {})
                    // A price is expected as "<currency> <amount>". For example, "USD 1250" gives
                    // currency "USD" and amount 1250. A value with no space, or an amount such as
                    // "12.50", fails toIntOrNull, and the row is skipped.
                    val parts = item[priceField.columnName].asString().split(" ")
                    val amount = parts.getOrNull(1)?.toIntOrNull()
                    if (amount != null) {
                        // The currency is overwritten by each priced row, so the one shown comes
                        // from the last priced row read.
                        currency = parts[0]
                        total.element += amount
                        totalItems.element++
                    }
                }
            }
            withContext(Dispatchers.Main) { showCollectionValue(totalItems, currency, total, totalCollectionItems) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            Constants.COLLECTION_SELECT -> if (resultCode == RESULT_OK) completeCreate(false) else finish()
            Constants.LOGIN, Constants.IMPORT -> if (resultCode == RESULT_OK) {
                // The flag defaults to false when it was never written. It is reset before the
                // alert, so the alert appears only once.
                if (Paper.book().read("after_log_in_show_dialog", false)) {
                    Paper.book().write("after_log_in_show_dialog", false)
                    Helper.showSimpleAlert("Collection Kept", "The collection on this device is now saved to your account.", this)
                }
                // A login or import may change the stored collection, so the whole reload runs
                // again.
                completeCreate(false)
            }
            else -> if (resultCode == RESULT_OK) {
                // Sort, filter, layout, settings and search-by screens have already stored their
                // choice and refiltered; adding has saved the item.
                updateBannerView()
                updateBadges()
                reloadRecyclerView()
                if (requestCode == Constants.COLLECTION_SEARCH_BY) setSearchByText()
                // Achievements are checked only after adding through the scanner or the catalogue
                // search.
                if (requestCode == Constants.BARCODE_SCAN || requestCode == Constants.DATABASE_SEARCH) showAchievement()
            }
        }
    }

    /** Requests from the account screen: 2026 a list was emptied, 2032 logged out or deleted. */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // With a null intent or no "request" extra, the value is null or 0, so nothing happens.
        when (intent?.getIntExtra("request", 0)) {
            2026 -> completeCreate(false)
            2032 -> {
                User.logOut(this)
                // The database is closed and both in-memory lists emptied before anything reloads,
                // so no data from the old account is shown.
                AppDataBase.destroyInstance()
                CollectionData.clearCollection()
                CollectionData.clearWishlist()
                // Returning to the collection tab also resets isWishlist before the first run
                // starts again.
                showTab(TAB_COLLECTION)
                val appType = getString(R.string.app_type)
                if (appType == "Everything") {
                    // Blanking the name makes the next onCreate treat the app as not set up, in
                    // case the user leaves the collection picker without choosing.
                    Config.displayName = ""
                    startFirstRun()
                } else {
                    loadingDialog.showLoadingDialog("Loading...")
                    // Other builds create a fresh account under the app type name, as on the first
                    // run.
                    CoroutineScope(Dispatchers.IO).launch { menuItemSelectedAccount(appType) }
                }
            }
        }
    }

    override fun showAchievement() {
        // The achievement is looked up for the list shown. An empty name means nothing was earned,
        // and no banner is shown.
        val name = if (CollectionData.isWishlist) Achievements.getSavedWishlistItemsAchievement() else Achievements.getSavedItemsAchievement()
        if (name.isNotEmpty()) Achievements.showAchievementBanner(name, this)
    }

    /**
     * Both list callbacks refresh the badges and then the shown list, whichever list changed.
     */
    override fun collectionUpdated() {
        updateBadges()
        reloadRecyclerView()
    }

    override fun wishlistUpdated() {
        updateBadges()
        reloadRecyclerView()
    }

    override fun onFragmentInteraction(uri: Uri) {
    }

    override fun switchCollection(collectionName: String, iconName: String) {
        // The name is set before completeCreate(true), so the database opened afterwards belongs
        // to the new collection.
        Config.displayName = collectionName
        // The collection tab is shown first, so the reload in completeCreate finds a
        // CollectionFragment.
        showTab(TAB_COLLECTION)
        completeCreate(true)
    }

    override fun customCollectionNameChanged(newName: String) {
        setActionBarTitle(newName)
        completeCreate(true)
    }

    companion object {
        /**
         * These values are the bar positions given in setupBottomNavigation.
         */
        const val TAB_COLLECTION = 0
        const val TAB_WISHLIST = 1
        const val TAB_SWITCH = 2
        const val TAB_PRO = 3
    }
}

/**
 * The display name is set before the account is created, so the account and the later setup use
 * the app type as the collection name.
 */
private suspend fun MainActivity.onCreateAccount(appType: String) {
    Config.displayName = appType
    User.createAccount(this)
    // Completion runs whether or not account creation returns true, so the app still loads
    // offline. This dialog is closed first, since completeCreate shows its own.
    withContext(Dispatchers.Main) {
        loadingDialog.dismissDialog()
        completeCreate(false)
    }
}

/**
 * Called after a logout or deletion in non-Everything builds, which repeat the same account
 * creation as the first run.
 */
private suspend fun MainActivity.menuItemSelectedAccount(appType: String) = onCreateAccount(appType)

private fun MainActivity.showCollectionValue(
    totalItems: Ref.IntRef,
    currency: String,
    total: Ref.IntRef,
    totalCollectionItems: Ref.IntRef
) {
    loadingDialog.dismissDialog()
    // Zero priced rows, including the case with no price field, lead to the no-items dialog.
    if (totalItems.element > 0) {
        // Rebuilds the same "<currency> <amount>" form that the rows store, so
        // Format.currencyString can format the sum. For example, "USD" and 1250 give "USD 1250".
        val totString = "$currency ${total.element}"
        val totalFormatted = Format.currencyString(totString)
        val title = getString(R.string.collection_value_dialog_title)
        // The message takes the priced count, the total row count and the formatted sum, in that
        // order.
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
 * Config.setupApp runs on the caller's IO thread. The reload, the badges and the dismissal of the
 * dialog opened by completeCreate then run on Main.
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
    // Suspends instead of blocking, so the screen stays responsive while the add item is off.
    delay(500)
    item.isEnabled = true
}


/**
 * Links the search field's expand and collapse to the list cache in CollectionData and to the add
 * item's placement.
 */
class SearchActionExpandListener(private val addMenuItem: MenuItem, private val mainActivity: MainActivity) :  MenuItem.OnActionExpandListener {
    override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
        // Pushes the add item into the overflow so the expanded search field has room.
        addMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        mainActivity.setSearchByText()
        mainActivity.findViewById<TextView>(R.id.tv_searchBy).visibility = View.VISIBLE
        // Caches the shown rows, so that a blank query in doSearch can restore them through
        // loadCachedCollection.
        CollectionData.cacheCurrentDisplayItems()
        return true
    }

    override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
        // Rebuilding the menu restores the add item's placement from the menu resource.
        mainActivity.invalidateOptionsMenu()
        val imm = mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mainActivity.mySearchView.getWindowToken(), 0)
        // Clearing the text fires onQueryTextChange with "", which restores the cached list before
        // the next line drops the cache.
        mainActivity.mySearchView.setQuery("", false)
        CollectionData.clearCachedCollection()
        mainActivity.findViewById<TextView>(R.id.tv_searchBy).visibility = View.GONE
        return true
    }
}
