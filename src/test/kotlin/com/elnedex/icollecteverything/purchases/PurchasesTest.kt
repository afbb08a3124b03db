/*
 * Robolectric tests that drive the app's purchase screens end to end and check what each flow
 * leaves behind: the local User purchase fields, the item limit reported by Helper, the backend's
 * copy read back through User.getPurchases, and where a barcode scan then leads. Each test first
 * prepares a collection through the AppRule. It then offers or grants products on BillingStandIn
 * or PurchasesStandIn, and only then builds the screen it tests. Taps are followed by waitFor or
 * clickOk before any state is asserted. The last test covers the boot receiver, the weekly alarm
 * and its notification rather than purchases.
 */
package com.elnedex.icollecteverything.purchases

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingStandIn
import com.elnedex.icollecteverything.AppRule
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.adding.BarcodeScanActivity
import com.elnedex.icollecteverything.helper.AlarmReceiver
import com.elnedex.icollecteverything.helper.BootReceiver
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.inapp.UnlockUnlimitedActivity
import com.elnedex.icollecteverything.login.CreateUserActivity
import com.elnedex.icollecteverything.main.MainActivity
import com.elnedex.icollecteverything.menu.InAppListActivity
import com.elnedex.icollecteverything.row
import com.elnedex.icollecteverything.started
import com.elnedex.icollecteverything.texts
import com.elnedex.icollecteverything.waitFor
import com.elnedex.icollecteverything.waitForDialog
import com.fasterxml.jackson.databind.ObjectMapper
import com.onesignal.OneSignal
import com.revenuecat.purchases.PurchasesStandIn
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config as RunConfig
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@RunConfig(qualifiers = "w360dp-h1400dp")
class PurchasesTest {
    @get:Rule
    val app = AppRule()

    /**
     * The five table prefixes a Buy Everything purchase is expected to record; associateWith { 1 }
     * turns them into {movie=1, book=1, comic=1, music=1, videogame=1}, the tier-1 map compared
     * both locally and on the backend.
     */
    private val everyType = setOf("movie", "book", "comic", "music", "videogame")

    /** Taps OK; the dialog runs its callback from the main looper. */
    private fun clickOk(title: String) {
        waitForDialog(title).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
    }

    /**
     * Jackson reads a JSON object into a map with small whole numbers as Integer, so
     * "{\"videogame\":1}" equals mapOf("videogame" to 1) and "{}" equals an empty map.
     */
    private fun purchasesOf(json: String): Map<*, *> = ObjectMapper().readValue(json, Map::class.java)

    /** What the backend keeps for this account (and is_pro), read back through the app's own User.getPurchases. */
    private fun backendPurchases(): Pair<Map<*, *>, Boolean> {
        // Both fields are cleared first, so what is returned can only come from the backend reply
        // and not from what the flow under test already stored; isPro is not cleared here, which
        // is why the pro test resets it itself.
        User.purchases = "{}"
        User.unlimited = false
        var done = false
        // getPurchases runs on an IO coroutine while the test thread waits in waitFor for the
        // flag, so the read has finished before the fields are copied out.
        CoroutineScope(Dispatchers.IO).launch { User.getPurchases(); done = true }
        waitFor { done }
        return purchasesOf(User.purchases) to User.unlimited
    }

    /** A typed barcode on the scan screen; returns the screen the lookup opened. */
    private fun scan(barcode: String): Intent {
        // setup() takes the scan screen through create, start and resume before the barcode is
        // typed in through lookupBarcode.
        val scanner = Robolectric.buildActivity(BarcodeScanActivity::class.java).setup().get()
        scanner.lookupBarcode(barcode)
        waitFor { shadowOf(scanner).peekNextStartedActivity() != null }
        return shadowOf(scanner).nextStartedActivity
    }

