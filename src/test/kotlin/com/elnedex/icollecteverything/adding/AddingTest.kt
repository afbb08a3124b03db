/*
 * Robolectric tests that drive the add flow from MainActivity through the scanner or the catalogue
 * search, the item picker and the editor to a saved item, against the local backend that the rule
 * prepares. Started screens do not run on their own, so each test takes the next screen with
 * awaitNext, acts on its views, and passes results back up the chain by hand with saveAndReturn or
 * receiveResult. A scan is imitated by posting a decode message to the scanner's own handler. The
 * assertions read the shared globals workingItem, CollectionData and Config, which the screens
 * fill as they go. start must run first in every test, because add and saveAndReturn both use
 * main.
 */
package com.elnedex.icollecteverything.adding

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Handler
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.awaitNext
import com.elnedex.icollecteverything.dbsearch.DatabaseItemSelectActivity
import com.elnedex.icollecteverything.dbsearch.DatabaseSearchActivity
import com.elnedex.icollecteverything.dbsearch.DatabaseSearchSortActivity
import com.elnedex.icollecteverything.editText
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.workingItem
import com.elnedex.icollecteverything.inapp.UnlockUnlimitedActivity
import com.elnedex.icollecteverything.info.EditInfoActivity
import com.elnedex.icollecteverything.info.InfoActivity
import com.elnedex.icollecteverything.latestDialog
import com.elnedex.icollecteverything.latestDialogTitle
import com.elnedex.icollecteverything.main.MainActivity
import com.elnedex.icollecteverything.menu.filter.FilterActivity
import com.elnedex.icollecteverything.returnTo
import com.elnedex.icollecteverything.returningDevice
import com.elnedex.icollecteverything.row
import com.elnedex.icollecteverything.rows
import com.elnedex.icollecteverything.serverMovies
import com.elnedex.icollecteverything.tap
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

@RunWith(RobolectricTestRunner::class)
class AddingTest {
    /**
     * Supplies the context, the backend and the collection setup that start relies on.
     */
    @get:Rule
    val app = AppRule()
    /**
     * Set by start. It is the last link that saveAndReturn returns results to.
     */
    private lateinit var main: MainActivity

    /** MainActivity for alice (Movies: Inception 1001, The Matrix, ...) or a fresh account on [collection]. */
    private fun start(collection: String? = null, prefix: String = "movie") {
        // prefix must be the config type of the collection being set up, or the wait below never
        // ends.
        if (collection == null) returningDevice() else app.setUpCollection(collection)
        // With the permission granted, the scanner opens its camera view without asking.
        shadowOf(app.context).grantPermissions(Manifest.permission.CAMERA)
        // The device's media player plays the scanner's beep.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Its setup has run once its "Loading..." dialog has come and gone.
        waitFor { Config.configType == prefix && ShadowDialog.getShownDialogs().let { it.isNotEmpty() && it.none { d -> d.isShowing } } }
    }

    /** The add action's option [which] (0 scan, 1 catalogue search), and the screen it opens. */
    private fun <T : Activity> add(which: Int, type: Class<T>): T {
        shadowOf(main).clickMenuItem(R.id.action_add)
        // Clicks the row at position which in the add dialog's list.
        latestDialog().listView.let { it.performItemClick(it, which, which.toLong()) }
        return awaitNext(main, type)
    }

    /** What the camera's decoder thread hands the scanner when it reads a code. */
    private fun BarcodeScanActivity.scan(code: String, format: BarcodeFormat = BarcodeFormat.EAN_13, addOn: String? = null) {
        val view = findViewById<DecoratedBarcodeView>(R.id.barcode_scanner).barcodeView
        // The decode result goes through the view's private handler, so the scanner's own callback
        // handles it just as it would a real read.
        val handler = BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as Handler
        // The add-on is attached as UPC/EAN extension metadata only when one is given; no raw
        // bytes or result points are passed.
        handler.obtainMessage(com.google.zxing.client.android.R.id.zxing_decode_succeeded, BarcodeResult(Result(code, null, null, format).apply { addOn?.let { putMetadata(ResultMetadataType.UPC_EAN_EXTENSION, it) } }, null)).sendToTarget()
    }

