/*
 * Runs the screen where the user buys unlimited access, either for the current collectible type or
 * for all types, and restores earlier purchases. onCreate fills the feature list and footer, then
 * connects the billing client; once connected, getAvailableProducts loads product details and
 * prices into the buttons. A buy button launches the billing flow, and onPurchasesUpdated
 * acknowledges the matching purchase and calls unlockUser. unlockUser raises the stored tier and
 * saves it to the server. The restore menu reads the purchase history and saves a tier for each
 * known SKU the same way.
 */
package com.elnedex.icollecteverything.inapp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.queryPurchaseHistory
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.InAppPurchasesRow
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.setVisible
import com.elnedex.icollecteverything.login.CreateUserActivity
import com.elnedex.icollecteverything.menudrawer.InAppPurchasesListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own purchase listener and acknowledge listener, so billing results come back into
 * this activity's methods.
 */
class UnlockUnlimitedActivity : BaseActivity(), InAppPurchasesListener, PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener {

    /**
     * The buy-all SKU picked from how many purchases the user already has; it stays empty until
     * the product query succeeds.
     */
    var buyAllId = ""
    /**
     * Built in setupBillingClient during onCreate; every purchase and restore call goes through
     * this one client.
     */
    lateinit var billingClient: BillingClient
    /**
     * Captured when a buy button is pressed, so unlockUser saves the tier for the config that was
     * open at that moment.
     */
    private var selectedConfigID = 0
    private var selectedConfigType = ""
    /**
     * SKU of the flow last launched; onPurchasesUpdated only handles a purchase whose first SKU
     * equals it.
     */
    var selectedInAppId = ""
    /**
     * When true, onPurchasesUpdated skips the normal purchase branch and reports a missing
     * purchase instead.
     */
    private var inRestore = false
    /**
     * Assigned only after a successful product query, and both buy handlers iterate it.
     */
    private lateinit var globalSkuDetailsList: List<SkuDetails>
    /**
     * Formatted store prices shown on the buttons; they stay empty if no returned SKU matches.
     */
    private var buyAllPrice = ""
    private var buySinglePrice = ""
    private val loadingDialog = LoadingDialog(this)

    /**
     * Product IDs sent to the details query; onCreate appends the current config's own SKU before
     * the query runs.
     */
    private val skuList = mutableListOf("com.elnedex.unlimited.all", "com.elnedex.unlimited.all.high", "com.elnedex.unlimited.all.low", "com.elnedex.unlimited.custom")