    /**
     * Nothing is offered or granted here, so every purchase attempt must leave the account on the
     * free limit.
     */
    @Test
    fun unpaidTheFreeLimitHoldsAndTheScreensOfferThePurchase() {
        app.setUpCollection("Video Games")
        assertEquals(5, Config.freeItemCount)
        // A count equal to the five free items puts the collection at its limit, and the test
        // expects the next scan to open the upsell screen.
        CollectionData.collectionCount = 5
        val upsell = scan("045101000023")
        assertEquals(UnlockUnlimitedActivity::class.java.name, upsell.component!!.className)

        val unlock = Robolectric.buildActivity(UnlockUnlimitedActivity::class.java, upsell).setup().get()
        // With no product offered the price argument is empty, so the button is expected to show
        // the single-unlock text formatted with "".
        waitFor { unlock.findViewById<Button>(R.id.btn_purchase_single).text == unlock.getString(R.string.unlock_button_single, "") }
        assertTrue(unlock.findViewById<RecyclerView>(R.id.rv_unlock_unlimited).texts().contains("Unlimited items"))
        // The header is expected to mention the five-item limit.
        assertTrue(unlock.findViewById<View>(R.id.tv_header_1).texts().single().contains("5"))
        unlock.findViewById<Button>(R.id.btn_purchase_single).performClick()
        unlock.findViewById<Button>(R.id.btn_purchase_all).performClick()
        waitFor { true }
        assertFalse(unlock.isFinishing)

        // The in-app list offers each type and everything; with no offerings a tap buys nothing.
        val list = Robolectric.buildActivity(InAppListActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.inappRecyclerView)
        waitFor { rv.texts().contains(" EACH") }
        assertTrue(rv.texts().containsAll(listOf("Buy Everything", "Unlocks all collectible types.", "Video Games", "Free items: 5")))
        rv.row("Video Games").performClick()
        waitFor { true }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // The failed attempts must change nothing: purchases parse to an empty map, the allowed
        // count stays 5 and scanning still leads to the upsell.
        assertEquals(emptyMap<String, Any>(), purchasesOf(User.purchases))
        assertEquals(5, Helper.totalAllowedItemCountForConfig())
        assertFalse(User.unlimited)
        assertEquals(UnlockUnlimitedActivity::class.java.name, scan("045101000023").component!!.className)
    }

    @Test
    fun aGrantedPurchaseOfOneTypeLiftsItsLimitAndIsSaved() {
        app.setUpCollection("Video Games")
        CollectionData.collectionCount = 5
        // The product is offered at "$1.99" and granted before the screen is built; the button
        // wait below confirms that the price reached the screen.
        BillingStandIn.offerSku("com.elnedex.unlimited.videogame", "$1.99")
        BillingStandIn.grantPurchase("com.elnedex.unlimited.videogame")
        val unlock = Robolectric.buildActivity(UnlockUnlimitedActivity::class.java).setup().get()
        val single = unlock.findViewById<Button>(R.id.btn_purchase_single)
        waitFor { single.text.contains("$1.99") }
        single.performClick()

        // A random account is then offered a cloud account.
        clickOk("Enable Cloud Sync")
        unlock.started(CreateUserActivity::class.java)
        // A single-type purchase records tier 1 for that prefix only and leaves unlimited false,
        // yet still raises the allowed count past 5; the backend must hold the same pair.
        assertEquals(mapOf("videogame" to 1), purchasesOf(User.purchases))
        assertFalse(User.unlimited)
        assertTrue(Helper.totalAllowedItemCountForConfig() > 5)
        assertEquals(mapOf("videogame" to 1) to false, backendPurchases())
        assertFalse(scan("045101000023").component!!.className == UnlockUnlimitedActivity::class.java.name)
    }

    @Test
    fun buyingEverythingFromTheInAppListLiftsTheLimitForEveryTypeAndIsSaved() {
        app.setUpCollection("Movies")
        // The everything package is offered at "$9.99" and its entitlement is granted; the list
        // shows that price once it has loaded.
        PurchasesStandIn.offerPackage("everything_high", "everything_high", "$9.99")
        PurchasesStandIn.grantEntitlement("everything_high")
        val list = Robolectric.buildActivity(InAppListActivity::class.java).setup().get()
        val rv = list.findViewById<RecyclerView>(R.id.inappRecyclerView)
        waitFor { rv.texts().contains("$9.99") }
        rv.row("Buy Everything").performClick()

        clickOk("Enable Cloud Sync")
        list.started(CreateUserActivity::class.java)
        // Buying everything sets tier 1 on all five types and turns unlimited on locally.
        assertEquals(everyType.associateWith { 1 }, purchasesOf(User.purchases))
        assertTrue(User.unlimited)
        val (saved, unlimited) = backendPurchases()
        assertTrue(unlimited)
        // containsAll lets the saved map hold more entries than the five types, as long as each of
        // them is present at tier 1.
        assertTrue(saved.entries.containsAll(everyType.associateWith { 1 }.entries))
    }