    /**
     * The scanner reports its mode and bulk counts in this status text, which several tests read.
     */
    private fun status(scanner: BarcodeScanActivity) = scanner.findViewById<TextView>(com.google.zxing.client.android.R.id.zxing_status_view).text.toString()

    /** Saves the new item on [screen] and hands its result back along the chain to MainActivity. */
    private fun saveAndReturn(screen: Activity, vararg callers: Activity) {
        shadowOf(screen).clickMenuItem(R.id.save)
        var done = screen
        // Results travel from the screen to each caller in turn and then to main. For example,
        // saveAndReturn(edit, picker, scanner) passes edit's result to picker, picker's to
        // scanner, and scanner's to main.
        for (caller in callers.toList() + main) {
            // Each screen must finish with RESULT_OK before its result is passed on, and the
            // assertion stops at the first one that does not.
            waitFor { done.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(done).resultCode)
            // The finished screen's own intent is passed so that the caller can match it to its
            // request.
            shadowOf(caller).receiveResult(done.intent, Activity.RESULT_OK, shadowOf(done).resultIntent)
            done = caller
        }
    }

    @Test
    fun aKnownBarcodeOpensItsCatalogueItemAndSavingAddsIt() {
        start()
        val scanner = add(0, BarcodeScanActivity::class.java)
        // An EAN-13 with a leading zero is looked up as its 12-digit UPC.
        scanner.scan("0040501000055")
        val info = awaitNext(scanner, InfoActivity::class.java)
        // A catalogue match opens in InfoActivity, not the editor, but is still flagged as a new
        // item.
        assertTrue(info.intent.getBooleanExtra("newItem", false))
        assertEquals(1006, workingItem["identity_id"])
        saveAndReturn(info, scanner)
        // The returning account starts with three items, so a count of 4 means the item was saved
        // once.
        waitFor { CollectionData.collectionCount == 4 }
    }

    @Test
    fun anUnknownBarcodeGoesThroughTheOutsideSourcesToANewItem() {
        start()
        val scanner = add(0, BarcodeScanActivity::class.java)
        // Amazon and eBay miss it, the Google search knows it.
        scanner.scan("040501000093", BarcodeFormat.UPC_A)
        val edit = awaitNext(scanner, EditInfoActivity::class.java)
        assertEquals("Paper Kites", workingItem["title"])
        // The barcode is stored as scanned, leading zero included.
        assertEquals("040501000093", workingItem["barcode"])
        saveAndReturn(edit, scanner)
        waitFor { CollectionData.collectionCount == 4 }
    }

    @Test
    fun aNewItemStartsEmptyAfterAnItemWasSavedAndBothAreKept() {
        start()
        val scanner = add(0, BarcodeScanActivity::class.java)
        scanner.scan("0040501000055")
        saveAndReturn(awaitNext(scanner, InfoActivity::class.java), scanner)
        waitFor { CollectionData.collectionCount == 4 }
        val next = add(0, BarcodeScanActivity::class.java)
        next.scan("040501000093", BarcodeFormat.UPC_A)
        val edit = awaitNext(next, EditInfoActivity::class.java)
        // The second new item carries no id over from the item saved before it.
        assertEquals(null, workingItem["id"])
        saveAndReturn(edit, next)
        // Two saves on top of the three existing items give 5.
        waitFor { CollectionData.collectionCount == 5 }
        assertTrue(serverMovies("alice@example.com", false).containsAll(listOf("Stranger Things", "Paper Kites")))
    }

