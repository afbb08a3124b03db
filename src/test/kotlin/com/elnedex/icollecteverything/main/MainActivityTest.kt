/*
 * Robolectric tests of how MainActivity starts up. They cover a first run that creates an account
 * and picks a collection, a returning start that loads from the local backend, the wishlist tab, a
 * restart while the backend is held, a failed refresh followed by offline and online starts, and
 * offline alerts. Some tests reach into the backend's private fields by reflection, either to hold
 * its store lock or to remove and restore a route. Other screens' results are handed back to
 * MainActivity by hand.
 */
package com.elnedex.icollecteverything.main

import android.app.Activity
import android.content.DialogInterface
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.children
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.aliceController
import com.elnedex.icollecteverything.latestDialogTitle
import com.elnedex.icollecteverything.listRows
import com.elnedex.icollecteverything.loaded
import com.elnedex.icollecteverything.login.CollectionSelectActivity
import com.elnedex.icollecteverything.next
import com.elnedex.icollecteverything.returningDevice
import com.elnedex.icollecteverything.server
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
import com.elnedex.icollecteverything.waitForDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val app = AppRule()

    private fun listTexts(main: MainActivity, id: Int): List<String> =
        main.findViewById<RecyclerView>(id).texts()

    @Test
    fun firstRunCreatesTheAccountAndSetsUpTheChosenCollection() {
        // With no returning device set up, this is a first run, so MainActivity opens the
        // collection chooser.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = next(main, CollectionSelectActivity::class.java)
        val rv = screen.findViewById<RecyclerView>(R.id.rv_collection_select)
        waitFor { rv.texts().contains("Music") }
        rv.children().first { (it.findViewById<TextView>(R.id.tv_title_collection_select))?.text == "Music" }.performClick()
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)

        // The chooser's result is passed back by hand, which lets MainActivity go on to set up the
        // collection.
        shadowOf(main).receiveResult(screen.intent, Activity.RESULT_OK, null)
        waitFor { Config.configType == "music" && Config.fieldItems.isNotEmpty() }
        assertTrue(User.user.endsWith("@random.com"))
        assertTrue(User.user_id > 0)
        assertEquals("Music", Config.displayName)
        // A freshly created account holds no items.
        assertEquals(0, CollectionData.collectionCount)
    }

    @Test
    fun startFillsTheCollectionFromTheBackendAndTheWishlistTabShowsWishlistItems() {
        returningDevice()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { CollectionData.collectionCount == 3 && listTexts(main, R.id.mainRecyclerView).isNotEmpty() }
        // The collection list shows the title as "Matrix, The".
        assertTrue(listTexts(main, R.id.mainRecyclerView).containsAll(listOf("Inception", "Matrix, The")))

        main.binding.navView.setCurrentItem(MainActivity.TAB_WISHLIST)
        waitFor { listTexts(main, R.id.wishlistRecyclerView).isNotEmpty() }
        assertTrue(CollectionData.isWishlist)
        assertEquals(2, CollectionData.wishlistCount)
        assertTrue(listTexts(main, R.id.wishlistRecyclerView).contains("Avatar"))
        // The Matrix is in the collection, not the wishlist, so no wishlist row names it.
        assertTrue(listTexts(main, R.id.wishlistRecyclerView).none { it == "The Matrix" })
    }

    @Test
    fun aRestartWhileInMemoryShowsNoRowsUntilItsReloadIsDone() {
        aliceController().pause().stop().destroy()
        // While its store is held, the backend answers no request and the reload waits.
        val store = LocalBackend::class.java.getDeclaredField("store").apply { isAccessible = true }.get(app.backend)
        // The run is repeated so that the outcome does not depend on one lucky timing of the
        // reload.
        repeat(16) {
            val main = synchronized(store) {
                // While the lock is held, the new activity must show no rows at all, not leftovers
                // from memory.
                Robolectric.buildActivity(MainActivity::class.java).setup().get().also { assertEquals(emptyList<String>(), listRows(it)) }
            }
            // Each poll lays the list out again while the reload rebuilds the fields.
            waitFor { loaded(main) }
            // Once loaded, the rows are back under their letter headers in title order.
            assertEquals(listOf("# I", "Inception", "# M", "Matrix, The", "# S", "Stranger Things (Season 1)"), listRows(main))
        }
    }

    @Test
    fun aRefreshWhoseDownloadFailsKeepsTheLocalCopyAndIsTriedAgain() {
        aliceController().pause().stop().destroy()
        // Another device adds an item, so the next start refreshes; its download fails.
        server("save_item_v2.php", mapOf("user" to "alice@example.com", "display_name" to "Movies", "table_prefix" to "movie", "title" to "Up"))
        @Suppress("UNCHECKED_CAST")
        val routes = LocalBackend::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(app.backend) as MutableMap<String, Any>
        val download = routes.remove("/mobile/get_user_collection.php")!!
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitForDialog(app.context.getString(R.string.title_error))

        // Offline, the start shows the copy kept on this device.
        CollectionData.clearCollection()
        app.setNetwork(false)
        val offline = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The offline start shows the three items from the device copy, not the fourth item saved
        // elsewhere.
        waitFor { CollectionData.collectionCount == 3 && loaded(offline) }

        // Online again, the next start downloads the other device's item.
        routes["/mobile/get_user_collection.php"] = download
        app.setNetwork(true)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Once the route and network are back, the refresh brings in the fourth item.
        waitFor { CollectionData.collectionCount == 4 }
    }

    @Test
    fun offlineStartShowsTheOfflineAlert() {
        app.setNetwork(false)
        // A first run cannot load the collection list; its alert's button leaves the app.
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = next(first, CollectionSelectActivity::class.java)
        waitForDialog(app.context.getString(R.string.offline_collection_select_title)).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { screen.isFinishing }
        // The chooser's result is passed back, and MainActivity finishes along with it.
        shadowOf(first).receiveResult(screen.intent, shadowOf(screen).resultCode, null)
        assertTrue(first.isFinishing)

        returningDevice()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { latestDialogTitle() != null }
        assertEquals(app.context.getString(R.string.offline_network_title), latestDialogTitle())
        // A returning device that starts offline shows the network alert and is marked as not
        // online.
        assertTrue(!Config.isOnline)
    }
}
