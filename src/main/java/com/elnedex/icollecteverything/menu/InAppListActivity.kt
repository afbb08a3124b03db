/*
 * Presents the in-app purchase screen. Rows come from a bundled JSON asset and are priced and
 * labelled from the store offerings and the user's saved purchase map. A tapped row starts a
 * purchase through the RevenueCat SDK, which first restores purchases so that an entitlement that
 * is already active unlocks without a new charge. A successful unlock raises the tier count in the
 * purchase map and reports it to the server. Only after a PASS answer is the new map written back
 * to User.purchases and the list rebuilt. The purchase map is parsed from User.purchases each time
 * it is needed, so the copy read at construction can differ from the ones read later in setUpList
 * and unlockUser.
 */
package com.elnedex.icollecteverything.menu

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityInAppListBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.InAppRow
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asMap
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.getInAppRowType
import com.elnedex.icollecteverything.login.CreateUserActivity
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InAppListActivity : BaseActivity(),InAppInterfaceListener {
    lateinit var binding: ActivityInAppListBinding
    /**
     * Config id sent to the server as config_type_id; itemSelected sets it before makePurchase
     * runs, and unlockUser reads it afterwards.
     */
    private var selectedConfigID = 0
    var listItems = mutableListOf<InAppRow>()

    /**
     * Buy-all price first, single-item price second, rebuilt after each offerings fetch.
     */
    private var prices = listOf("0.00", "0.00")
    private var buyAllPrice = ""
    private var buySinglePrice = ""
    /**
     * setUpList sets this from the purchase count, then itemSelected overwrites it. It equals
     * selectedInAppId after a buy-all tap and is emptied for a single item, which is how
     * unlockUser tells the two apart.
     */
    var buyAllId = ""
    var selectedInAppId = ""
    private var selectedConfigType = ""

    /**
     * Offering id used when the buy-all row is tapped; onCreate lowers it to the middle or low
     * tier as more types are already owned.
     */
    private var inappIdentifierBuyAll = "everything_high"

    val loadingDialog = LoadingDialog(this)
    /**
     * Parsed once at construction as a JSON object keyed by config type; its entry count picks the
     * header text and the buy-all tier in onCreate.
     */
    private val purchases = ObjectMapper().readValue(
        User.purchases,
        object : TypeReference<Map<String, Any>>() {}).toMutableMap()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInAppListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_inapp, "In-App Purchases")

        val tv = findViewById<TextView>(R.id.textViewInApp)
        // No owned types gives the high tier, exactly one gives the middle tier, and two or more
        // give the low tier, e.g. a map with three keys picks everything_low.
        if (purchases.size == 0) {
            tv.text = getString(R.string.onePurchase)
        } else if (purchases.size == 1) {
            tv.text = getString(R.string.onePurchaseOne)
            inappIdentifierBuyAll = "everything_middle"
        } else {
            tv.text = getString(R.string.multiPurchases)
            inappIdentifierBuyAll = "everything_low"
        }

        // Only a missing asset is caught here; the rows then stay empty and a support dialog is
        // shown, and setUpList is still called afterwards.
        try {
            val inputStream = assets.open("in_app_purchases.json")
            val jsonLocal = ObjectMapper().readValue(
                inputStream.reader(),
                object : TypeReference<List<Map<String, Any>>>() {})
            // Each JSON object becomes one row, keeping the whole map alongside a row type derived
            // from its type entry.
            listItems = jsonLocal.map { it -> InAppRow(getInAppRowType(it["type"].asString("text")), it) }.toMutableList()

            binding.inappRecyclerView.addDivider()
            binding.inappRecyclerView.layoutManager = LinearLayoutManager(this)
            // The adapter holds this same listItems instance, so setUpList can edit rows in place
            // and only needs to notify it.
            val inAppPurchasesRecyclerView = InAppPurchasesRecyclerView(listItems, this)
            binding.inappRecyclerView.adapter = inAppPurchasesRecyclerView
        } catch (e: FileNotFoundException) {
            Helper.showSupportDialog(
                "Error",
                "There was an error in your settings file. Please contact support for help with this error.",
                "Settings File Not Found",
                context = this
            )
        }

        setUpList()
    }

    fun setUpList() {
        // The dialog is shown through a separate main-thread coroutine, so it may appear after the
        // work below has started.
        CoroutineScope(Dispatchers.Main).launch {
            loadingDialog.showLoadingDialog("Loading...")
        }

        // The local config is used for its size, compared with the number of purchased types, and
        // for each type's free_trial_scans value.
        val jsonArray = Config.getLocalAppConfig(this)
        val purchases = ObjectMapper().readValue(
            User.purchases,
            object : TypeReference<Map<String, Any>>() {})

        // The buy-all offering depends on how many types were already bought
        if (!purchases.isNullOrEmpty()) {
            if (purchases.size == 1) {
                buyAllId = "everything_middle"
            } else {
                buyAllId = "everything_low"
            }
        } else {
            buyAllId = "everything_high"
        }

        // Offerings are fetched asynchronously; the error path and the final adapter refresh are
        // moved onto the main thread.
        Purchases.sharedInstance.getOfferingsWith(onError = { error ->
            CoroutineScope(Dispatchers.Main).launch {
                loadingDialog.dismissDialog()
                Helper.showSimpleAlert("Error", error.message, this@InAppListActivity)
            }
        }, onSuccess = { offerings ->
            offerings[Config.configType]?.let { offering ->
                if (!offering.availablePackages.isNullOrEmpty()) {
                    // The package is looked up under the same identifier as its offering; if no
                    // such package exists, the price stays empty.
                    offerings.getOffering(Config.configType)?.getPackage(Config.configType)?.product?.let { product ->
                        buySinglePrice = String.format("%s", product.price.formatted)
                    }
                }
            }
            offerings[buyAllId]?.let { offering ->
                if (!offering.availablePackages.isNullOrEmpty()) {
                    offerings.getOffering(buyAllId)?.getPackage(buyAllId)?.product?.let { product ->
                        buyAllPrice = String.format("%s", product.price.formatted)
                    }
                }
            }
            prices = listOf(buyAllPrice, buySinglePrice)

            for (row in listItems) {
                // The buy-all row stays open while fewer types are owned than are configured. With
                // 3 config entries and 3 purchased keys, its price becomes PURCHASED and the
                // header shows the thank-you text.
                if (row.title == "Buy Everything") {
                    row.detail = "Purchased"
                    if (purchases.size < jsonArray.size) {
                        row.detail = "Unlocks all collectible types."
                    } else {
                        buyAllPrice = "PURCHASED"
                        findViewById<TextView>(R.id.textViewInApp).text =
                            getString(R.string.thank_you_for_being_a_loyal_customer_with_us)
                    }
                }
                // Rows titled after a config type show that type's free scan allowance; the Custom
                // row is given a fixed 15.
                for ((key, value) in jsonArray) {
                    if (key == row.title) {
                        row.detail = "Free items: ${value.asMap()["free_trial_scans"]}"
                        continue
                    }
                    if (row.title == "Custom") {
                        row.detail = "Free items: 15"
                    }
                }
                // Any purchased key contained in a row's purchaseName marks that row Purchased,
                // which also blocks taps in itemSelected. This runs last, so it overrides the
                // free-item text.
                for ((key, _) in purchases) {
                    if (row.title != "Buy Everything" && row.purchaseName.contains(key)) {
                        row.detail = "Purchased"
                    }
                }
            }

            // Show the prices as titles of the buy-all row and the single item row
            val buyAllRow = listItems[0]
            val buySingleRow = listItems[2]
            buyAllRow.title = buyAllPrice
            buySingleRow.title = "$buySinglePrice EACH"
            listItems.removeAt(0)
            listItems.add(0, buyAllRow)
            listItems.removeAt(2)
            listItems.add(2, buySingleRow)

            CoroutineScope(Dispatchers.Main).launch {
                // Rows were changed in place, so the whole adapter is refreshed before the loading
                // dialog is dismissed.
                binding.inappRecyclerView.adapter!!.notifyDataSetChanged()
                loadingDialog.dismissDialog()
            }
        })
    }

    /**
     * Rows already marked Purchased ignore taps. The row id picks the target: all buys the current
     * buy-all tier for the active config, and item buys the row's own purchaseName for its config.
     */
    override fun itemSelected(position: Int) {
        if (listItems[position].detail != "Purchased") {
            loadingDialog.showLoadingDialog("Loading...")
            if (listItems[position].id == "all") {
                selectedInAppId = inappIdentifierBuyAll
                buyAllId = selectedInAppId
                selectedConfigType = Config.configType
                selectedConfigID = Config.configId
            } else if (listItems[position].id == "item") {
                selectedInAppId = listItems[position].purchaseName
                buyAllId = ""
                selectedConfigType = listItems[position].config
                selectedConfigID = listItems[position].configID
            }

            makePurchase(selectedInAppId)
        }
    }

    private fun makePurchase(name: String) {
        // Restoring first means that an active entitlement with the same name as the offering
        // unlocks straight away instead of starting another charge.
        Purchases.sharedInstance.restorePurchasesWith { customerInfo ->
            val entitlement = customerInfo.entitlements[name]
            if (entitlement?.isActive == true) {
                loadingDialog.dismissDialog()
                unlockUser()
            } else { // They never bought it so they can make a new purchase.
                Purchases.sharedInstance.getOfferingsWith(onError = { error ->
                    loadingDialog.dismissDialog()
                    Helper.showSimpleAlert("Error", error.message, this@InAppListActivity)
                }, onSuccess = { offerings ->
                    offerings[name]?.let { offering ->
                        if (!offering.availablePackages.isNullOrEmpty()) {
                            // As in setUpList, the package must share the offering's name; when
                            // the offering itself is missing, the elvis branch below only
                            // dismisses the dialog.
                            offerings.getOffering(name)?.getPackage(name)?.let { packageToBuy ->
                                val purchaseParams =
                                    PurchaseParams.Builder(this@InAppListActivity, packageToBuy)
                                        .build()
                                // A cancel by the user only dismisses the dialog, and other errors
                                // also show an alert. On success, unlockUser runs only when the
                                // entitlement with the same name is active.
                                Purchases.sharedInstance.purchaseWith(
                                    purchaseParams,
                                    onError = { error, userCancelled ->
                                        loadingDialog.dismissDialog()
                                        if (!userCancelled) {
                                            Helper.showSimpleAlert("Error", error.message, context = this@InAppListActivity)
                                        }
                                    }) { purchase, customerInfo ->
                                    val entitlement = customerInfo.entitlements[name]
                                    if (entitlement?.isActive == true) {
                                        loadingDialog.dismissDialog()
                                        unlockUser()
                                    }
                                }
                            }
                        }
                    } ?: loadingDialog.dismissDialog()
                })
            }
        }
    }

    fun unlockUser() {
        CoroutineScope(Dispatchers.Main).launch {
            loadingDialog.showLoadingDialog("Saving...")
        }

        // Re-read from User.purchases so the count reflects the latest saved purchases rather than
        // the copy parsed at construction.
        val tmpTiers = ObjectMapper().readValue(
            User.purchases,
            object : TypeReference<Map<String, Any>>() {}).toMutableMap()

        // Adds one tier to the chosen type, e.g. an entry of 1 becomes 2.
        tmpTiers[selectedConfigType] = tmpTiers[selectedConfigType].asInt() + 1

        val allBought: Int
        // buyAllId matches selectedInAppId only after a buy-all tap, because itemSelected clears
        // it for single items. Every config with a non-empty table_prefix then receives the
        // selected type's new tier, e.g. all of them set to 2.
        if (selectedInAppId == buyAllId) {
            allBought = 1
            for (config in Config.allConfigs) {
                if (config["table_prefix"].asString().isNotEmpty()) {
                    tmpTiers[config["table_prefix"].asString()] = tmpTiers[selectedConfigType].asInt()
                }
            }
        } else {
            allBought = 0
        }

        // Only the selected type's tier is sent; buy_all 1 carries the fact that every other type
        // was raised as well.
        val dataToSendAnother =
            mutableMapOf(
                "user_id" to User.user_id,
                "config_type_id" to selectedConfigID,
                "tier" to tmpTiers[selectedConfigType],
                "discount" to 0,
                "buy_all" to allBought
            )

        // The server call runs on the IO dispatcher, and every UI step after it is moved back to
        // Main.
        CoroutineScope(Dispatchers.IO).launch {
            val res = Network.callServer(
                "https://www.tracker-app.example/mobile/save_user_tier.php",
                dataToSendAnother
            ) as MutableMap<*,*>
            // The local purchase map and the unlimited flag are updated only when the server
            // answers PASS; any other result leaves User unchanged and shows an error.
            if ("${res["result"]}" == "PASS") {
                User.purchases = ObjectMapper().writeValueAsString(tmpTiers)

                if (selectedInAppId == buyAllId) User.unlimited = true

                // Users whose name ends in this suffix are asked to create a Cloud Sync account;
                // pressing OK closes this screen and opens CreateUserActivity.
                if (User.user.endsWith("@random.com")) {
                    CoroutineScope(Dispatchers.Main).launch {
                        loadingDialog.dismissDialog()
                        // setUpList re-reads User.purchases, which now holds the new tier, so the
                        // bought rows switch to Purchased.
                        setUpList()
                        Helper.showDialog(
                            "Enable Cloud Sync",
                            "Now that you've made a purchase, please create a free Cloud Sync account to backup your collection and purchases. This will allow you to sync them to any current and future devices that also have this app installed.",
                            "OK",
                            context = this@InAppListActivity,
                            callback = {
                                finish()
                                startActivity(
                                    Intent(
                                        this@InAppListActivity,
                                        CreateUserActivity::class.java
                                    )
                                )
                            })
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        loadingDialog.dismissDialog()
                        // Same refresh as the other branch, followed by a plain confirmation
                        // instead of the account prompt.
                        setUpList()
                        Helper.showSimpleAlert(
                            "You're Unlocked!",
                            "Thank you for being a loyal customer.",
                            this@InAppListActivity
                        )
                    }
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    loadingDialog.dismissDialog()
                    Helper.showSimpleAlert(
                        "Error",
                        "We encountered an error trying to save your purchase to the server. Please contact us if this continues to happen.",
                        this@InAppListActivity
                    )
                }
            }
        }
    }
}