    @Test
    fun aBarcodeWithSeveralMatchesOpensThePickerAndTheChoiceIsAdded() {
        start()
        val scanner = add(0, BarcodeScanActivity::class.java)
        scanner.scan("040501000031", BarcodeFormat.UPC_A)
        val picker = awaitNext(scanner, DatabaseItemSelectActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.dbItemSelectRecyclerView)
        // The picker fills after loading, so the test waits for the list before reading it.
        waitFor { list.texts().any { it.contains("Reloaded") } }
        // Sections follow the catalogue sort (title); the row after a header is its item.
        val rows = list.rows()
        // Inside a section the item row directly follows its header, hence the +1.
        rows[rows.indexOfFirst { it.texts().any { t -> t.contains("Reloaded") } } + 1].performClick()
        val edit = awaitNext(picker, EditInfoActivity::class.java)
        assertEquals(1004, workingItem["identity_id"])
        saveAndReturn(edit, picker, scanner)
        waitFor { CollectionData.collectionCount == 4 }
    }

    @Test
    fun thePickerFollowsTheCatalogueSortAndFiltersAndOffersANewItem() {
        start()
        val scanner = add(0, BarcodeScanActivity::class.java)
        scanner.scan("040501000031", BarcodeFormat.UPC_A)
        val picker = awaitNext(scanner, DatabaseItemSelectActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.dbItemSelectRecyclerView)
        fun headers() = list.texts().filter { it.contains("Matrix") }
        // Two texts mentioning Matrix means two sections, which are kept so their order can be
        // checked after the sort change.
        waitFor { headers().size == 2 }
        val ascending = headers()
        assertEquals(View.GONE, picker.findViewById<TextView>(R.id.tv_filter_set).visibility)

        shadowOf(picker).clickMenuItem(R.id.db_item_sort)
        val sort = awaitNext(picker, DatabaseSearchSortActivity::class.java)
        waitFor { sort.findViewById<RadioButton>(R.id.descendingRadioButton) != null }
        sort.findViewById<RadioButton>(R.id.descendingRadioButton).performClick()
        // The sort screen is left with Back, and its result code is passed on whatever it is; the
        // picker redraws on any result for this request.
        sort.onBackPressed()
        shadowOf(picker).receiveResult(sort.intent, shadowOf(sort).resultCode, null)
        waitFor { headers() == ascending.reversed() }

        shadowOf(picker).clickMenuItem(R.id.db_item_filter)
        val filter = shadowOf(picker).nextStartedActivity
        // The filter screen is told which screen opened it, here the picker's own request code.
        assertEquals(2014, filter.getIntExtra("from_activity", 0))
        // What the filter screen stores when a release year is chosen.
        Config.dbFilterItems = mapOf("movie_release_year" to arrayListOf("2003"))
        shadowOf(picker).receiveResult(filter, Activity.RESULT_OK, Intent().putExtra("request", 2017))
        // With only the 2003 release year allowed, the Reloaded section is the only one left.
        waitFor { headers().size == 1 && headers()[0].contains("Reloaded") }
        assertEquals(View.VISIBLE, picker.findViewById<TextView>(R.id.tv_filter_set).visibility)
        // Reset All Filters clears them and reports the change to the picker.
        val reset = Robolectric.buildActivity(FilterActivity::class.java, filter).setup().get()
        reset.findViewById<RecyclerView>(R.id.filterRecyclerView).tap("Reset All Filters")
        returnTo(picker, reset)
        assertEquals(Activity.RESULT_OK, shadowOf(reset).resultCode)
        // With the filters reset, both sections return.
        waitFor { headers().size == 2 }
        assertEquals(View.GONE, picker.findViewById<TextView>(R.id.tv_filter_set).visibility)

        picker.findViewById<Button>(R.id.notFoundButton).performClick()
        awaitNext(picker, EditInfoActivity::class.java)
        // Not-found after a scan gives the new item the scanned barcode and no title.
        assertEquals("040501000031", workingItem["barcode"])
    }

