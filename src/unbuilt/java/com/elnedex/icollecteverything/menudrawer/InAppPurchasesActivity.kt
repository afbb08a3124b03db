/*
 * Lists in-app purchase products, one per collection config plus a buy-everything bundle, runs the
 * billing purchase flow and records each completed purchase on a server. onCreate builds the
 * product ID list and connects the billing client, and a successful connection queries product
 * details, which fill the price headers and the RecyclerView rows. Tapping a row calls
 * itemSelected, which stores the chosen config and product ID in fields and launches the billing
 * flow for the matching product. The purchase callbacks then rely on those same fields in
 * unlockUser, which raises the stored purchase count, posts it, and on success updates
 * User.purchases and closes the screen.
 */
package com.elnedex.icollecteverything.menudrawer

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.InAppPurchasesRow
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.login.CreateUserActivity

import kotlin.comparisons.compareValues

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InAppPurchasesActivity : BaseActivity(), InAppPurchasesListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {
    /**
     * Product details from the last successful query. Being lateinit, reading it in itemSelected
     * before getAvailableProducts has assigned it throws.
     */
    private lateinit var globalSkuDetailsList: List<SkuDetails>
    /**
     * selectedConfigID, selectedConfigType and selectedInAppId are written by itemSelected and
     * read later by onPurchasesUpdated and unlockUser, so they describe the most recent tap.
     */
    private var selectedConfigID: Int = 0
    private lateinit var billingClient: BillingClient
    /**
     * Chosen in getAvailableProducts from the number of entries in User.purchases. Comparing it
     * with selectedInAppId is how a bundle purchase is recognised.
     */
    var buyAllId: String = ""
    private var selectedConfigType = ""
    var selectedInAppId: String = ""
    private var buyAllPrice: String = ""
    private var buySinglePrice: String = ""
    /**
     * Shown in onCreate and dismissed once rows are shown or by showGeneralError. unlockUser
     * creates its own separate dialog.
     */
    private val loadingDialog = LoadingDialog(this)

    /**
     * Starts with the three bundle tiers and the custom product. onCreate appends one product ID
     * per non-custom config before the query runs.
     */
    private val skuList = mutableListOf(
        "com.elnedex.unlimited.all",
        "com.elnedex.unlimited.all.high",
        "com.elnedex.unlimited.all.low",
        "com.elnedex.unlimited.custom"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app_purchases)

        loadingDialog.showLoadingDialog("Loading...")

        // A config whose table_prefix is "movie" adds "com.elnedex.unlimited.movie". Custom is
        // skipped because its ID is already in the list.
        for (config in Config.allConfigs) {
            if (config["table_prefix"].asString() != "custom") {
                skuList.add("com.elnedex.unlimited.${config["table_prefix"]}")
            }
        }

        // Must come after skuList is extended, because getAvailableProducts queries whatever the
        // list holds at that point.
        setupBillingClient()
    }

    override fun itemSelected(item: InAppPurchasesRow) {
        selectedConfigType = item.configType
        selectedConfigID = item.configId
        selectedInAppId = item.inAppPurchaseId
        // Custom rows always use the fixed custom product, whatever ID the row carries.
        if (selectedConfigType == "custom") {
            selectedInAppId = "com.elnedex.unlimited.custom"
        }

        val skuDetailsList = globalSkuDetailsList

        // Starts a flow for each details entry whose sku matches. If none match, nothing happens
        // and no message is shown.
        for (skuDetails in skuDetailsList) {
            if (skuDetails.sku == selectedInAppId) {
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails)
                    .build()
                billingClient.launchBillingFlow(this, billingFlowParams)
            }
        }
    }

    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this).build()

        // The connection is asynchronous; only an OK setup result goes on to query products, and
        // any other code ends in the general error alert.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val responseCode = billingResult.responseCode
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    getAvailableProducts()
                } else {
                    showGeneralError()
                }
            }
        })
    }

    fun getAvailableProducts() {
        if (billingClient.isReady) {
            // Every ID is queried as a one-time INAPP product in a single request.
            val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build()

            billingClient.querySkuDetailsAsync(params) { billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>? ->

                if (billingResult.responseCode == BillingResponseCode.OK) {
                    if (skuDetailsList != null) {

                        // User.purchases is parsed as a JSON object keyed by table prefix with
                        // purchase counts. Its size picks the bundle tier: no entries gives
                        // "high", one gives the plain "all" product, and two or more give "low".
                        val map: Map<String, Any> = ObjectMapper().readValue(User.purchases, object: TypeReference<Map<String, Any>>(){})
                        buyAllId = if (map.isEmpty()) {
                            "com.elnedex.unlimited.all.high"
                        } else if (map.size == 1) {
                            "com.elnedex.unlimited.all"
                        } else {
                            "com.elnedex.unlimited.all.low"
                        }

                        globalSkuDetailsList = skuDetailsList

                        // Only the bundle price and the price of the movie product are kept. If
                        // the movie product is not returned, buySinglePrice stays empty and its
                        // header reads " Each".
                        for (skuDetails in skuDetailsList) {
                            if (skuDetails != null) {
                                print(skuDetails.sku)

                                if (buyAllId == skuDetails.sku) {
                                    buyAllPrice = String.format("%s", skuDetails.price)
                                } else if ("com.elnedex.unlimited.movie" == skuDetails.sku) {
                                    buySinglePrice = String.format("%s", skuDetails.price)
                                }
                            } else {
                                Helper.showSimpleAlert("Error", "Error with in-app purchases.", this)
                            }
                        }

                        val rows = ArrayList<InAppPurchasesRow>()

                        // Bundle rows appear only for users who are not yet unlimited. The order
                        // is a string cell, the bundle price header, the Buy Everything row, then
                        // the single-price header above the per-config rows.
                        if (!User.unlimited) {
                            val buyAllRow = InAppPurchasesRow(RowType.STRING_CELL, inAppPurchaseId = buyAllId)
                            rows.add(buyAllRow)

                            val eachHeader = InAppPurchasesRow(RowType.HEADER, "$buyAllPrice Each")
                            rows.add(eachHeader)

                            val buyEverythingRow = InAppPurchasesRow(RowType.SUBTITLE_CELL, "Buy Everything", inAppPurchaseId = buyAllId)
                            rows.add(buyEverythingRow)

                            val singleHeader = InAppPurchasesRow(RowType.HEADER, "$buySinglePrice Each")
                            rows.add(singleHeader)
                        }

                        val configs = ArrayList<Map<String, Any?>>()

                        for (config in Config.allConfigs) {
                            if (config["table_prefix"].asString() != "custom") {
                                configs.add(config)
                            }
                        }

                        val configRows = ArrayList<InAppPurchasesRow>()

                        for (config in configs) {

                            // The positional arguments are the name, config type, config id,
                            // product ID, trial scans (0 becomes 50) and an owned flag. The flag
                            // is true when the purchases map holds a positive count for that
                            // prefix.
                            val configRow = InAppPurchasesRow(
                                RowType.SUBTITLE_CELL,
                                config["display_name"].asString(),
                                config["table_prefix"].asString(),
                                config["id"].asInt(),
                                "com.elnedex.unlimited." + config["table_prefix"].asString(),
                                if (config["free_trial_scans"].asInt() == 0) 50 else config["free_trial_scans"].asInt(),
                                map[config["table_prefix"].asString()].asInt() > 0
                            )
                            configRows.add(configRow)
                        }

                        val randomName = "Custom"
                        val customRow = InAppPurchasesRow(
                            RowType.SUBTITLE_CELL,
                            randomName,
                            "custom",
                            208,
                            "$Constants.IN_APP_PREFIX.custom",
                            30,
                            map["custom"].asInt() > 0
                        )
                        // The custom row joins the config rows before sorting by name, so "Custom"
                        // falls alphabetically among them, for example between "Coins" and
                        // "Stamps".
                        val mutableList = configRows.toMutableList()
                        mutableList.add(customRow)
                        rows.addAll(mutableList.sortedWith(object: Comparator<InAppPurchasesRow>{
                            override fun compare(p0: InAppPurchasesRow?, p1: InAppPurchasesRow?): Int {
                                return compareValues(p0?.name, p1?.name)
                            }
                        }))


                        // The list is built only on the success path. The adapter receives this
                        // activity as its listener, which is how a tap reaches itemSelected.
                        val rv = findViewById<RecyclerView>(R.id.rv_in_app_purchases)
                        rv.layoutManager = LinearLayoutManager(this)
                        rv.adapter = InAppPurchasesRecyclerAdapter(rows, this)
                        rv.addDivider()

                        // The loading dialog closes only after the rows are attached.
                        loadingDialog.dismissDialog()
                    } else {
                        showGeneralError()
                    }
                } else {
                    showGeneralError()
                }
            }
        } else {
            showGeneralError()
        }
    }

    private fun showGeneralError() {
        loadingDialog.dismissDialog()
        Helper.showSimpleAlert("general error", "general error", this)
    }

    /**
     * The billing client calls this both for completed purchases and for failed or cancelled ones.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when {
            billingResult.responseCode == BillingResponseCode.OK && purchases != null -> {
                for (purchase in purchases) {
                    // Only purchases whose first product matches the current selection are
                    // handled. Unacknowledged ones are acknowledged asynchronously, and the reply
                    // arrives in onAcknowledgePurchaseResponse.
                    if (purchase.purchaseState == 1 && purchase.skus[0] == selectedInAppId) {
                        if (!purchase.isAcknowledged) {
                            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
                        }
                        unlockUser()
                    }
                }
            }
            // An already-owned item still marks the result OK and records the purchase through
            // unlockUser.
            billingResult.responseCode == BillingResponseCode.ITEM_ALREADY_OWNED -> {
                setResult(Activity.RESULT_OK)
                unlockUser()
            }
            else -> {
                val responseCode = billingResult.responseCode
            }
        }
    }

    /**
     * A successful acknowledgement calls unlockUser as well, in addition to the direct call made
     * in onPurchasesUpdated.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingResponseCode.OK) {
            unlockUser()
        }
    }

    private fun unlockUser() {
        val loadingDialog = LoadingDialog(this)
        loadingDialog.showLoadingDialog("Saving...")

        // Works on a mutable copy of the stored purchases. User.purchases is replaced with it only
        // after the server answers PASS.
        val map: MutableMap<String, Any?> = ObjectMapper().readValue(User.purchases, object: TypeReference<Map<String, Any?>>(){}).toMutableMap()

        val dataToSend = mutableMapOf<String, Any?>("user_id" to User.user_id, "config_type_id" to selectedConfigID)

        // The selected config's count goes up by one, so a stored 2 becomes 3.
        val current = map[selectedConfigType].asInt()
        val new = current + 1
        map[selectedConfigType] = new

        var buyAll = 0

        // A bundle purchase sets every config with a non-blank prefix to that same new count and
        // sends buy_all as 1.
        if (selectedInAppId == buyAllId) {
            buyAll = 1

            for (config in Config.allConfigs) {
                if (config["table_prefix"].asString().isNotBlank()) {
                    map[config["table_prefix"].asString()] = new
                }
            }
        }

        // The tier sent to the server is the new count for the selected config.
        dataToSend["tier"] = map[selectedConfigType]
        dataToSend["discount"] = 0
        dataToSend["buy_all"] = buyAll

        // The network call runs on the IO dispatcher, and the UI work switches back to Main.
        val scope = CoroutineScope(Dispatchers.IO)

        scope.launch {
            val result: Map<String, Any?> = Network.callServer("https://www.sample-vendor.example/mobile/save_user_tier.php", dataToSend)

            withContext(Dispatchers.Main) {
                // Only a result of exactly "PASS" counts as success. Anything else leaves
                // User.purchases unchanged and shows the error alert.
                if (result["result"].toString() == "PASS") {
                    val json = ObjectMapper().writeValueAsString(map)
                    User.purchases = json

                    if (selectedInAppId == buyAllId) {
                        User.unlimited = true
                    }

                    // The screen finishes first. Accounts whose user name ends with that suffix
                    // are then sent to CreateUserActivity with a prompt to create a sync account.
                    finish()

                    if (User.user.endsWith("@random.com")) {
                        val intent = Intent(this@InAppPurchasesActivity, CreateUserActivity::class.java)
                        startActivityForResult(intent, 1)

                        Helper.showSimpleAlert("Alert", "Now that you've made a purchase, please create a free Cloud Sync account to backup your collection and purchases. This will allow you to sync them to any current and future device that uses this app.", this@InAppPurchasesActivity)
                    }
                } else {
                    Helper.showSimpleAlert("Error", "We encountered an error trying to save your purchase to the server. Please contact us if this continues to happen.", this@InAppPurchasesActivity)
                }

                // The local saving dialog is dismissed whether or not the save succeeded.
                loadingDialog.dismissDialog()
            }
        }
    }
}
