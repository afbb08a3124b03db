/*
 * Records in-app purchases locally and on the server, and restores earlier ones from Google Play.
 * restorePurchases connects a BillingClient and reads the purchase history, then passes each SKU
 * to unlockUser. unlockUser reads the JSON map in User.purchases, raises the tier for the product
 * and picks a config type id. It posts these values to the server and writes the map back to
 * User.purchases only when the server answers "PASS". The shared state is User.purchases,
 * User.unlimited and restoreList, which lives as long as the singleton does.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.queryPurchaseHistory
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.helper.Helper.showSimpleAlert
import com.elnedex.icollecteverything.menudrawer.InAppPurchasesListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object InAppPurchases : InAppPurchasesListener, PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener {

    /**
     * Holds every SKU handed to unlockUser during a restore; it is appended to and never cleared
     * here, so repeated restores add the same SKUs again.
     */
    var restoreList = mutableListOf<String>()

    private fun unlockUser(context: Context, product_id: String) {
        // Strips the store prefix so the key matches the JSON map, e.g.
        // "com.elnedex.unlimited.all.high" becomes "all.high".
        val productId = product_id.replace("com.elnedex.unlimited.", "")
        val loadingDialog = LoadingDialog(context = context)
        val purchases = ObjectMapper().readValue(User.purchases, object : TypeReference<MutableMap<String, Any>>(){} ).toMutableMap()
        // The new tier is the stored value for this product plus one, e.g. a stored 1 becomes 2.
        var tier = purchases[productId].asInt() + 1
        purchases[productId] = tier

        val configTypeId: String
        val all: Int
        when(productId){
            "custom" -> {
                all = 0
                configTypeId = "208"
                purchases["custom"] = tier
            }
            "all.low", "all", "all.high" -> {
                all = 1
                val iterator = Config.allConfigs.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    // Blank prefixes are skipped so no empty key is written into the map.
                    if (item["table_prefix"].asString().isNotBlank()){
                        purchases[item["table_prefix"].asString()] = tier
                    }
                }
                configTypeId = "103"
            }
            else -> {
                all = 0
                // Expects at least one config whose table_prefix equals the stripped product id;
                // the first match supplies both the config type id and the map key.
                val config_type_id = Config.allConfigs.filter {
                    it.get("table_prefix").asString() == productId
                }
                configTypeId = config_type_id[0]["id"].toString()
                purchases[config_type_id[0]["table_prefix"].asString()] = tier
            }
        }
        // Only the tier for productId is sent; the other tiers raised by an "all" purchase stay in
        // the local map alone.
        val dataToSendAnother = mutableMapOf(Pair("user_id", User.user_id),Pair("config_type_id", configTypeId),Pair("tier", purchases[productId]),Pair("discount", 0), Pair("buy_all", all))
        CoroutineScope(Dispatchers.IO).launch {
             val imageJson = Network.callServer("https://www.tierapp.example/mobile/save_user_tier.php", dataToSendAnother) as Map<String, Any>
             withContext(Dispatchers.Main){
                 // On "PASS" the updated map replaces User.purchases, and any "all" variant also
                 // sets User.unlimited; any other result shows an error and leaves User.purchases
                 // unchanged.
                 when(imageJson["result"].toString()){
                     "PASS" -> {
                         User.purchases = ObjectMapper().writeValueAsString(purchases)
                         if (productId == "all.high" || productId == "all.low" || productId == "all"){User.unlimited = true}
                     }
                     else -> {
                         loadingDialog.dismissDialog()
                         showSimpleAlert(title = "Error", message = "We encountered an error trying to save your purchase to the server. Please contact us if this continues to happen.", context = context)
                     }
                 }
             }
        }
    }

    override fun itemSelected(item: InAppPurchasesRow) {
    }

    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
    }

    override fun onAcknowledgePurchaseResponse(p0: BillingResult) {
    }

    fun restorePurchases(context: Context) {
        val loadingDialog = LoadingDialog(context = context)
        loadingDialog.showLoadingDialog("Restoring...")
        // setListener(this) sends purchase updates from this client to onPurchasesUpdated, and
        // enablePendingPurchases must be called before build().
        val billingClient = BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The async history result is used only to test for null; the records are then
                    // read from a second query made through the suspend queryPurchaseHistory.
                    billingClient.queryPurchaseHistoryAsync(
                        BillingClient.SkuType.INAPP
                    ) { billingResult, purchaseHistoryRecordList ->
                        if (purchaseHistoryRecordList != null) {
                            CoroutineScope(Dispatchers.IO).launch {
                                val result = billingClient.queryPurchaseHistory(BillingClient.SkuType.INAPP)
                                withContext(Dispatchers.Main){
                                    if (!result.purchaseHistoryRecordList.isNullOrEmpty()) {
                                        for (item in result.purchaseHistoryRecordList!!) {
                                            // An item can carry several SKUs, and each one is
                                            // unlocked on its own.
                                            for (sku in item.skus) {
                                                // Each restored SKU is unlocked in its own background coroutine
                                                CoroutineScope(Dispatchers.IO).launch {
                                                    // unlockUser returns once it has launched its server
                                                    // call, so the SKU is added to restoreList before
                                                    // the server save finishes.
                                                    unlockUser(context, sku)
                                                    restoreList.add(sku)
                                                }
                                            }
                                        }
                                        // The dialog closes and the success alert appears right
                                        // after the coroutines are launched, without waiting for
                                        // any unlock to finish.
                                        loadingDialog.dismissDialog()
                                        showSimpleAlert(title = "Purchases Restored", message = "Any purchases you've previously made have been restored.", context = context)
                                    } else {
                                        loadingDialog.dismissDialog()
                                        showSimpleAlert("No Purchases", "You have no purchases to restore with this Google Play account. (P3)", context)
                                    }
                                }
                            }
                        } else {
                            loadingDialog.dismissDialog()
                            showSimpleAlert(title = "No Purchases", message = "You have no purchases to restore with this Google Play account. (P2)", context = context)
                        }
                    }
                } else {
                    // Setup failed, so the library's debug message is shown as the alert text.
                    loadingDialog.dismissDialog()
                    showSimpleAlert(title = "Billing Error", message = billingResult.debugMessage, context = context)
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

}