    @Test
    fun restoreWithNothingBoughtSaysSo() {
        app.setUpCollection("Movies")
        val unlock = Robolectric.buildActivity(UnlockUnlimitedActivity::class.java).setup().get()
        waitFor { unlock.findViewById<Button>(R.id.btn_purchase_single).text == unlock.getString(R.string.unlock_button_single, "") }
        // With nothing granted, Restore must show the "No Purchases" dialog and leave
        // User.purchases as the literal string "{}".
        shadowOf(unlock).clickMenuItem(R.id.menu_restore)
        assertTrue(waitForDialog("No Purchases").window!!.decorView.texts().any { it.contains("no purchases to restore") })
        assertEquals("{}", User.purchases)
    }

    @Test
    fun theProTabLocksItsFeaturesUntilBoughtThenSavesAndUnlocks() {
        app.setUpCollection("Movies")
        // The tag starts as "", so the wait below proves that the app itself wrote "false" for an
        // account that is not pro.
        OneSignal.user.addTag("pro", "")
        // The backslash keeps "$rc_annual" from being read as a Kotlin string template; "$19.99"
        // needs none because a digit cannot start a template name. The annual package is expected
        // to show as "/ year" on the button.
        PurchasesStandIn.offerPackage("default", "\$rc_annual", "$19.99")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.navView.setCurrentItem(MainActivity.TAB_PRO)
        val button = main.findViewById<Button>(R.id.proButton)
        val rv = main.findViewById<RecyclerView>(R.id.proRecyclerView)
        waitFor { button.text == "Become a Pro for $19.99 / year" && OneSignal.user.tags["pro"] == "false" }
        val noAds = rv.row("No Email or Notification Ads")
        // Before the purchase a pro row shows its lock icon, and its accessory control is
        // disabled.
        assertEquals(View.VISIBLE, noAds.findViewById<ImageView>(R.id.iv_lock).visibility)
        assertFalse(noAds.findViewById<ViewGroup>(R.id.accessory_container).getChildAt(0).isEnabled)
        assertFalse(User.isPro)

        PurchasesStandIn.grantEntitlement("all")
        button.performClick()
        clickOk("You're a Pro!")
        assertTrue(User.isPro)
        assertEquals(View.GONE, main.findViewById<View>(R.id.proContainer).visibility)
        waitFor { rv.row("No Email or Notification Ads").findViewById<View>(R.id.iv_lock).visibility == View.GONE }
        rv.row("Desktop App Access").performClick()
        waitForDialog("Download the Desktop Apps")
        // The first child of the row's accessory container is its control; once the row is
        // unlocked, tapping it must opt the push subscription out.
        rv.row("No Email or Notification Ads").findViewById<ViewGroup>(R.id.accessory_container).getChildAt(0).performClick()
        waitFor { !OneSignal.user.pushSubscription.optedIn }
        OneSignal.user.pushSubscription.optIn()
        // isPro is cleared here because backendPurchases does not clear it, so it can only turn
        // true again from the backend's stored value.
        User.isPro = false
        backendPurchases()
        assertTrue(User.isPro)
    }

    @Test
    fun aBootSchedulesTheWeeklyReminderWhichPostsTheNotification() {
        val context = app.context
        // setPackage limits the broadcast to this app's receivers.
        context.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.packageName))
        waitFor { true }
        val alarm = shadowOf(context.getSystemService(AlarmManager::class.java)).scheduledAlarms.single()
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type)
        // 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, so the alarm repeats once a week.
        assertEquals(7L * 24 * 60 * 60 * 1000, alarm.interval)
        // Calendar.getInstance uses the default time zone, so the first trigger is checked as
        // Sunday at 15:13 local time.
        val first = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(listOf(Calendar.SUNDAY, 15, 13), listOf(first[Calendar.DAY_OF_WEEK], first[Calendar.HOUR_OF_DAY], first[Calendar.MINUTE]))
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            context.packageManager.getComponentEnabledSetting(ComponentName(context, BootReceiver::class.java)))

        // Sending the alarm's PendingIntent runs what the alarm would deliver, which must post the
        // notification with id 1.
        alarm.operation!!.send()
        waitFor { true }
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).getNotification(1)
        assertEquals("iCollect Everything", shadowOf(notification).contentTitle)
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opens.component!!.className)
        // assertEquals compares the whole flag set, so no other flag may be added to the intent.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, opens.flags)
        assertEquals(AlarmReceiver::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
    }
}