    /**
     * Reads User.purchases and the config, wires the buttons, and starts the billing connection
     * last so the product query sees the completed SKU list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unlock_unlimited)
        setupToolbar(R.id.tb_unlock_unlimited)

        // Header text takes the free item limit and the singular item name from Config.
        findViewById<TextView>(R.id.tv_header_1).text = getString(R.string.unlock_header_1, Config.freeItemCount, Config.singularName)

        // The feature list is one string resource split on a comma and space, so "Sync, Export"
        // gives two adapter rows.
        var featuresString = getString(R.string.unlock_features)
        var featuresList = featuresString.split(", ")

        val rvUnlockUnlimited: RecyclerView = findViewById(R.id.rv_unlock_unlimited)
        val linearLayoutManager = LinearLayoutManager(this)
        rvUnlockUnlimited.layoutManager = linearLayoutManager

        val unlockUnlimitedAdapter = UnlockUnlimitedRecyclerAdapter(featuresList)
        rvUnlockUnlimited.adapter = unlockUnlimitedAdapter

        // User.purchases is a JSON object keyed by config type; its entry count picks the footer.
        // An empty map keeps the layout's default footer, one entry gives the single-purchase
        // text, two or more the multiple-purchases text. getAvailableProducts repeats the same
        // count test to pick the buy-all SKU.
        val mapper = ObjectMapper()
        val purchases: Map<String, Any> = mapper.readValue(User.purchases, object : TypeReference<Map<String, Any>>() {})
        when {
            purchases.isEmpty() -> "com.elnedex.unlimited.all.high"
            purchases.size == 1 -> {
                findViewById<TextView>(R.id.tv_footer).text = getString(R.string.unlock_footer_single_purchase)
                "com.elnedex.unlimited.all"
            }
            else -> {
                findViewById<TextView>(R.id.tv_footer).text = getString(R.string.unlock_footer_multiple_purchases)
                "com.elnedex.unlimited.all.low"
            }
        }

        findViewById<Button>(R.id.btn_purchase_single).setOnClickListener { clickedBuySingle() }
        findViewById<Button>(R.id.btn_purchase_all).setOnClickListener { clickedBuyAll() }

        // Added before setupBillingClient because getAvailableProducts reads skuList once the
        // connection finishes.
        skuList.add("com.elnedex.unlimited.${Config.configType}")
        setupBillingClient()
    }

    /**
     * The connection is asynchronous; only an OK setup result goes on to query products, any other
     * result shows the general error, and a disconnect is ignored.
     */
    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    getAvailableProducts()
                } else {
                    showGeneralError()
                }
            }
            override fun onBillingServiceDisconnected() {}
        })
    }

    /**
     * Queries in-app product details for skuList, then sets the buy-all SKU, stores the details
     * for the buy handlers and writes prices onto the buttons. A client that is not ready, a
     * non-OK result or a null list all end in showGeneralError.
     */
    fun getAvailableProducts() {
        if (billingClient.isReady) {
            val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build()
            billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null) {
                        val mapper = ObjectMapper()
                        val purchases: Map<String, Any> = mapper.readValue(User.purchases, object : TypeReference<Map<String, Any>>() {})
                        // Example: purchases {} gives the high buy-all SKU, {"coins":1} the
                        // standard one, and {"coins":1,"stamps":2} the low one.
                        buyAllId = when {
                            purchases.isEmpty() -> "com.elnedex.unlimited.all.high"
                            purchases.size == 1 -> "com.elnedex.unlimited.all"
                            else -> "com.elnedex.unlimited.all.low"
                        }
                        this.globalSkuDetailsList = skuDetailsList
                        // Each returned SKU fills at most one price; a null entry raises an alert
                        // but the loop continues with the rest.
                        for (skuDetails in skuDetailsList) {
                            if (skuDetails != null) {
                                println(skuDetails.sku)
                                if (buyAllId == skuDetails.sku) {
                                   this.buyAllPrice = "${skuDetails.price}"
                                } else if ("com.elnedex.unlimited.${Config.configType}" == skuDetails.sku) {
                                   this.buySinglePrice = "${skuDetails.price}"
                                }
                            } else {
                                Helper.showSimpleAlert("Error", "Error with in-app purchases.", this)
                            }
                        }
                        findViewById<Button>(R.id.btn_purchase_single).text = getString(R.string.unlock_button_single, buySinglePrice)
                        // The buy-all button is only shown when the app_type resource equals
                        // "Everything"; otherwise it is hidden and keeps no price.
                        if (getString(R.string.app_type) != "Everything") {
                            findViewById<Button>(R.id.btn_purchase_all).setVisible(false)
                        } else {
                            findViewById<Button>(R.id.btn_purchase_all).text = getString(R.string.unlock_button_all, buyAllPrice)
                        }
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

    /**
     * Closes the shared loading dialog before showing the alert, so the error is never left behind
     * a spinner.
     */
    private fun showGeneralError() {
        loadingDialog.dismissDialog()
        Helper.showSimpleAlert("general error", "general error", this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.unlock_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Records the config and SKU for unlockUser, then launches the flow for the details entry
     * whose SKU matches. If the query returned no match, nothing is launched.
     */
    private fun clickedBuySingle() {
        selectedConfigType = Config.configType
        selectedConfigID = Config.configId
        selectedInAppId = "com.elnedex.unlimited.${Config.configType}"
        for (skuDetails in globalSkuDetailsList) {
            if (skuDetails.sku == selectedInAppId) {
                val purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                billingClient.launchBillingFlow(this, purchaseParams)
            }
        }
    }

    /**
     * Same as clickedBuySingle, but with the buy-all SKU chosen in getAvailableProducts, so the
     * price shown and the product bought agree.
     */
    private fun clickedBuyAll() {
        selectedConfigType = Config.configType
        selectedConfigID = Config.configId
        selectedInAppId = buyAllId
        for (skuDetails in globalSkuDetailsList) {
            if (skuDetails.sku == selectedInAppId) {
                val purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
                billingClient.launchBillingFlow(this, purchaseParams)
            }
        }
    }

    /**
     * Three cases: a normal OK result outside restore, an already-owned result, and any other
     * result while restoring. Other failures such as a cancelled flow fall through with no
     * message.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null && !inRestore) {
            for (purchase in purchases) {
                // Only purchased, not yet acknowledged items whose first SKU is the selected one
                // are handled; pending purchases are skipped.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && purchase.skus[0] == selectedInAppId && !purchase.isAcknowledged) {
                    val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
                    unlockUser()
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            inRestore = false
            setResult(Activity.RESULT_OK)
            unlockUser()
        } else if (inRestore) {
            inRestore = false
            Helper.showSimpleAlert("Error", "We aren't showing any purchases for this item.", this)
        }
    }

    /**
     * Runs when Google Play answers an acknowledgement; only an OK answer leads to unlockUser.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            unlockUser()
        }
    }

    /**
     * Reads the stored purchases, bumps the selected config's tier, and sends it to the server.
     * User.purchases and User.unlimited change only after the server answers PASS, so a failed
     * save leaves local state as it was.
     */
    private fun unlockUser() {
        val mLoadingDialog = LoadingDialog(this)
        mLoadingDialog.showLoadingDialog("Saving...")

        val mapper = ObjectMapper()
        val purchases: MutableMap<String, Any> = mapper.readValue(User.purchases, object : TypeReference<MutableMap<String, Any>>() {})
        // Tier is the previous count plus one, so {"coins":2} becomes {"coins":3}.
        purchases[selectedConfigType] = (purchases[selectedConfigType]).asInt() + 1

        // For a buy-all purchase, every config with a non-empty table_prefix gets the selected
        // config's new tier. With coins now at 3, stamps and cards are also set to 3, and buy_all
        // is sent as 1.
        val buyAll = if (selectedInAppId == buyAllId) {
            Config.allConfigs.forEach {
                if (it["table_prefix"].asString().isNotEmpty()) {
                    purchases[it["table_prefix"].asString()] = (purchases[selectedConfigType]).asInt()
                }
            }
            1
        } else {
            0
        }

        // Server payload: tier is the selected config's new value and discount is always 0.
        val mutableMapOf = mutableMapOf("user_id" to User.user_id, "config_type_id" to selectedConfigID, "tier" to purchases[selectedConfigType], "discount" to 0, "buy_all" to buyAll)
        // Runs on the main dispatcher, so the dialogs and activity calls after the server reply
        // happen on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            val response = Network.callServer("https://www.tierhost.example/mobile/save_user_tier.php", mutableMapOf)
            val result = "${response["result"]}"
            if (result == "PASS") {
                User.purchases = com.fasterxml.jackson.databind.ObjectMapper().writeValueAsString(purchases)
                if (selectedInAppId == buyAllId) User.unlimited = true
                // Accounts whose name ends with this suffix are asked to create a sync account.
                // The dialog's OK finishes this screen and opens CreateUserActivity.
                if (User.user.endsWith("@random.com")) {
                    mLoadingDialog.dismissDialog()
                    Helper.showDialog("Enable Cloud Sync", "Now that you've made a purchase, please create a free Cloud Sync account to backup your collection and purchases. This will allow you to sync them to any current and future devices that also have this app installed.", "OK", context = this@UnlockUnlimitedActivity) {
                        finish();
                        val myIntent = Intent(this@UnlockUnlimitedActivity, CreateUserActivity::class.java)
                        startActivityForResult(myIntent, 1)
                    }
                } else {
                    mLoadingDialog.dismissDialog()
                    Helper.showDialog("You're Unlocked!", "Thank you for being a loyal customer.", "OK", context = this@UnlockUnlimitedActivity) {
                        finish();
                    }
                }
            } else {
                mLoadingDialog.dismissDialog()
                Helper.showSimpleAlert("Error", "We encountered an error trying to save your purchase to the server. Please contact us if this continues to happen.", this@UnlockUnlimitedActivity)
            }
        }
    }

    /**
     * Required by InAppPurchasesListener and does nothing on this screen.
     */
    override fun itemSelected(item: InAppPurchasesRow) {
       
    }

    /**
     * The restore item shows its own loading dialog, which every branch below dismisses. The async
     * history call only decides whether a list exists; the records actually used come from a
     * second query.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_restore) {
            val loadingDialog = LoadingDialog(this)
            loadingDialog.showLoadingDialog("Restoring...")
            billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { billingResult, purchaseHistoryRecordList ->
                if (purchaseHistoryRecordList != null) {
                    // Re-query the history and save every restored tier to the server
                    CoroutineScope(Dispatchers.IO).launch {
                        // The suspending history query runs on the IO dispatcher, and the results
                        // are handled back on Main.
                        val purchasesResult = billingClient.queryPurchaseHistory(BillingClient.SkuType.INAPP)
                        withContext(Dispatchers.Main) {
                            val purchaseHistoryRecordList = purchasesResult.purchaseHistoryRecordList
                            if (purchaseHistoryRecordList != null && purchaseHistoryRecordList.size > 0) {
                                var foundmatch = false
                                for (purchaseHistoryRecord in purchaseHistoryRecordList) {
                                    for (sku in purchaseHistoryRecord.skus) {
                                        // Stripping the common product prefix gives the config
                                        // key, so a SKU ending in all.low yields configType
                                        // "all.low".
                                        val configType = sku.replace("com.elnedex.unlimited.", "")
                                        val mapper = ObjectMapper()
                                        // Purchases are read again for every SKU, so the
                                        // increments saved by earlier iterations carry into later
                                        // ones.
                                        val purchases: MutableMap<String, Any> = mapper.readValue(User.purchases, object :
                                            TypeReference<MutableMap<String, Any>>() {})
                                        var simpleSave = false
                                        var configID = "103"
                                        var buyAll = 0
                                        // Each restored record adds one tier level to its config.
                                        // For example, coins at 1 becomes 2.
                                        val newTier = (purchases[configType]).asInt() + 1
                                        purchases[configType] = newTier
                                        // The three buy-all suffixes copy the new tier to every
                                        // config with a non-blank table_prefix. "custom" and the
                                        // current config type each save only their own key. Any
                                        // other SKU saves nothing.
                                        when (configType) {
                                            "all.high", "all.low", "all" -> {
                                                Config.allConfigs.forEach {
                                                    if (it["table_prefix"].asString().isNotBlank()) {
                                                        purchases[it["table_prefix"].asString()] = newTier
                                                    }
                                                }
                                                simpleSave = true
                                                buyAll = 1
                                            }
                                            "custom" -> {
                                                purchases["custom"] = newTier
                                                configID = "208"
                                                simpleSave = true
                                            }
                                            // Config.configType is compared at run time and is
                                            // checked after the literal branches, so an all-type
                                            // suffix always takes the buy-all branch first.
                                            Config.configType -> {
                                                purchases[Config.configType] = newTier
                                                configID = Config.configId.toString()
                                                simpleSave = true
                                            }
                                        }
                                        // Server calls run one after another inside the loop,
                                        // because each is awaited before the next SKU is handled.
                                        if (simpleSave) {
                                            val mutableMapOf = mutableMapOf(
                                                "user_id" to User.user_id,
                                                "config_type_id" to configID,
                                                "tier" to purchases[configType],
                                                "discount" to 0,
                                                "buy_all" to buyAll
                                            )
                                            val response = Network.callServer("https://www.tierhost.example/mobile/save_user_tier.php", mutableMapOf)
                                            withContext(Dispatchers.Main) {
                                                val result = "${response["result"]}"
                                                if (result == "PASS") {
                                                    // The local string is replaced only on PASS; a
                                                    // failure shows an alert and the loop carries on
                                                    // with the remaining SKUs.
                                                    User.purchases = com.fasterxml.jackson.databind.ObjectMapper().writeValueAsString(purchases)
                                                    when (configType) {
                                                        "all.high", "all.low", "all" -> {
                                                            User.unlimited = true
                                                        }
                                                    }
                                                } else {
                                                    loadingDialog.dismissDialog()
                                                    Helper.showSimpleAlert("Error", "We encountered an error trying to save your purchase to the server. Please contact us if this continues to happen.", this@UnlockUnlimitedActivity)
                                                }
                                            }
                                        }
                                        // Only the current config or a buy-all SKU counts as a
                                        // match, so a restored custom or other-type purchase alone
                                        // still ends in the "No Purchases" alert.
                                        when (configType) {
                                            Config.configType, "all.high", "all.low", "all" -> {
                                                foundmatch = true
                                            }
                                        }
                                    }
                                }
                                // Dismissed here after every SKU has been processed, even if a
                                // server failure already dismissed it inside the loop.
                                loadingDialog.dismissDialog()
                                if (foundmatch) {
                                    Helper.showDialog("Purchases Restored", "Your purchases have been restored.", "OK", context = this@UnlockUnlimitedActivity) {
                                        finish()
                                    }
                                } else {
                                    Helper.showSimpleAlert("No Purchases", "You have no purchases to restore for this collectible type with this Google Play account. (P4)", this@UnlockUnlimitedActivity)
                                }
                            } else {
                                loadingDialog.dismissDialog()
                                Helper.showSimpleAlert("No Purchases", "You have no purchases to restore for this collectible type with this Google Play account. (P3)", this@UnlockUnlimitedActivity)
                            }
                        }
                    }
                } else {
                    loadingDialog.dismissDialog()
                    Helper.showSimpleAlert("No Purchases", "You have no purchases to restore with this Google Play account. (P2)", this)
                }
            }
        }
        // Every menu item, restore included, is still passed to the base class.
        return super.onOptionsItemSelected(item)
    }

}