    @Test
    fun aDuplicateAsksFirstAndAddAnotherOpensTheItem() {
        start()
        val scanner = add(0, BarcodeScanActivity::class.java)
        scanner.scan("040501000017", BarcodeFormat.UPC_A)
        waitFor { latestDialogTitle() == "Duplicate Item" }
        // Nothing opens until the duplicate question is answered.
        assertNull(shadowOf(scanner).peekNextStartedActivity())
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitNext(scanner, InfoActivity::class.java)
        // The item that opens is the one already held, Inception.
        assertEquals(1001, workingItem["identity_id"])
    }

    @Test
    fun comicsScanInAddOnModeAndTheAddOnGivesTheIssue() {
        start("Comic Books", "comic")
        val scanner = add(0, BarcodeScanActivity::class.java)
        // In the comic collection the status prompt shows the add-on mode.
        assertTrue(status(scanner).contains("+5"))
        // An issue the catalogue lacks: eBay knows it, and the add-on gives issue, variant and printing.
        scanner.scan("761941200118", BarcodeFormat.UPC_A, "00411")
        awaitNext(scanner, EditInfoActivity::class.java)
        // issue_number is compared as a String and variant and printing as Chars, so the stored
        // types must match these exactly.
        assertEquals(listOf("Amazing Tales #4", "4", '1', '1'), listOf("title", "issue_number", "variant", "printing").map { workingItem[it] })
        // A catalogued issue opens as it is.
        scanner.scan("761941200125", BarcodeFormat.UPC_A, "00111")
        awaitNext(scanner, InfoActivity::class.java)
        assertEquals(3004, workingItem["identity_id"])
    }

    @Test
    fun isbnScansAreCheckedAndAnInvalidOneAsksForTypedEntry() {
        start("Books", "book")
        val scanner = add(0, BarcodeScanActivity::class.java)
        // Under EAN-13 weighting this code sums to 81, so its check digit should be 9 rather than
        // 0, and the scan is rejected.
        scanner.scan("9780441172710")
        waitFor { latestDialogTitle() == "Invalid" }
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { latestDialogTitle() == "Manual Barcode or ISBN Entry" }
        // The invalid scan starts no screen while the dialogs are up.
        assertNull(shadowOf(scanner).peekNextStartedActivity())
        // Typed: a valid EAN is looked up.
        latestDialog().editText().setText("9780441172719")
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitNext(scanner, InfoActivity::class.java)
        assertEquals("Dune", workingItem["title"])
        // A scanned ISBN-10 is looked up as its EAN.
        scanner.scan("0441172717", BarcodeFormat.CODE_128)
        awaitNext(scanner, InfoActivity::class.java)
        assertEquals("9780441172719", workingItem["barcode"])
    }

    @Test
    fun bulkScanSavesKnownItemsUntilTheFreeLimitOpensTheUnlockScreen() {
        start("Video Games", "videogame")
        val scanner = add(0, BarcodeScanActivity::class.java)
        // Bulk mode saves known items without opening any screen and counts them in the status
        // text.
        scanner.findViewById<Button>(R.id.buttonBulk).performClick()
        listOf("045101000016", "045101000023", "045101000030", "045101000047").forEachIndexed { i, code ->
            scanner.scan(code, BarcodeFormat.UPC_A)
            // After the scan at index i, the status count reads i + 1.
            waitFor { status(scanner).startsWith("${i + 1} Item") }
        }
        // A duplicate asks; "Add Another" saves it as a fifth item, the free limit for games.
        scanner.scan("045101000016", BarcodeFormat.UPC_A)
        waitFor { latestDialogTitle() == "Duplicate Item" }
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { status(scanner) == "5 Items Saved" }
        assertEquals(5, CollectionData.collectionCount)
        scanner.scan("045101000023", BarcodeFormat.UPC_A)
        // A sixth item goes past the limit, so the unlock screen opens and nothing is saved.
        awaitNext(scanner, UnlockUnlimitedActivity::class.java)
        assertEquals(5, CollectionData.collectionCount)
    }

