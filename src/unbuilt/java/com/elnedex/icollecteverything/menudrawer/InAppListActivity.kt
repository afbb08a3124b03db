/*
 * Lists the in-app purchase options from a bundled JSON asset, prices them from Google Play
 * Billing, and records completed purchases with the server and locally. onCreate builds the rows
 * and the adapter, then starts the billing connection, whose success triggers the product query
 * that fills in prices and "Purchased" labels and refreshes the list. A row tap launches the
 * billing flow for the matching SKU. Purchase results come back through onPurchasesUpdated and
 * onAcknowledgePurchaseResponse and end in unlockUser. unlockUser raises the stored tier, saves it
 * to the server, and on success writes it back to User.purchases.
 */
package com.elnedex.icollecteverything.menudrawer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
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
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.InAppRow
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.getInAppRowType
import com.elnedex.icollecteverything.login.CreateUserActivity
import java.io.FileNotFoundException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Acts as its own row-tap listener, purchase-update listener and acknowledgement listener, so
 * every billing callback lands in this one instance and shares its selection fields.
 */
class InAppListActivity: BaseActivity(), InAppInterfaceListener, PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener {

    /**
     * Rows parsed from the asset; the adapter holds this same list, so the price and label edits
     * made in the query callback show once the adapter is notified.
     */
    var listItems: MutableList<InAppRow> = mutableListOf()
    private lateinit var billingClient: BillingClient
    /**
     * Assigned only inside the SKU query callback; itemSelected searches it for the SKU to buy.
     */
    private lateinit var globalSkuDetailsList: List<SkuDetails>
    /**
     * Sent to the server as config_type_id when a single item is unlocked.
     */
    private var selectedConfigID: Int = 0
    private var prices: List<String> = listOf("0.00", "0.00")
    private var buyAllPrice: String = ""
    private var buySinglePrice: String = ""
    /**
     * In unlockUser, a match between this and selectedInAppId turns on buy_all and copies the new
     * tier to every config.
     */
    internal var buyAllId: String = ""
    internal var selectedInAppId: String = ""
    private var selectedConfigType: String = ""
    /**
     * Starts as the high-priced buy-all SKU; onCreate switches it by how many purchases the user
     * already has.
     */
    private var inappIdentifierBuyAll = "com.elnedex.unlimited.all.high"

    // Loading Dialog
    private val loadingDialog = LoadingDialog(this)

    // Purchased config types mapped to their tier
    private val purchases: MutableMap<String, Any> = ObjectMapper().readValue<Map<String, Any>>(User.purchases).toMutableMap()

