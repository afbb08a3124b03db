/*
 * Shows a screen for switching between collections. In the "Everything" build it lists built-in
 * and custom collections in a RecyclerView; any other build shows a single link button instead.
 * populateData fills listItems, and the nested adapter holds that same list, so every rebuild or
 * removal is followed by a notify call on the adapter. Row taps flow back through
 * SwitchTouchListener to performSwitch, which clears CollectionData and asks the host activity,
 * checked in onAttach, to switch. Long presses on custom rows open delete and rename flows that
 * call Config on an IO coroutine and update the list on the main thread.
 */
package com.elnedex.icollecteverything.switchtab

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.ColorMatrixColorFilter
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.helper.Constants
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.RowType
import com.elnedex.icollecteverything.helper.SwitchTabRow
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asMap
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SwitchFragment : Fragment() {

    /**
     * Host activity, set in onAttach; performSwitch and the rename flow call back through it.
     */
    private var listener: OnFragmentInteractionListener? = null
    /**
     * Rows shown by the adapter, which keeps this same list object. It must be changed in place
     * (clear, add, remove) rather than reassigned, and each change needs a matching notify call on
     * the adapter.
     */
    var listItems: MutableList<SwitchTabRow> = mutableListOf()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast when the host doesn't implement the callback interface, so later uses of
        // listener can count on a host having been attached.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The app_type string resource picks the layout. Only the "Everything" build gets the
        // RecyclerView layout; any other value gets the single-collection layout whose link button
        // onViewCreated wires up.
        return if (getString(R.string.app_type) == "Everything") {
            // Inflate the layout for this fragment
            inflater.inflate(R.layout.fragment_switch, container, false)
        } else {
            inflater.inflate(R.layout.activity_switch_tab_single, container, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (getString(R.string.app_type) == "Everything") {

            // The list is filled before the adapter is built, so the first layout pass already has
            // every row.
            populateData()
            val recyclerView = view?.findViewById<RecyclerView>(R.id.switchRecyclerView)!!
            recyclerView.addDivider()
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter =
                SwitchRecyclerView(
                    listItems,
                    recyclerView.context,
                    object : SwitchTouchListener {
                        // A row tap switches straight to the tapped collection, using the row's
                        // display and icon names.
                        override fun collectionSelected(switchRow: SwitchTabRow) {
                            performSwitch(switchRow.displayName, switchRow.iconName)
                        }

                        override fun collectionLongTouch(position: Int) {
                            // Open a dialog to see if they want to delete or change the name of the custom
                            // collection
                            val builder =
                                MaterialAlertDialogBuilder(
                                    recyclerView.context,
                                    R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                                )
                            builder.setTitle("Choose an option")

                            // The index passed to the click handler matches this array: 0 deletes,
                            // 1 renames.
                            val options = arrayOf("Delete", "Change Name")
                            builder.setItems(
                                options
                            ) { _, which -> if (which == 0) {
                                deleteCustomCollection(position, recyclerView.context)
                            } else if (which == 1) {
                                // Get a list of all the collection names to prevent a duplicate from being made
                                val customNames = listItems.filter { i -> i.type == RowType.CHECKED_CELL }
                                    .map { collection -> collection.displayName.lowercase(Locale.getDefault()) }

                                // Read now, while position still points at the long-pressed row,
                                // and later passed as the old name once the user confirms the new
                                // one.
                                val originalName = listItems[position].displayName
                                // Create a dialogue where the user can enter the new name
                                val builderAddUpdate =
                                    MaterialAlertDialogBuilder(recyclerView.context,
                                        R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog
                                    )

                                val inputText = EditText(recyclerView.context)
                                inputText.setPadding(40, 40, 40, 40)
                                inputText.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                                inputText.textSize = 20f

                                builderAddUpdate.setTitle("Change Collection Name")
                                builderAddUpdate.setMessage("To change the name of the collection enter it below")
                                builderAddUpdate.setView(inputText)
                                builderAddUpdate.setPositiveButton(R.string.button_continue) { _, _ ->
                                        // Check to make sure name is not already taken
                                        if (customNames.contains(inputText.text.toString().lowercase(Locale.getDefault()))) {
                                            // customNames holds every CHECKED_CELL row, built-in
                                            // ones included, and both sides are lowercased. So
                                            // "coins" is rejected when a collection named "Coins"
                                            // exists in either section.
                                            Helper.showSimpleAlert(
                                                "Duplicate",
                                                "There is already a collection with this name.",
                                                recyclerView.context
                                            )
                                        } else {
                                            changeCustomCollectionName(
                                                originalName,
                                                inputText.text.toString(),
                                                recyclerView.context
                                            )
                                        }
                                    }
                                builderAddUpdate.setNegativeButton(R.string.button_cancel, null)

                                builderAddUpdate.show()
                            } }

                            builder.show()
                        }

                        override fun createCustomSelected() {
                            // Flags the launch as a new collection; the result comes back through
                            // onActivityResult.
                            val intent = Intent(recyclerView.context, CustomTitleActivity::class.java)
                            intent.putExtra("new_collection", true)
                            startActivityForResult(intent, Constants.CREATE_COLLECTION)
                        }

                    })
        } else {
            val linkEveryThing = view.findViewById<TextView>(R.id.button_link_everything)
            linkEveryThing.setOnClickListener {
                val uri = "https://play.google.com/store/apps/details?id=com.elnedex.icollecteverything"
                val intent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(uri))

                // First tries the view intent pinned to the store app package. If no activity
                // matches, the same intent is retried without a package, so any handler for the
                // link can open it.
                try {
                    startActivity(Intent(intent).setPackage("com.android.vending"))
                } catch (e: ActivityNotFoundException) {
                    startActivity(intent)
                }
            }
        }


    }

    /**
     * Rebuilds listItems in display order. First comes a SWITCH header, then the built-in
     * collections that aren't hidden, sorted by display name. Only when custom ones exist does a
     * custom header follow, with the sorted custom collections after it. Last come the
     * create-your-own header, its string row and a blank header. Every row in the custom section,
     * its header included, has isCustom set, which deleteCustomCollection relies on to remove the
     * whole section. Callers must notify the adapter afterwards.
     */
    internal fun populateData() {
        // Rebuild the list of all the collections
        listItems.clear()

        listItems.add(SwitchTabRow(RowType.HEADER, "SWITCH"))
        // Get a list of all the collections from the config file and order them
        val collectionNames = Config.allConfigs.filter { it["table_prefix"].asString() != "custom" }
            .filter { !Config.hiddenSwitchItems.contains(it["display_name"].asString()) }
            .sortedBy { it["display_name"].asString() }

        // Built-in icon names are built from the table prefix, e.g. a prefix of coins gives
        // ic_coins, which CheckedViewHolder resolves as a drawable by name.
        listItems.addAll(collectionNames.map { f ->
            SwitchTabRow(RowType.CHECKED_CELL, f["display_name"].asString(), "ic_${f["table_prefix"].asString()}")})

        // Get a list of all the custom collections
        val customCollections =
            Config.allConfigs.filter { it["table_prefix"].asString() == "custom" }.sortedBy { it["display_name"].asString() }
        if (customCollections.isNotEmpty()) {
            listItems.add(
                SwitchTabRow(
                    RowType.HEADER,
                    "MY CUSTOM COLLECTIONS",
                    isCustom = true
                )
            )
            listItems.addAll(customCollections.map { f ->
                SwitchTabRow(
                    RowType.CHECKED_CELL,
                    f["display_name"].asString(),
                    "ic_custom",
                    true
                )
            })
        }
        listItems.add(SwitchTabRow(RowType.HEADER, "YOUR COLLECTION TYPE NOT LISTED?"))
        listItems.add(SwitchTabRow(RowType.STRING_CELL, "Create Your Own"))
        // A header with no title acts as a spacer, since HeaderViewHolder only shows titles that
        // aren't blank.
        listItems.add(SwitchTabRow(RowType.HEADER))
    }

    /**
     * Renames a custom collection through Config on an IO coroutine. Back on the main thread it
     * either shows a support dialog, or reloads configs, drops the old local database and rebuilds
     * the list. The old id is found by display name before the call, and first throws if no config
     * has that name.
     */
    public fun changeCustomCollectionName(oldName: String, newName: String, context: Context) {
        // Show the loading dialog
        val pd = LoadingDialog(context)
        pd.showLoadingDialog("Updating...")
        // Get the collection id for the old name
        val oldCustomId = Config.allConfigs.first { it["display_name"].asString() == oldName }.asMap()["id"].asInt()
        // Call the api code
        val params = mutableMapOf<String, Any?>("user_id" to User.user_id, "old_custom_id" to oldCustomId, "new_custom_display_name" to newName)
        // The loading dialog stays up until one of the two branches on the main thread dismisses
        // it.
        CoroutineScope(Dispatchers.IO).launch {

            val result: Boolean = Config.changeCustomCollectionName(params, context)
            withContext(Dispatchers.Main) {
                if (!result) {
                    // Display error message to have user email
                    Helper.showSupportDialog(
                        context.getString(R.string.title_error),
                        context.getString(R.string.message_error_something_went_wrong),
                        "Error 01: Changing Collection Name",
                        context = context
                    )
                    pd.dismissDialog()
                } else {
                    // Delete the local database since schemas have changed
                    context.deleteDatabase("${oldName}_db".replace("/","-"))
                    // The deleted database file is named from the old name with slashes turned
                    // into dashes, e.g. A/B gives A-B_db. The lookup by newName just below expects
                    // allConfigs to hold the renamed entry once getAppConfig returns.
                    Config.getAppConfig(context)

                    // Find the new id for the collection
                    val newConfig = Config.allConfigs.first { it["display_name"].asString() == newName }
                    val newId = newConfig.asMap()["id"].asInt()

                    Log.d("change", "Old Id: $oldCustomId")
                    Log.d("change", "New Id: $newId")
                    Log.d("change", "Config Id: ${Config.configId}")

                    // If the name we just gave is the current collection update the current Config
                    if (Config.displayName == oldName) {
                        // Both name and id are replaced, since the renamed collection is looked up
                        // with a new id. The host is told of the change so it can update what it
                        // shows.
                        Config.displayName = newName
                        Config.configId = newId
                        listener!!.customCollectionNameChanged(newName)
                    }
                    // update the local list
                    populateData()
                    // populateData refilled the adapter's list in place, so a full data-set
                    // refresh is what redraws it.
                    val recyclerView = view?.findViewById<RecyclerView>(R.id.switchRecyclerView)!!
                    recyclerView.adapter!!.notifyDataSetChanged()

                    pd.dismissDialog()
                }
            }
        }
    }

    /**
     * Asks the user to confirm, then deletes on an IO coroutine and, on success, removes rows on
     * the main thread. The display name is read from position when the user confirms, before the
     * API call.
     */
    fun deleteCustomCollection(position: Int, context: Context) {

        Helper.showDialog(
            "Delete",
            "Deleting this collection will remove it, and any data associated with it, from your account. This cannot be undone.",
            "Delete",
            "Cancel",
            context
        ) { userResponse ->
            if (userResponse) {
                val displayName = listItems[position].displayName

                val pd = LoadingDialog(context)
                pd.showLoadingDialog("Loading...")
                CoroutineScope(Dispatchers.IO).launch {
                    // Just call the api code, the config file refresh will be done in the config file
                    val result: Boolean = Config.deleteCustomCollection(displayName, context)

                    // The list and the selection change only when the API reports success; on
                    // failure the loading dialog is dismissed after the error that the call shows.
                    withContext(Dispatchers.Main) {

                        // Dismiss the loading dialog
                        pd.dismissDialog()
                        if (!result) return@withContext

                        // Update the list
                        val customCollections = Config.allConfigs.filter { it["table_prefix"].asString() == "custom" }
                        // When the last custom collection is gone, its header must go too. Those
                        // rows sit together, so one range removal covers them. Example: with a
                        // SWITCH header, three built-ins, the custom header and one custom row,
                        // the section starts at index 4, and notifyItemRangeRemoved(4, 2) drops
                        // both rows.
                        if (customCollections.size == 0) {
                            // Remove all of the custom collections and headers
                            val rowsToDelete =
                                listItems.filter { (it.isCustom) }
                            if (rowsToDelete.isNotEmpty()) {
                                val startingIndex = listItems.indexOf(rowsToDelete[0])
                                listItems.removeAll(rowsToDelete)
                                view?.findViewById<RecyclerView>(R.id.switchRecyclerView)!!.adapter!!.notifyItemRangeRemoved(startingIndex, rowsToDelete.size)
                            }
                        } else {
                            // Other custom rows remain, so only the deleted row is removed and its
                            // position notified.
                            listItems.removeAt(position)
                            view?.findViewById<RecyclerView>(R.id.switchRecyclerView)!!.adapter!!.notifyItemRemoved(position)
                        }

                        // Check to see if that collection was the current active one.  If so switch to the first collection
                        if (Config.displayName == displayName) {
                            // Get the first collection in the list
                            if (Config.allConfigs.isNotEmpty()) {
                                // Switching to the first config keeps an active collection after
                                // the current one is deleted. This follows allConfigs order, not
                                // the sorted list order.
                                val f = Config.allConfigs[0]
                                performSwitch(f["display_name"].asString(), "ic_${f["table_prefix"].asString()}")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The cached collection and wishlist are cleared before the host switches, so nothing from the
     * old collection stays around. If the fragment is detached, listener is null and only the
     * clearing happens.
     */
    fun performSwitch(displayName: String, iconName: String) {
        // Clear the current collection
        CollectionData.clearCollection()
        CollectionData.clearWishlist()
        listener?.switchCollection(displayName, iconName)
    }

    /**
     * Handles the result of CustomTitleActivity. requestCode isn't checked, so any RESULT_OK
     * result is read as a new collection named in the name extra. displayName is set before
     * performSwitch so the new collection already counts as current.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Switch to the newly created custom collection
            val name = data!!.extras!!.getString("name", "")
            Config.displayName = name
            performSwitch(name, "ic_custom")
        }
    }


    /**
     * Adapter over the fragment's row list. View types are layout resource ids, so
     * onCreateViewHolder can inflate the type it receives directly. lastChecked and lastCheckedPos
     * track the single checked box across binds and clicks.
     */
    class SwitchRecyclerView(val items: List<SwitchTabRow>, val context: Context, val listener: SwitchTouchListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var lastChecked: CheckBox? = null
        private var lastCheckedPos: Int? = null
        /**
         * A color matrix that inverts the RGB channels and keeps alpha. Each channel becomes 255
         * minus its value, e.g. red 200 becomes 55. It is applied to icons in night mode.
         */
        private val NEGATIVE = floatArrayOf(
            -1.0f, 0.0f, 0.0f, 0.0f, 255f,
            0.0f, -1.0f, 0.0f, 0.0f, 255f,
            0.0f, 0.0f, -1.0f, 0.0f, 255f,
            0.0f, 0.0f, 0.0f, 1.0f, 0.0f
        )

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                R.layout.item_group_header -> HeaderViewHolder(parent.inflate(viewType, false))
                R.layout.item_simple_text -> StringViewHolder(parent.inflate(viewType, false))
                else -> CheckedViewHolder(parent.inflate(viewType, false))
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * HEADER and STRING_CELL get their own layouts. Every other row type uses the switch-row
         * layout, which onCreateViewHolder pairs with CheckedViewHolder.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position].type) {
                RowType.HEADER -> R.layout.item_group_header
                RowType.STRING_CELL -> R.layout.item_simple_text
                else -> R.layout.item_collection_switch_row
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (items[position].type) {
                RowType.HEADER -> (holder as HeaderViewHolder).bind(
                    items[position].displayName
                )
                RowType.STRING_CELL -> (holder as StringViewHolder).bind(
                    items[position].displayName
                )
                else -> (holder as CheckedViewHolder).bind()
            }
        }

        /**
         * bind only makes the title view visible and sets its text when the title isn't blank.
         */
        class HeaderViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
            val textView: TextView = view.findViewById(R.id.tv_title_item_grouped_header)

            fun bind(title: String) {
                // Only show the title when it has text
                if (title.isNotBlank() ){
                    textView.visibility = View.VISIBLE
                    textView.text = title
                }
            }
        }

        inner class CheckedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val imageView: ImageView = view.findViewById(R.id.iv_collection_switch)
            val checkBox: CheckBox = view.findViewById(R.id.cb_collection_switch)

            /**
             * Reads its row from items at adapterPosition rather than taking a position argument.
             */
            fun bind() {
                val row = items[adapterPosition]

                if (row.isCustom) {
                    // These are custom collections so use the custom drawable
                    imageView.setImageResource(R.drawable.ic_custom)
                } else {
                    // A non-custom icon is looked up by resource name among this package's
                    // drawables.
                    val id = context.resources.getIdentifier(
                        items[adapterPosition].iconName,
                        "drawable",
                        context.packageName
                    )
                    imageView.setImageResource(id)
                }

                if (context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                    // if device is in darkmode THEN change icon coloring to white
                    imageView.colorFilter = ColorMatrixColorFilter(NEGATIVE)
                }

                checkBox.text = row.displayName
                // A row is checked when its name equals the active collection's display name.
                checkBox.isChecked = (row.displayName == Config.displayName)

                // Save the view/position that is checked to make sure that only
                // one checkbox is checked at a time
                if (checkBox.isChecked) {
                    lastChecked = checkBox
                    lastCheckedPos = adapterPosition
                }

                // A tap on a different row unchecks the previous box and records this one. For
                // example, with row 2 checked, tapping row 5 clears row 2's box and sets
                // lastCheckedPos to 5. A tap on the current row re-checks it, since the click has
                // already toggled it off. Either way the listener receives the row.
                checkBox.setOnClickListener {
                    if (lastCheckedPos == null || lastCheckedPos != adapterPosition) {
                        // Currently Switching
                        if (lastChecked !== checkBox) lastChecked?.isChecked = false
                        lastChecked = checkBox
                        lastCheckedPos = adapterPosition
                    } else {
                        // Pressed on the current checkbox (Make sure it remains checked)
                        checkBox.isChecked = true
                    }
                    listener.collectionSelected(row)
                }

                // Only custom rows get a long-click handler, which opens the delete and rename
                // options. A recycled non-custom row has any earlier listener cleared.
                if (items[adapterPosition].isCustom) {
                    checkBox.setOnLongClickListener {
                        // Passes the position, which the fragment uses to read listItems and later
                        // to remove that row.
                        listener.collectionLongTouch(adapterPosition)
                        true
                    }
                } else {
                    checkBox.setOnLongClickListener(null)
                }
            }
        }

        inner class StringViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val textView: TextView = itemView.findViewById(R.id.item_simple_text_tv_title)

            fun bind(title: String) {
                textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                textView.text = title
                // A click anywhere on the row, not just the text, starts the create-collection
                // flow.
                itemView.setOnClickListener {
                    listener.createCustomSelected()
                }
            }
        }
    }

    /**
     * Callbacks the host activity must implement. switchCollection is reached through
     * performSwitch, and customCollectionNameChanged is called after the active collection is
     * renamed.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
        fun switchCollection(collectionName: String, iconName: String)
        fun customCollectionNameChanged(newName: String)
    }
}
