/*
 * A JUnit rule gives each Robolectric screen test a fresh host, and helpers wait on the main
 * looper and read what a screen shows. before starts the local backend from its data folder, sets
 * the property named by Network.SERVER_SETTING to its address, reports a Wi-Fi network and resets
 * the app's static state. after waits for the backend to go quiet, then stops it. waitFor is the
 * pump the other helpers rely on, because Robolectric runs posted main-thread work only when
 * idled.
 */
package com.elnedex.icollecteverything

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.LocalBackend
import com.android.billingclient.api.BillingStandIn
import com.elnedex.icollecteverything.helper.AppDataBase
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.workingItem
import com.revenuecat.purchases.PurchasesStandIn
import io.paperdb.Paper
import java.nio.file.Paths
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Does the host's part for a test: starts the backend stand-in, points the app's server setting
 * at it, gives the device a Wi-Fi network and clears what the app's singletons kept from an
 * earlier test.
 */
class AppRule : ExternalResource() {
    lateinit var backend: LocalBackend
    val context: Application get() = RuntimeEnvironment.getApplication()

    override fun before() {
        backend = LocalBackend.start(Paths.get("stubs/backend/data"))
        System.setProperty(Network.SERVER_SETTING, backend.baseUrl())
        setNetwork(true)
        // Paper keeps its books (and their folders) across tests; each test starts with none.
        (Paper::class.java.getDeclaredField("mBookMap").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        Paper.init(context)
        // These singletons live for the whole test process, so anything left by one test would
        // carry into the next.
        AppDataBase.destroyInstance()
        Config.isOnline = true
        Config.allConfigs.clear()
        Config.clearFieldItems()
        CollectionData.isWishlist = false
        CollectionData.clearCollection()
        CollectionData.clearWishlist()
        Config.workingFieldItems.clear()
        workingItem = mutableMapOf()
        BillingStandIn.reset()
        PurchasesStandIn.reset()
    }

    override fun after() {
        // Lets this test's background work against the backend end before the next test begins.
        runCatching { waitFor(10000) { backend.quietFor(500) } }
        backend.stop()
        System.clearProperty(Network.SERVER_SETTING)
    }

    fun setNetwork(connected: Boolean) {
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val capabilities = if (connected) ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        } else null
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
    }

    /** The first run without its screens: a random account on this collection, set up. */
    fun setUpCollection(displayName: String) {
        // done is set on an IO thread and polled here, while waitFor keeps idling the main looper
        // so main-thread steps inside the account and setup calls can run.
        var done = false
        CoroutineScope(Dispatchers.IO).launch {
            Config.displayName = displayName
            User.createAccount(context)
            Config.setupApp(context)
            done = true
        }
        waitFor { done }
    }
}

/** Runs the main looper until the condition holds, while background work goes on. */
fun waitFor(timeoutMs: Long = 30000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        // The failure message dumps the app's main state, so a timeout shows where loading
        // stopped.
        check(System.currentTimeMillis() < end) { "timed out waiting; app state: name=${Config.displayName} type=${Config.configType} fields=${Config.fieldItems.size} counts=${CollectionData.collectionCount}/${CollectionData.wishlistCount} rows=${CollectionData.displayItems.size} user=${User.user} online=${Config.isOnline} dialog=${latestDialogTitle()}" }
        // Each turn runs the queued main-thread work, then sleeps 20 ms to give IO threads time.
        // The final idle runs whatever the last turn posted.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** The texts shown under this view, in layout order. */
fun View.texts(): List<String> = when {
    // A hidden view counts as empty along with all its children, so only visible text is
    // collected.
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotBlank() })
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The title of the dialog shown last (the app's dialogs are AppCompat/Material ones), or null. */
fun latestDialogTitle(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
    ?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()