    /**
     * All SKUs are queried in one request. An item SKU built from a row's purchaseName is only
     * purchasable if it appears here.
     */
    private val skuList: MutableList<String> = mutableListOf(
        "com.elnedex.unlimited.all",
        "com.elnedex.unlimited.all.high",
        "com.elnedex.unlimited.all.low",
        "com.elnedex.unlimited.actionfigure",
        "com.elnedex.unlimited.alcohol",
        "com.elnedex.unlimited.art",
        "com.elnedex.unlimited.boardgame",
        "com.elnedex.unlimited.bobblehead",
        "com.elnedex.unlimited.book",
        "com.elnedex.unlimited.coin",
        "com.elnedex.unlimited.comic",
        "com.elnedex.unlimited.currency",
        "com.elnedex.unlimited.custom",
        "com.elnedex.unlimited.doll",
        "com.elnedex.unlimited.lego",
        "com.elnedex.unlimited.magazine",
        "com.elnedex.unlimited.plane",
        "com.elnedex.unlimited.train",
        "com.elnedex.unlimited.movie",
        "com.elnedex.unlimited.music",
        "com.elnedex.unlimited.ornament",
        "com.elnedex.unlimited.pez",
        "com.elnedex.unlimited.pin",
        "com.elnedex.unlimited.playmobil",
        "com.elnedex.unlimited.plush",
        "com.elnedex.unlimited.puzzle",
        "com.elnedex.unlimited.starwars",
        "com.elnedex.unlimited.shoe",
        "com.elnedex.unlimited.snowglobe",
        "com.elnedex.unlimited.stamp",
        "com.elnedex.unlimited.toycar",
        "com.elnedex.unlimited.videogame",
        "com.elnedex.unlimited.funko",
        "com.elnedex.unlimited.watch",
        "com.elnedex.unlimited.wine"
    )

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_in_app_list)

        val loadingDialog = LoadingDialog(this)
        setupToolbar(R.id.tb_inapp, "In-App Purchases")
        val textViewInapp = findViewById<TextView>(R.id.textViewInApp)
        // The buy-all SKU and the intro text follow the number of stored purchases: 0 keeps
        // ".high", exactly 1 uses the plain ".all", and 2 or more use ".low".
        if (purchases.isEmpty()) {
            textViewInapp.text = getString(R.string.onePurchase)
        } else {
            if (purchases.size == 1) {
                inappIdentifierBuyAll = "com.elnedex.unlimited.all"
                textViewInapp.text = getString(R.string.onePurchaseOne)
            } else {
                inappIdentifierBuyAll = "com.elnedex.unlimited.all.low"
                textViewInapp.text = getString(R.string.multiPurchases)
            }
        }

        // Only a missing asset is caught and shown as a support dialog; the list then stays empty.
        try {
            val uses1 = assets.open("in_app_purchases.json")
            val uses2 = InputStreamReader(uses1, Charsets.UTF_8)

            val mapper = ObjectMapper()
            val listItemsTmp: List<Map<String, Any>> = mapper.readValue(uses2)
            // Each JSON object becomes a row whose type comes from its "type" field, with "text"
            // used when that field is absent.
            listItems = listItemsTmp.map { it2 -> InAppRow(getInAppRowType(it2["type"].asString("text")), it2) }.toMutableList()

            // Setup recycle view
            val rv = findViewById<RecyclerView>(R.id.inappRecyclerView)
            rv.addDivider()
            rv.layoutManager = LinearLayoutManager(this)
            // The activity is passed as the listener, so row taps arrive in itemSelected.
            rv.adapter = InAppPurchasesRecyclerView(listItems, this)
        } catch (ex: FileNotFoundException) {
            Helper.showSupportDialog("Error",
                    "There was an error in your settings file. Please contact support for help with this error.",
                    "Settings File Not Found", context = this)
        }

        // Billing starts after the rows exist because the query callback writes prices into
        // listItems.
        setupBillingClient()
    }

    /**
     * Rows already marked "Purchased" ignore taps; "all" and "item" rows start a purchase, and
     * other row ids do nothing.
     */
    override fun itemSelected(position: Int) {
        if (listItems[position].detail != "Purchased") {
            // The buy-all row buys whichever buy-all SKU onCreate chose, and that SKU is also
            // stored in buyAllId.
            if (listItems[position].id == "all") {
                for (skuDetails in globalSkuDetailsList) {
                    if (skuDetails.sku == inappIdentifierBuyAll) {
                        buyAllId = inappIdentifierBuyAll
                        val billingFlowParams = BillingFlowParams
                                .newBuilder()
                                .setSkuDetails(skuDetails)
                                .build()
                        billingClient.launchBillingFlow(this, billingFlowParams)
                    }
                }
            } else if (listItems[position].id == "item") {
                // The SKU is the common prefix plus the row's purchaseName, so purchaseName "coin"
                // gives "com.elnedex.unlimited.coin". The config fields saved here are what
                // unlockUser later sends and increments.
                selectedInAppId = "com.elnedex.unlimited.${listItems[position].purchaseName}"
                // Clearing buyAllId keeps unlockUser from treating a single-item purchase as
                // buy-all.
                buyAllId = ""
                selectedConfigType= listItems[position].config
                selectedConfigID = listItems[position].configID
                for (skuDetails in globalSkuDetailsList) {
                    if (skuDetails.sku == selectedInAppId) {
                        val billingFlowParams = BillingFlowParams
                                .newBuilder()
                                .setSkuDetails(skuDetails)
                                .build()
                        billingClient.launchBillingFlow(this, billingFlowParams)
                    }
                }
            }
        }
    }

    // Pass the result code of a launched activity on to the caller
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Whatever result a launched activity returns becomes this activity's result as well.
        super.onActivityResult(requestCode, resultCode, data)
        setResult(resultCode)
    }

    private fun showGeneralError() {
        loadingDialog.dismissDialog()
        Helper.showSimpleAlert("general error", "general error", this)
    }

    /**
     * Each call builds and connects a new client. It is called again after a successful unlock,
     * which re-queries prices and re-marks purchased rows.
     */
    internal fun setupBillingClient() {
        billingClient = BillingClient
            .newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()

        // The connection is asynchronous; the product query runs only once setup reports OK, and
        // any other code shows the general error.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    getAvailableProducts()
                } else {
                    showGeneralError()
                }
            }
            // A disconnect only hides the loading dialog; there is no reconnect attempt here.
            override fun onBillingServiceDisconnected() {
                loadingDialog.dismissDialog()
            }
        })
    }

    @Suppress("UNCHECKED_CAST")
    fun getAvailableProducts() {
        // The client must be connected; otherwise the general error is shown and nothing is
        // queried.
        if (billingClient.isReady) {
            val params = SkuDetailsParams
                .newBuilder()
                .setSkusList(skuList)
                .setType(BillingClient.SkuType.INAPP)
                .build()

            billingClient.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                // Process the result.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null){

                        // User.purchases is read fresh here rather than taken from the field, so a
                        // reconnect after unlockUser sees the newly saved tiers.
                        val purchases: Map<String, Any> = ObjectMapper().readValue(User.purchases, object : TypeReference<Map<String, Any>>() {})

                        // Repeats the count rule from onCreate: 0 purchases pick ".high", 1 picks
                        // ".all", more pick ".low".
                        buyAllId = if (purchases.isEmpty()) {
                            "com.elnedex.unlimited.all.high"
                        } else {
                            if (purchases.size == 1) {
                                "com.elnedex.unlimited.all"
                            } else {
                                "com.elnedex.unlimited.all.low"
                            }
                        }
                        globalSkuDetailsList = skuDetailsList
                        for (skuDetails in skuDetailsList) {
                            if (skuDetails != null) {
                                System.out.print(skuDetails.sku)
                                // The chosen buy-all SKU supplies buyAllPrice. Any SKU without
                                // "all" in its id that has a non-empty price supplies
                                // buySinglePrice, and the last such SKU in the list wins.
                                if (buyAllId == skuDetails.sku) {
                                    buyAllPrice = String.format("%s", skuDetails.price)
                                } else {
                                    if (!skuDetails.sku.contains("all")) {
                                        if (skuDetails.price.isNotEmpty()) {
                                            buySinglePrice = String.format("%s", skuDetails.price)
                                        }
                                    }
                                }
                            } else {
                                Helper.showSimpleAlert("Error", "Error with in-app purchases.", this)
                            }
                        }

                        // Now set the in-app purchases prices to the ones in Google Play
                        prices = listOf(buyAllPrice, buySinglePrice)

                        // A purchase key marks a row when the row's purchaseName contains that
                        // key. A stored value of 1000 shows "Purchased", which also blocks taps;
                        // any other value shows the row's free-item amount. The "Buy Everything"
                        // row is skipped.
                        for (item in listItems) {
                            for (it in purchases) {
                                if (item.title != "Buy Everything") {
                                    if (item.purchaseName.contains(it.key)) {
                                        if (it.value == 1000) {
                                            item.detail = "Purchased"
                                        } else {
                                            item.detail = "Free items: ${item.amount}"
                                        }
                                    }
                                }
                            }
                        }


                        // Depends on the asset giving at least three rows, with the buy-all row at
                        // index 0 and the per-item price row at index 2; their titles become the
                        // prices, for example "$0.99 EACH".
                        val inappBuyAll = listItems[0]
                        val inAppSingle = listItems[2]
                        inappBuyAll.title = buyAllPrice
                        inAppSingle.title = "$buySinglePrice EACH"
                        // Each row is removed and re-inserted at the same index, so the list keeps
                        // its order and size.
                        listItems.removeAt(0)
                        listItems.add(0, inappBuyAll)
                        listItems.removeAt(2)
                        listItems.add(2, inAppSingle)

                        // The adapter refresh is posted to the main dispatcher, where view updates
                        // must happen.
                        CoroutineScope(Dispatchers.Main).launch {
                            findViewById<RecyclerView>(R.id.inappRecyclerView).adapter!!.notifyDataSetChanged()
                        }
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

    override fun onPurchasesUpdated(billingResult: BillingResult, purchaseList: MutableList<Purchase>?) {
        // Only a successful result with a list is checked purchase by purchase; cancellations and
        // other errors fall through with no message.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchaseList != null) {
            for (purchase in purchaseList) {
                // Acknowledge a completed purchase of the selected item and unlock it
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    // Only the first SKU of each purchase is compared. Purchases that are still
                    // pending or were acknowledged earlier are skipped.
                    if (purchase.skus[0] == selectedInAppId) {
                        if (!purchase.isAcknowledged) {
                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.purchaseToken)
                                    .build()
                            // The acknowledgement completes asynchronously and reports back to
                            // onAcknowledgePurchaseResponse on this instance.
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
                            unlockUser()
                        }
                    }
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // When the item is already owned, the activity result is set to OK and the unlock is
            // sent to the server again with the current selection.
            setResult(Activity.RESULT_OK)
            unlockUser()
        }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // A successful acknowledgement triggers another unlock using the selection fields at the
        // time of the callback.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK){
            unlockUser()
        }
    }

    private fun unlockUser() {
        // Send the details to the server
        val loadingDialog = LoadingDialog(this)
        // This dialog is a local instance, separate from the field that showGeneralError
        // dismisses.
        loadingDialog.showLoadingDialog("Saving...")
        val purchases = ObjectMapper().readValue<Map<String, Any>>(User.purchases).toMutableMap()
        // The stored tier for the selected config goes up by one, so a stored 1 becomes 2 and is
        // sent as the new tier.
        val tier = purchases[selectedConfigType].asInt() + 1
        purchases[selectedConfigType] = tier
        var buyAll = 0
        if (selectedInAppId == buyAllId) {
            buyAll = 1
            for (config in Config.allConfigs) {
                // For buy-all, every config with a non-empty table_prefix gets the same new tier,
                // but only in this local map until the server confirms.
                if (config["table_prefix"].asString().isNotEmpty()) {
                    purchases[config["table_prefix"].asString()] = tier
                }
            }
        }

        // The payload always sends discount 0 and sends buy_all as 1 or 0.
        val params = mutableMapOf(
            "user_id" to User.user_id,
            "config_type_id" to selectedConfigID,
            "tier" to purchases[selectedConfigType],
            "discount" to 0,
            "buy_all" to buyAll
        )
        val url = "https://www.hobby-vault.example/mobile/save_user_tier.php"

        CoroutineScope(Dispatchers.Main).launch {
            // Save tier to the server
            val response = Network.callServer(url, params)

            // Only a "PASS" result writes the updated map back to User.purchases, so a failed save
            // leaves local purchase state unchanged.
            if ((response as Map<*, *>)["result"].toString() == "PASS") {
                User.purchases = ObjectMapper().writeValueAsString(purchases)
                if (selectedInAppId == buyAllId) {
                    User.unlimited = true
                }
                // Accounts whose name ends with this suffix are asked to create a Cloud Sync
                // account; on OK this activity finishes and CreateUserActivity is started.
                if (User.user.endsWith("@random.com")) {
                    loadingDialog.dismissDialog()
                    Helper.showDialog("Enable Cloud Sync",
                        "Now that you've made a purchase, please create a free Cloud Sync account to backup your collection and purchases. This will allow you to sync them to any current and future devices that also have this app installed.",
                        "OK", null, context = this@InAppListActivity, onPositive = {
                            finish()
                            val i = Intent(this@InAppListActivity, CreateUserActivity::class.java)
                            startActivityForResult(i, 1)
                        })
                } else {
                    loadingDialog.dismissDialog()
                    // Other users get a confirmation, and its OK reconnects billing so prices and
                    // purchased labels are reloaded.
                    Helper.showDialog("You're Unlocked!",
                        "Thank you for being a loyal customer.",
                        "OK", null, context = this@InAppListActivity, onPositive = {
                            setupBillingClient()
                        })
                }
            } else {
                // On a non-PASS reply the dialog is closed and an error alert is shown; nothing is
                // retried.
                loadingDialog.dismissDialog()
                Helper.showSimpleAlert("Error",
                    "We encountered an error trying to save your purchase to the server. " +
                            "Please contact us if this continues to happen.", this@InAppListActivity)
            }
        }
    }
}
