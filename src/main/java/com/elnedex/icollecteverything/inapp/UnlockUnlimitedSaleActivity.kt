/*
 * Shows a limited-time sale screen that sells an "unlock everything" purchase through RevenueCat
 * and records the result on the server. setUpPurchaseButtons loads the "everything_middle"
 * offering and fills allPackage and buyAllPrice; clickedBuyAll reads allPackage, so taps do
 * nothing until that load succeeds. A completed purchase, or a restore that finds any active
 * everything entitlement, runs unlockUserBuyAll. That raises the stored tier, saves it on an IO
 * coroutine, and changes User only after the server answers PASS. All dialogs are then shown from
 * main-thread coroutines.
 */
package com.elnedex.icollecteverything.inapp

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityUnlockUnlimitedSaleBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.login.CreateUserActivity
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.logInWith
import com.revenuecat.purchases.purchaseWith
import com.revenuecat.purchases.restorePurchasesWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UnlockUnlimitedSaleActivity : BaseActivity() {
    private lateinit var binding: ActivityUnlockUnlimitedSaleBinding

    /**
     * Created with the activity and dismissed from the offerings and purchase callbacks;
     * unlockUserBuyAll and the restore handler each use their own local dialog instead.
     */
    private val loadingDialog = LoadingDialog(this)

    /**
     * Stays empty unless the offering and its package are found, so the button label is then
     * formatted with an empty price.
     */
    private var buyAllPrice: String = ""
    /**
     * Null until getOfferingsWith succeeds with a matching package; clickedBuyAll ignores taps
     * while it is null.
     */
    private var allPackage: Package? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnlockUnlimitedSaleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_unlock_unlimited)

        // SALE HEADER
        binding.tvHeader1.text = getString(R.string.limited_time_25_discount)

        // UNLOCKED INFORMATION
        val dataSet = getString(R.string.unlock_features_sale).split(", ")
        // Each comma-plus-space separated part of the features string becomes one row, so "A, B,
        // C" gives three rows.
        binding.rvUnlockUnlimited.layoutManager = LinearLayoutManager(this)
        binding.rvUnlockUnlimited.adapter = UnlockUnlimitedSaleRecyclerAdapter(dataSet)

        val allSKU = Constants.toString() + ".IN_APP_PREFIX.all"

        binding.btnPurchaseAll.setOnClickListener { clickedBuyAll() }

        // Set up purchase buttons with RevenueCat info
        setUpPurchaseButtons()
    }

    /**
     * Ties purchases to the current user id, then prices the buy-all button from the current
     * offerings.
     */
    private fun setUpPurchaseButtons() {
        // Associates user id with these purchases
        Purchases.sharedInstance.logInWith(User.user_id.toString()) { _,_ -> }

        Purchases.sharedInstance.getOfferingsWith(
            onError = { error ->
                loadingDialog.dismissDialog()
                Helper.showSimpleAlert("Error", error.message, this)
            },
            onSuccess = { offerings ->
                val currentOffering = offerings["everything_middle"]
                val hasOfferings = currentOffering?.availablePackages?.isNotEmpty() ?: false

                if (hasOfferings) {
                    // hasOfferings only shows that the offering has some package, so this lookup
                    // by identifier can still return null. In that case buyAllPrice keeps its old
                    // value.
                    allPackage = offerings.getOffering("everything_middle")?.getPackage("everything_middle")
                    if (allPackage != null) {
                        buyAllPrice =
                            String.format(
                                "%s",
                                allPackage?.product?.price?.formatted,
                            )
                    }
                }
                binding.btnPurchaseAll.text = getString(R.string.unlock_button_all, buyAllPrice)
                loadingDialog.dismissDialog()
            },
        )
    }

    /**
     * The inflated menu supplies menu_restore, which onOptionsItemSelected handles.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.unlock_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Starts the store purchase for allPackage. It only unlocks once the "everything_middle"
     * entitlement comes back active.
     */
    private fun clickedBuyAll() {
        if (allPackage != null) {
            var params = PurchaseParams.Builder(this, allPackage!!).build()

            if (params != null) {
                Purchases.sharedInstance.purchaseWith(
                    params,
                    onError = { error, userCancelled ->
                        loadingDialog.dismissDialog()
                        if (!userCancelled) {
                            // A purchase the user cancelled closes quietly, with no alert.
                            Helper.showSimpleAlert("Error", error.message, this)
                        }
                    },
                    onSuccess = { storeTransaction, customerInfo ->
                        val entitlement = customerInfo.entitlements["everything_middle"]
                        if (entitlement != null && entitlement.isActive) {
                            // If the purchase succeeds but the entitlement is missing or inactive,
                            // nothing further happens.
                            unlockUserBuyAll()
                        }
                    },
                )
            }
        }
    }

    /**
     * Bumps the user's purchase tier for every config, saves it to the server, and commits it
     * locally only after the server confirms. This local loadingDialog hides the field of the same
     * name.
     */
    private fun unlockUserBuyAll() {
        val loadingDialog = LoadingDialog(this)
        loadingDialog.showLoadingDialog("Saving...")

        // UPDATE LOCAL PURCHASE TIERS
        val mapper = ObjectMapper()
        // User.purchases holds a JSON object that maps a config type or table prefix to its tier
        // number.
        val tiersMap: MutableMap<String, Any?> =
            mapper.readValue(
                User.purchases,
                object : TypeReference<MutableMap<String, Any?>>() {},
            )
        // One new tier is computed from the current config's entry and shared by all configs. For
        // example, a stored 2 becomes 3 everywhere.
        val newTier = tiersMap[Config.configType].asInt() + 1
        tiersMap[Config.configType] = newTier
        // Configs with an empty table_prefix are skipped, so no blank key enters the map.
        for (currentConfig in Config.allConfigs) {
            if (currentConfig["table_prefix"].asString().length > 0) {
                tiersMap[currentConfig["table_prefix"].asString()] = newTier
            }
        }

        // SAVE TO SERVER USING BUY ALL PRODUCT ANALOG.
        // SET UP REQUEST PARAMETERS
        val dataToSend =
            mutableMapOf<String, Any?>(
                "user_id" to User.user_id,
                "config_type_id" to Config.configId,
                "tier" to tiersMap[Config.configType],
                "discount" to 0,
                "buy_all" to 1,
            )

        // The server call runs off the main thread. Each UI step below switches back with a
        // Dispatchers.Main launch.
        CoroutineScope(Dispatchers.IO).launch {
            val response =
                Network.callServer(
                    "https://www.sample-server.example/mobile/save_user_tier.php",
                    dataToSend,
                ) as Map<*, *>

            // SHOW FINAL DIALOG TO USER
            if (response["result"].toString() == "PASS") {
                // The updated tiers are written back and the user is marked unlimited only on a
                // PASS reply. On any other reply the local state stays unchanged.
                User.purchases = ObjectMapper().writeValueAsString(tiersMap)
                User.unlimited = true
                // IF USER IS A RANDOM ACCOUNT, THEN ALLOW THEM TO UPGRADE THEIR ACCOUNT TO A REGULAR ACCOUNT
                if (User.user.endsWith("@random.com")) {
                    // RANDOM ACCOUNT
                    CoroutineScope(Dispatchers.Main).launch {
                        loadingDialog.dismissDialog()
                        // Accounts whose name ends with the random-account suffix are sent on to
                        // CreateUserActivity after OK, and this screen is closed.
                        Helper.showDialog("Enable Cloud Sync", "Now that you've made a purchase, please create a free Cloud Sync account to backup your collection and purchases. This will allow you to sync them to any current and future devices that also have this app installed.", "OK", context = this@UnlockUnlimitedSaleActivity) {
                            finish()
                            val intent = Intent(this@UnlockUnlimitedSaleActivity, CreateUserActivity::class.java)
                            startActivity(intent)
                        }
                    }
                } else {
                    CoroutineScope(Dispatchers.Main).launch {
                        loadingDialog.dismissDialog()
                        // Regular accounts just close this screen after confirming.
                        Helper.showDialog("You're Unlocked!", "Thank you for being a loyal customer.", "OK", context = this@UnlockUnlimitedSaleActivity) {
                            finish()
                        }
                    }
                }
            } else {
                CoroutineScope(Dispatchers.Main).launch {
                    loadingDialog.dismissDialog()
                    Helper.showSimpleAlert(
                        "Error",
                        "We encountered an error trying to save your purchase to the server. Please contact us if this continues to happen.",
                        this@UnlockUnlimitedSaleActivity,
                    )
                }
            }
        }
    }

    /**
     * Handles the restore menu item; every other item falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_restore -> {
                val loadingDialog = LoadingDialog(this)
                loadingDialog.showLoadingDialog("Restoring...")
                // The trailing lambda is the success callback. It checks the entitlements from
                // highest tier to lowest.
                Purchases.sharedInstance.restorePurchasesWith(
                ) { customerInfo ->
                    val high = customerInfo.entitlements["everything_high"]
                    val middle = customerInfo.entitlements["everything_middle"]
                    val low = customerInfo.entitlements["everything_low"]
                    // Any one of the high, middle or low entitlements being active leads to the
                    // same unlockUserBuyAll call.
                    if (high?.isActive == true) {
                        unlockUserBuyAll()
                    } else if (middle?.isActive == true) {
                        unlockUserBuyAll()
                    } else if (low?.isActive == true) {
                        unlockUserBuyAll()
                    } else {
                        // This alert is shown only when none of the three entitlements is active.
                        Helper.showSimpleAlert("No Purchases", "You have no purchases to restore for this collectible type with this Google Play account. (P4)", this)
                    }
                    // Dismisses the restore dialog right away. unlockUserBuyAll shows its own
                    // "Saving..." dialog and handles the server reply on its own.
                    loadingDialog.dismissDialog()
                }
            }
        }
        // The superclass result is returned even for menu_restore, so toolbar items such as Up are
        // still handled there.
        return super.onOptionsItemSelected(item)
    }
}
