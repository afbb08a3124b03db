/*
 * Shows the Pro subscription screen: a purchase button and a list of current and planned Pro
 * features. It also keeps the user's Pro status in step between RevenueCat, the shared User object
 * and the server. When the view is created, the fragment reads customer info and sets User.isPro
 * from the "all" entitlement. It then reports that status to the server and, for non-Pro users,
 * loads the annual package into subPackage to label the button. Tapping the button buys that
 * package, and a confirmed entitlement goes through updateServerUser, which on a PASS reply hides
 * the purchase container and rebuilds the FeatureAdapter rows. The adapter shows a flat list of a
 * marker, header strings and ProFeature rows, and its row holders save toggle states in the
 * ProSettings preferences and send two of them to the server.
 */
package com.elnedex.icollecteverything.pro

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.databinding.FragmentProBinding
import com.elnedex.icollecteverything.databinding.ItemGroupHeaderBinding
import com.elnedex.icollecteverything.databinding.ItemProRowBinding
import com.elnedex.icollecteverything.databinding.ItemProTopRowBinding
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.toInt
import com.jaredrummler.android.device.DeviceName
import com.onesignal.OneSignal
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.purchaseWith
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ProFragment : Fragment() {

    /**
     * Backing field for the view binding, set in onCreateView and cleared in onDestroyView so the
     * fragment holds no views after they are gone.
     */
    private var _binding: FragmentProBinding? = null
    /**
     * Throws if read while _binding is null, so it is only for code running between onCreateView
     * and onDestroyView; the async callbacks below use _binding with safe calls instead.
     */
    val binding get() = _binding!!

    /**
     * Annual package from the "default" offering; it stays null for Pro users or when the offering
     * has no packages, and then a button tap only dismisses the loading dialog.
     */
    var subPackage: Package? = null
    /**
     * Built on first access from the context at that moment; if the fragment is detached then, the
     * cached value is null for the fragment's life and every dialog call is skipped.
     */
    val loadingDialog by lazy { context?.let { LoadingDialog(it) } }

    /**
     * Features a Pro user has now; permName is the key both for the saved toggle state in
     * ProSettings and for the click dispatch in onFeatureClicked.
     */
    private val sectionFeatures = listOf(
        ProFeature("Desktop App Access", AccessoryType.DISCLOSURE, "desktopapps", false),
        ProFeature("Beta Tester Early Access", AccessoryType.TOGGLE, "betatest", false),
        ProFeature("Priority Support", AccessoryType.NONE, "prioritysupport", false),
        ProFeature("Pro User Achievement Unlock", AccessoryType.NONE, "achievement", false),
        ProFeature("No Email or Notification Ads", AccessoryType.TOGGLE, "noads", false),
        ProFeature("Make Web View Private", AccessoryType.TOGGLE, "webprivacy", false),
        ProFeature("Unlimited Custom Collections", AccessoryType.NONE, "unlimitedcustom", false)
    )

    /**
     * Planned features; the adapter gives these the upcoming view types, which ItemViewHolder
     * always draws locked and without accessories, Pro or not.
     */
    private val sectionUpcoming = listOf(
        ProFeature("Automatic Estimated Values", AccessoryType.TOGGLE, "autovalues", false),
        ProFeature("Admin Data Correction Ability", AccessoryType.TOGGLE, "admindata", false),
        ProFeature("Live Chat Support", AccessoryType.DISCLOSURE, "livechat", false),
        ProFeature("Folder Organization Options", AccessoryType.TOGGLE, "folderorg", false),
        ProFeature("Export Images into a Zip", AccessoryType.DISCLOSURE, "exportimages", false),
        ProFeature("Edit Items on the Web", AccessoryType.TOGGLE, "webedit", false),
        ProFeature("Bulk Editing of Items", AccessoryType.TOGGLE, "bulkedit", false),
        ProFeature("Bulk Adding in Database Search", AccessoryType.TOGGLE, "bulkdbadd", false),
        ProFeature("Custom CSV Import via Desktop Apps", AccessoryType.DISCLOSURE, "csvdesktop", false),
        ProFeature("Bookshelf View Theme", AccessoryType.TOGGLE, "bookshelf", false),
        ProFeature("Add up to 10 Images per Item", AccessoryType.TOGGLE, "moreimages", false),
        ProFeature("Unlimited Themes via Color Wheel", AccessoryType.TOGGLE, "colorwheeltheme", false),
        ProFeature("All App Settings Stored in Cloud", AccessoryType.TOGGLE, "settingscloud", false),
        ProFeature("Wishlist Release Date Notifications", AccessoryType.TOGGLE, "wishnotif", false),
        ProFeature("Graphs of Item Value Changes", AccessoryType.TOGGLE, "itemgraphs", false),
        ProFeature("Projected Future Values", AccessoryType.TOGGLE, "futurevals", false),
        ProFeature("Automated Insurance Letter PDF", AccessoryType.TOGGLE, "insurpdf", false),
        ProFeature("Set Public Username for Web", AccessoryType.DISCLOSURE, "webScreenName", false),
        ProFeature("CGC Comics Grading Scanner", AccessoryType.TOGGLE, "cgcscanner", false),
        ProFeature("Change Icons on Switch Tab", AccessoryType.TOGGLE, "iconchangetab", false),
        ProFeature("Rename Built-In Types on Switch Tab", AccessoryType.TOGGLE, "renametypestab", false),
        ProFeature("Upcoming Feature Voting", AccessoryType.DISCLOSURE, "voting", false),
        ProFeature("Filter Saving", AccessoryType.TOGGLE, "filtersaves", true),
        ProFeature("13 New Theme Colors", AccessoryType.TOGGLE, "morethemes", false),
        ProFeature("Dark or Light Mode Anytime", AccessoryType.TOGGLE, "darkmodeany", true),
        ProFeature("Collection Valuation Difference", AccessoryType.TOGGLE, "pricecompare", false)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching, because the fragment framework adds the returned root to
        // container itself.
        _binding = FragmentProBinding.inflate(inflater, container, false)
        val root: View = binding.root

        // The callback arrives asynchronously and the view may already be destroyed by then, which
        // is why the button label below goes through _binding rather than binding.
        Purchases.sharedInstance.getCustomerInfoWith { customerInfo: CustomerInfo ->
            User.isPro = customerInfo.entitlements["all"]?.isActive == true
            // Syncs the status to the server without the thank-you dialog; on a PASS reply
            // updateServerUser also refreshes the list and, for Pro, hides the purchase container.
            updateServerUser(User.isPro,false)
            // Offerings are only fetched for users who can still buy.
            if (!User.isPro) {
                Purchases.sharedInstance.getOfferingsWith({ error ->
                    context?.let { Helper.showSimpleAlert("Error", error.message, it) }
                }) { offerings ->
                    offerings["default"]?.availablePackages?.takeIf { it.isNotEmpty() }?.let {

                        // Takes the package with identifier $rc_annual; if it is absent,
                        // subPackage becomes null and the button keeps its layout text.
                        subPackage = offerings.getOffering("default")?.getPackage("\$rc_annual")?.also {
                            // Puts the product's localized formatted price into the
                            // become_a_pro_year string as the button label.
                            _binding?.let { b -> b.proButton.text = getString(R.string.become_a_pro_year, "${it.product.price.formatted}") }
                        }
                    }
                }
            }
        }
        binding.proButton.setOnClickListener { onProButtonClick() }
        binding.proRecyclerView.layoutManager = LinearLayoutManager(context)
        // The adapter builds its rows from User.isPro at construction, so a later status change
        // needs updateFeatures followed by a notify.
        binding.proRecyclerView.adapter = FeatureAdapter(requireContext(), requireActivity(), sectionFeatures, sectionUpcoming)
        binding.proRecyclerView.addDivider()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Handles a Pro status already known from an earlier check, since the customer-info
        // request started in onCreateView may not have answered yet.
        if (User.isPro) {
            hideProContainerAndExpandRecyclerView()
            val adapter = binding.proRecyclerView.adapter as? FeatureAdapter
            adapter?.updateFeatures(User.isPro)
            // updateFeatures only rebuilds the backing list; this notify is what makes the
            // RecyclerView redraw it.
            binding.proRecyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Called once the user is Pro, both here and after a successful server save.
     */
    fun hideProContainerAndExpandRecyclerView() {
        binding.proContainer.visibility = View.GONE
        val layoutParams = binding.proRecyclerView.layoutParams as ConstraintLayout.LayoutParams
        // Anchors the list's bottom to the parent so the list fills the space left by the gone
        // container.
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        binding.proRecyclerView.layoutParams = layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets pending callbacks see null and skip their view work.
        _binding = null
    }

    private fun onProButtonClick() {
        // Shown before it is known whether a package exists; the purchase error path,
        // updateServerUser and the null-package path below each dismiss it.
        loadingDialog?.showLoadingDialog("Loading...")
        // The elvis after this block runs only when subPackage is null, since the block itself
        // ends in a call returning Unit.
        subPackage?.let { pkg ->
            val purchaseParams = activity?.let { PurchaseParams.Builder(it, pkg).build() } ?: return
            Purchases.sharedInstance.purchaseWith(purchaseParams, { error, userCancelled ->
                loadingDialog?.dismissDialog()
                // A user who cancels the store sheet only sees the dialog close, with no alert.
                if (!userCancelled)
                    context?.let { Helper.showSimpleAlert("Error", error.message, it) }
            }) { _, customerInfo ->
                if (customerInfo.entitlements["all"]?.isActive == true) {
                    updateServerUser(true,true)
                    CoroutineScope(Dispatchers.Main).launch {
                        // requireActivity throws if the fragment is detached by the time this
                        // coroutine runs.
                        Achievements.showAchievementBanner("pro", requireActivity())
                    }
                }
            }
        } ?: loadingDialog?.dismissDialog()
    }

    private fun updateServerUser(toPro: Boolean, showDialog: Boolean) {
        // Sends the user id and the Pro flag converted by the project's toInt helper.
        val params: MutableMap<String, Any> = mutableMapOf("user_id" to User.user_id, "is_pro" to toPro.toInt())
        val url = "https://www.collector-service.example/mobile/save_user_pro_subscription.php"
        // The network call runs on the IO dispatcher, and every UI change below switches back to
        // Main.
        CoroutineScope(Dispatchers.IO).launch {
            val response = Network.callServer(url,params)
            // Only the exact text PASS in the result field counts as success; any other value,
            // including a missing field, takes the error branch.
            if (response["result"].toString() == "PASS") {
                CoroutineScope(Dispatchers.Main).launch {
                    loadingDialog?.dismissDialog()
                    // User.isPro changes only after the server has accepted the new status.
                    User.isPro = toPro
                    // After a purchase, the container is hidden only when the thank-you dialog is
                    // confirmed, while a plain status sync hides it at once; both check _binding
                    // because the view may be gone.
                    if (toPro && showDialog)
                        activity?.let { act ->
                            Helper.showDialog("You're a Pro!", "Thank you for being a loyal customer.", "OK", context = act) {
                                if (_binding != null) hideProContainerAndExpandRecyclerView()
                            }
                        }
                    else if (toPro && _binding != null)
                        hideProContainerAndExpandRecyclerView()
                    // Rebuilds rows for the new status; for example, going Pro drops the top
                    // marker row and renames the first header to CURRENT FEATURES, taking the list
                    // from 36 rows to 35.
                    val adapter = _binding?.proRecyclerView?.adapter as? FeatureAdapter
                    adapter?.updateFeatures(toPro)
                    _binding?.proRecyclerView?.adapter?.notifyDataSetChanged()
                    // Tags the push user with the text "true" or "false" under the key pro.
                    OneSignal.user.addTag("pro", toPro.toString())
                }
            } else {
                // On failure User.isPro is left unchanged.
                CoroutineScope(Dispatchers.Main).launch {
                    loadingDialog?.dismissDialog()
                    activity?.let { Helper.showSimpleAlert("Error", "We encountered an error trying to save your purchase to the server. Please contact us if this continues to happen.", it) }
                }
            }
        }
    }

    /**
     * Adapter over one mixed list of a ProTopRow marker, String section headers and ProFeature
     * rows; each view type comes from the entry's class, its section and its accessory.
     */
    class FeatureAdapter(
        private val context: Context,
        private val activity: Activity,
        private val sectionFeatures: List<ProFeature>,
        private val sectionUpcoming: List<ProFeature>
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * View type ids must stay distinct; 4 to 6 mark planned rows, which ItemViewHolder checks
         * to lock them.
         */
        companion object {
            private const val VIEW_TYPE_HEADER = 0
            private const val VIEW_TYPE_ITEM_TOGGLE = 1
            private const val VIEW_TYPE_ITEM_DISCLOSE = 2
            private const val VIEW_TYPE_ITEM = 3
            private const val VIEW_TYPE_ITEM_UPCOMING_TOGGLE = 4
            private const val VIEW_TYPE_ITEM_UPCOMING_DISCLOSE = 5
            private const val VIEW_TYPE_ITEM_UPCOMING = 6
            private const val VIEW_TYPE_PRO_TOP_ROW = 7
        }

        /**
         * Read by position in getItemViewType and onBindViewHolder and written only by
         * updateFeatures.
         */
        private val combinedFeatures = mutableListOf<Any>()

        init {
            // Fills the list at construction from the current global status.
            updateFeatures(User.isPro)
        }

        /**
         * Clears and rebuilds without notifying, so the caller must call notifyDataSetChanged
         * afterwards. For a non-Pro user the marker sits at 0, a header at 1, the seven current
         * features at 2 to 8, a header at 9 and the 26 planned features at 10 to 35.
         */
        fun updateFeatures(isPro: Boolean) {
            combinedFeatures.clear()
            if (!isPro) {
                combinedFeatures.add(ProTopRow())
                combinedFeatures.add("ACCESS EXCLUSIVE PRO FEATURES")
            } else {
                combinedFeatures.add("CURRENT FEATURES")
            }
            combinedFeatures.addAll(sectionFeatures)
            combinedFeatures.add("FUTURE PLANNED PRO FEATURES")
            combinedFeatures.addAll(sectionUpcoming)
        }

        /**
         * Section is found with contains on the two source lists, so Filter Saving, a toggle in
         * the planned list, gives 4, and Desktop App Access, a disclosure in the current list,
         * gives 2; an entry in neither list throws.
         */
        override fun getItemViewType(position: Int): Int {
            val context = combinedFeatures[position]
            return when {
                context is ProTopRow -> VIEW_TYPE_PRO_TOP_ROW
                context is String -> VIEW_TYPE_HEADER
                context is ProFeature && sectionFeatures.contains(context) -> when (context.accessory) {
                    AccessoryType.TOGGLE -> VIEW_TYPE_ITEM_TOGGLE
                    AccessoryType.DISCLOSURE -> VIEW_TYPE_ITEM_DISCLOSE
                    AccessoryType.NONE -> VIEW_TYPE_ITEM
                }
                context is ProFeature && sectionUpcoming.contains(context) -> when (context.accessory) {
                    AccessoryType.TOGGLE -> VIEW_TYPE_ITEM_UPCOMING_TOGGLE
                    AccessoryType.DISCLOSURE -> VIEW_TYPE_ITEM_UPCOMING_DISCLOSE
                    AccessoryType.NONE -> VIEW_TYPE_ITEM_UPCOMING
                }
                else -> throw IllegalArgumentException("Unknown type at position $position")
            }
        }

        /**
         * All six feature types share one row layout; the view type is passed to bind instead,
         * where it chooses locked or active styling.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                VIEW_TYPE_HEADER -> HeaderViewHolder(ItemGroupHeaderBinding.inflate(inflater, parent, false))
                VIEW_TYPE_PRO_TOP_ROW -> ProTopRowViewHolder(ItemProTopRowBinding.inflate(inflater, parent, false))
                else -> ItemViewHolder(ItemProRowBinding.inflate(inflater, parent, false))
            }
        }

        /**
         * The casts rely on getItemViewType and onCreateViewHolder pairing each entry class with
         * its holder class.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val context = combinedFeatures[position]) {
                is ProTopRow -> (holder as ProTopRowViewHolder).bind()
                is String -> (holder as HeaderViewHolder).bind(context)
                is ProFeature -> (holder as ItemViewHolder).bind(context, getItemViewType(position)) { feature -> onFeatureClicked(feature) }
            }
        }

        override fun getItemCount(): Int {
            return combinedFeatures.size
        }

        /**
         * Only reached from rows that bind made tappable: those of a Pro user in the current
         * section that are not toggles. Of these, unlimitedcustom has no case and does nothing.
         */
        private fun onFeatureClicked(feature: ProFeature) {
            // Handle feature click
            println("Clicked on feature: ${feature.title} (${feature.permName})")
            when (feature.permName) {
                "desktopapps" -> {
                    // Shows fixed instructions for getting the desktop apps.
                    Helper.showSimpleAlert("Download the Desktop Apps", "The desktop apps are free for Pro users to download, log in to, and use.\n\nSimply open the Mac App Store on your Mac, or the Microsoft Store on Windows, and then search for and download iCollect Everything.", context)
                }
                "achievement" -> {
                    // Shows the Pro achievement banner again on the main dispatcher.
                    CoroutineScope(Dispatchers.Main).launch {
                        Achievements.showAchievementBanner("pro", activity)
                    }
                }
                "prioritysupport" -> {
                    // The OS release, device name and the build's app_type string go into the
                    // support email subject.
                    val androidV = Build.VERSION.RELEASE
                    val deviceName = DeviceName.getDeviceName()
                    val appType = context.getString(R.string.app_type)
                    // Opens an email chooser whose subject carries the PRIORITY prefix, the
                    // device, the OS release, the user name and the user id.
                    Helper.showEmailChooser("PRIORITY ** iCollect $appType 8005 Feedback ($deviceName : $androidV) - User ID: ${User.user} (${User.user_id})", context = context)
                }
            }
        }

        /**
         * Holds the top marker row; its layout is fixed, so bind has nothing to set.
         */
        class ProTopRowViewHolder(binding: ItemProTopRowBinding) : RecyclerView.ViewHolder(binding.root) {

            fun bind() {
                // Placeholder row; nothing to bind.
            }

        }

        /**
         * Draws a section header with its title and extra top padding.
         */
        class HeaderViewHolder(private val binding: ItemGroupHeaderBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(headerTitle: String) {
                binding.tvTitleItemGroupedHeader.text = headerTitle
                binding.tvTitleItemGroupedHeader.visibility = View.VISIBLE
                // Converts 25 dp to pixels and truncates; for example, density 2.625 gives 65.625,
                // so 65 px.
                val topPaddingInPx = (25 * binding.root.context.resources.displayMetrics.density).toInt()
                binding.tvTitleItemGroupedHeader.setPadding(
                    binding.tvTitleItemGroupedHeader.paddingLeft, topPaddingInPx,
                    binding.tvTitleItemGroupedHeader.paddingRight, binding.tvTitleItemGroupedHeader.paddingBottom
                )
            }
        }

        /**
         * Draws one feature row; holders are recycled, so bind rebuilds the accessory each time
         * and sets every state it depends on.
         */
        class ItemViewHolder(private val binding: ItemProRowBinding) : RecyclerView.ViewHolder(binding.root) {
            fun bind(feature: ProFeature, viewType: Int, onItemClicked: (ProFeature) -> Unit) {
                binding.tvFeature.text = feature.title
                binding.tvFeature.maxLines = 1
                binding.tvFeature.ellipsize = TextUtils.TruncateAt.END
                // Clears the previous row's switch or icon so a recycled holder starts empty; this
                // also makes the switch child 0 later.
                binding.accessoryContainer.removeAllViews()

                when (feature.accessory) {
                    AccessoryType.TOGGLE -> {
                        // A new switch is made on every bind; its listener saves the state and may
                        // call the server.
                        val toggle = SwitchMaterial(binding.root.context)
                        toggle.setOnCheckedChangeListener { _, isChecked ->
                            // Handle toggle state change
                            onToggleChanged(feature, isChecked)
                        }
                        binding.accessoryContainer.addView(toggle)
                    }
                    AccessoryType.DISCLOSURE -> {
                        val disclosureIcon = ImageView(binding.root.context)
                        disclosureIcon.setImageResource(R.drawable.ic_disclosure)
                        binding.accessoryContainer.addView(disclosureIcon)
                    }
                    AccessoryType.NONE -> { /* No accessory to add */ }
                }

                // Check if the user is pro and viewType is not 4, 5, or 6
                if (User.isPro && viewType !in listOf(VIEW_TYPE_ITEM_UPCOMING_TOGGLE, VIEW_TYPE_ITEM_UPCOMING_DISCLOSE, VIEW_TYPE_ITEM_UPCOMING)) {
                    // Text colour follows the night-mode bits; if uiMode reports neither value,
                    // the colour is left as it was.
                    when (binding.root.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                        Configuration.UI_MODE_NIGHT_NO -> binding.tvFeature.setTextColor(binding.root.context.resources.getColor(R.color.black,null))
                        Configuration.UI_MODE_NIGHT_YES -> binding.tvFeature.setTextColor(binding.root.context.resources.getColor(R.color.white,null))
                    }
                    binding.ivLock.visibility = View.GONE // Hide lock icon if visible

                    // Remove disabled colors and reset states
                    for (i in 0 until binding.accessoryContainer.childCount) {
                        val child = binding.accessoryContainer.getChildAt(i)
                        child.isEnabled = true
                        if (child is ImageView) {
                            child.clearColorFilter()
                        }
                    }

                    // Toggle rows are worked through their switch, so the row itself takes no
                    // taps.
                    if (viewType == VIEW_TYPE_ITEM_TOGGLE) {
                        // Disable the entire row if viewType is VIEW_TYPE_ITEM_TOGGLE
                        binding.root.isClickable = false
                        binding.root.isFocusable = false
                    } else {
                        // Make the row tappable
                        binding.root.isClickable = true
                        binding.root.isFocusable = true
                        binding.root.setBackgroundResource(R.drawable.ripple) // Add a ripple effect for feedback
                        // Only non-toggle rows pass taps on to onFeatureClicked.
                        binding.root.setOnClickListener {
                            onItemClicked(feature)
                        }
                    }
                } else {
                    // Locked branch: every row for a non-Pro user, and planned rows for everyone.
                    binding.ivLock.visibility = View.VISIBLE // Show lock icon if not pro
                    binding.tvFeature.setTextColor(binding.root.context.resources.getColor(R.color.gray,null))
                    binding.ivLock.setColorFilter(binding.root.context.resources.getColor(R.color.gray,null))
                    // Hide the container for viewType 4, 5, and 6
                    if (viewType in listOf(VIEW_TYPE_ITEM_UPCOMING_TOGGLE, VIEW_TYPE_ITEM_UPCOMING_DISCLOSE, VIEW_TYPE_ITEM_UPCOMING)) {
                        // Planned rows show no switch or icon at all.
                        binding.accessoryContainer.visibility = View.GONE
                    }

                    // Apply the disabled color to the accessory container
                    for (i in 0 until binding.accessoryContainer.childCount) {
                        val child = binding.accessoryContainer.getChildAt(i)
                        child.isEnabled = false
                        if (child is ImageView) {
                            child.setColorFilter(binding.root.context.resources.getColor(R.color.gray,null))
                        }
                    }
                    binding.root.isClickable = false
                    binding.root.isFocusable = false
                }

                // Saved states live in the ProSettings file, one boolean per permName, false when
                // never set.
                val defaults =
                    binding.root.context.getSharedPreferences("ProSettings", Context.MODE_PRIVATE)
                val toggleIsOn = defaults.getBoolean(feature.permName, false)

                // Set the toggle state based on user preferences
                if (feature.accessory == AccessoryType.TOGGLE) {
                    // For toggle rows the container was cleared and given one switch, so child 0
                    // is that switch; the safe cast gives null otherwise.
                    val toggle = binding.accessoryContainer.getChildAt(0) as? SwitchMaterial
                    toggle?.isChecked = toggleIsOn
                }
            }

            /**
             * Saves the switch state under the feature's permName with apply, which writes in the
             * background, then sends noads and webprivacy to the server; the other toggles are
             * stored only locally.
             */
            private fun onToggleChanged(feature: ProFeature, isChecked: Boolean) {
                // Handle the toggle state change
                println("${feature.title} (${feature.permName}) is now ${if (isChecked) "ON" else "OFF"}")
                val defaults = binding.root.context.getSharedPreferences("ProSettings", Context.MODE_PRIVATE)
                with(defaults.edit()) {
                    putBoolean(feature.permName, isChecked)
                    apply()
                }

                val context = binding.root.context
                when (feature.permName) {
                    "noads" -> adsSetting(isChecked, context)
                    "webprivacy" -> webPrivacySetting(isChecked, context)
                }
            }

            /**
             * Sends the web privacy flag on the IO dispatcher; nothing is sent while offline, and
             * a non-PASS reply shows an alert with code ANDROID-PRO-WEB.
             */
            private fun webPrivacySetting(hideWeb: Boolean, context: Context) {
                val params: MutableMap<String, Any> = mutableMapOf("user_id" to User.user_id, "web_privacy" to hideWeb.toInt())
                val url = "https://www.collector-service.example/mobile/save_user_pro_web_privacy.php"
                CoroutineScope(Dispatchers.IO).launch {
                    if (Network.onlineCheck(context)) {
                        val response = Network.callServer(url,params)
                        if (response["result"].toString() != "PASS") {
                            Helper.showSimpleAlert("Error Saving","Please report the error code to support@collector-service.example (ANDROID-PRO-WEB)",context)
                        }
                    }
                }
            }

            /**
             * Turns the push subscription off when ads are hidden and on otherwise, whether or not
             * the device is online. Then, if online, it sends the ads flag and shows an alert with
             * code ANDROID-PRO-ADS on a non-PASS reply.
             */
            private fun adsSetting(hideAds: Boolean, context: Context) {
                val params: MutableMap<String, Any> = mutableMapOf("user_id" to User.user_id, "ads" to hideAds.toInt())
                val url = "https://www.collector-service.example/mobile/save_user_pro_ads.php"
                CoroutineScope(Dispatchers.IO).launch {
                    if (hideAds)
                        OneSignal.user.pushSubscription.optOut()
                    else
                        OneSignal.user.pushSubscription.optIn()

                    if (Network.onlineCheck(context)) {
                        val response = Network.callServer(url,params)
                        if (response["result"].toString() != "PASS") {
                            Helper.showSimpleAlert("Error Saving","Please report the error code to support@collector-service.example (ANDROID-PRO-ADS)",context)
                        }
                    }
                }

            }

        }
        // Marker item for the top row of the list.
        data class ProTopRow(
            val content: String = "Pro User Top Row"
        )
    }
}