    @Test
    fun theTorchButtonShowsOnlyWithAFlash() {
        start()
        // The first scanner finds no camera with a flash, so the torch button stays hidden.
        assertEquals(View.INVISIBLE, add(0, BarcodeScanActivity::class.java).findViewById<Button>(R.id.buttonLight).visibility)
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true)
        // A back-facing camera with a flash is registered, and the next scanner opened sees it.
        shadowOf(app.context.getSystemService(CameraManager::class.java)).addCamera("0", characteristics)
        val light = add(0, BarcodeScanActivity::class.java).findViewById<Button>(R.id.buttonLight)
        assertEquals(View.VISIBLE, light.visibility)
        light.performClick()
        // Once the light is on, the button offers to turn it off.
        assertEquals("Light Off", light.text)
    }

    @Test
    fun aCatalogueSearchAddsTheChosenItemToTheListShown() {
        start()
        main.binding.navView.setCurrentItem(MainActivity.TAB_WISHLIST)
        waitFor { CollectionData.isWishlist }
        val search = add(1, DatabaseSearchActivity::class.java)
        search.findViewById<SearchView>(R.id.searchView).setQuery("Reloaded", false)
        val results = search.findViewById<RecyclerView>(R.id.databaseSearchRecyclerView)
        waitFor { results.texts().contains("The Matrix Reloaded") }
        results.row("The Matrix Reloaded").performClick()
        val picker = awaitNext(search, DatabaseItemSelectActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.dbItemSelectRecyclerView)
        // One header and one item, so child 1 is the item.
        waitFor { list.childCount == 2 }
        list.getChildAt(1).performClick()
        val edit = awaitNext(picker, EditInfoActivity::class.java)
        assertEquals(1004, workingItem["identity_id"])
        saveAndReturn(edit, picker, search)
        // The picker marks the item as a wishlist item because the wishlist tab is current, so the
        // wishlist grows from 2 to 3 and the collection stays at 3.
        waitFor { CollectionData.wishlistCount == 3 }
        assertEquals(3, CollectionData.collectionCount)
    }

    @Test
    fun aComicSearchAsksForTheIssueNumberAndThePickerListsThatIssue() {
        start("Comic Books", "comic")
        val search = add(1, DatabaseSearchActivity::class.java)
        search.findViewById<SearchView>(R.id.searchView).setQuery("Amazing", false)
        val results = search.findViewById<RecyclerView>(R.id.databaseSearchRecyclerView)
        waitFor { results.texts().contains("Amazing Tales") }
        results.row("Amazing Tales").performClick()
        // The issue number is typed into the dialog that opens from the series row.
        latestDialog().findViewById<EditText>(R.id.et_alert)!!.setText("2")
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val picker = awaitNext(search, DatabaseItemSelectActivity::class.java)
        val list = picker.findViewById<RecyclerView>(R.id.dbItemSelectRecyclerView)
        waitFor { list.childCount == 2 }
        list.getChildAt(1).performClick()
        awaitNext(picker, EditInfoActivity::class.java)
        assertEquals(3002, workingItem["identity_id"])
    }

    @Test
    fun cantFindOpensANewItemTitledWithTheQuery() {
        start()
        val search = add(1, DatabaseSearchActivity::class.java)
        search.findViewById<SearchView>(R.id.searchView).setQuery("Zebra Crossing", false)
        val results = search.findViewById<RecyclerView>(R.id.databaseSearchRecyclerView)
        // A query with no matches leaves only the can't-find row.
        waitFor { results.childCount == 1 }
        results.getChildAt(0).findViewById<Button>(R.id.btn_cant_find).performClick()
        val edit = awaitNext(search, EditInfoActivity::class.java)
        assertTrue(edit.intent.getBooleanExtra("newItem", false))
        // The query becomes the new item's title.
        assertEquals("Zebra Crossing", workingItem["title"])
    }
}
