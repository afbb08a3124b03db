/*
 * Builds the settings screen from a JSON asset picked by Config.configType, turning each entry
 * into a SettingsRow shown in a RecyclerView that calls back into this activity. Switch changes
 * are stored with Paper under the row id, copied into the matching Config field, and some re-run
 * collection sorting or filtering behind a loading dialog. Tapped rows open sub-screens, and those
 * started for a result call onFinished when they come back with RESULT_OK. onFinished leaves
 * RESULT_OK with a Constants.SETTINGS extra, telling the calling activity that settings changed.
 */
package com.elnedex.icollecteverything.menu

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.icollecteverything.helper.Constants
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.customcollection.CustomizeFieldsActivity
import com.elnedex.icollecteverything.databinding.ActivitySettingsBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.SettingsRow
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.getSettingsRowType
import com.elnedex.icollecteverything.settings.CellDataActivity
import com.elnedex.icollecteverything.settings.CustomizeDataFieldsActivity
import com.elnedex.icollecteverything.settings.DefaultFieldDataActivity
import com.elnedex.icollecteverything.settings.SwitchTabSettingsActivity
import com.elnedex.icollecteverything.settings.ThemesActivity
import com.elnedex.icollecteverything.settings.TitleFormatActivity
import io.paperdb.Paper
import java.io.File
import java.io.FileNotFoundException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingsActivity : BaseActivity(), InterfaceListener {

    private lateinit var binding: ActivitySettingsBinding
    /**
     * Positions passed to itemSelected index this list, the same one given to the adapter; it
     * stays empty when the asset is missing.
     */
    var listItems: List<SettingsRow> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar(R.id.tb_settings, getString(R.string.toolbar_settings))

        // Any configType not matched below keeps this default file name.
        var settingsFileName = "settings.json"
        when (Config.configType) {
            "custom" -> settingsFileName = "custom_settings.json"
            "movie" -> settingsFileName = "movie_settings.json"
            "book" -> settingsFileName = "book_settings.json"
            "videogame" -> settingsFileName = "videogame_settings.json"
        }

        try {
            //try to load from the assets folder
            val stream = this.assets.open(settingsFileName)
            val mapper = ObjectMapper()
            // Jackson reads the file as a list of JSON objects, each as a map of key to value.
            val list: List<Map<String, Any>> =
                mapper.readValue(stream.reader(), object : TypeReference<List<Map<String, Any>>>() {})
            val newList = mutableListOf<SettingsRow>()
            // Each row keeps its whole map, plus a row type derived from its "type" entry via
            // asString with "text" as the argument.
            for (item in list) {
                newList.add(
                    SettingsRow(
                        getSettingsRowType(
                            item["type"].asString("text")
                        ), item
                    )
                )
            }

            listItems = newList
        } catch (e: FileNotFoundException) {
            Helper.showSupportDialog(
                "Error",
                "There was an error in your settings file. Please contact support for help with this error.",
                "Settings File Not Found",
                context = this
            )
        }

        binding.settingsRecyclerView.addDivider()
        binding.settingsRecyclerView.layoutManager = LinearLayoutManager(this)
        // This activity is the adapter's listener, receiving switchChanged and itemSelected.
        binding.settingsRecyclerView.adapter = SettingsRecyclerView(listItems, this)

    }

    /**
     * The id is both the Paper key and the case below; an id not listed is only persisted.
     */
    override fun switchChanged(id: String, isOn: Boolean) {
        Paper.book().write(id, isOn)
        when (id) {
            "round_image_corners" -> {
                Config.roundImageCorners = isOn
                // Marking the result lets the caller redraw with the new corner setting.
                onFinished()
            }
            "shake_to_select" -> {
                // No onFinished here, so this change alone leaves no result for the caller.
                Config.shakeToSelect = isOn
            }
            "group_series" -> {
                Config.groupSeries = isOn
                val progressDialog = LoadingDialog(this)
                progressDialog.showLoadingDialog("Applying Setting...")
                // Sorting and filtering run on the IO dispatcher; dialog and alert work switches
                // back to Main.
                CoroutineScope(Dispatchers.IO).launch {
                    CollectionData.updateSortValues(this@SettingsActivity)
                    // Filters are re-applied for whichever list, wishlist or not, is currently
                    // active.
                    CollectionData.applyFilters(CollectionData.isWishlist,this@SettingsActivity)
                    withContext(Dispatchers.Main) {
                        onFinished()
                        progressDialog.dismissDialog()
                        // The explanatory alert is shown only when grouping is turned on.
                        if (isOn) {
                            val title = resources.getString(R.string.title_group_series)
                            val message =
                                resources.getString(R.string.message_group_series, Config.singularName, Config.pluralName)
                            Helper.showSimpleAlert(title, message, this@SettingsActivity)
                        }
                    }
                }
            }
            "save_images_locally" -> {
                Config.saveImagesLocally = isOn
                if (!isOn) {
                    //delete the cached images
                    val file = File("${cacheDir.absolutePath}/picasso-cache")
                    Helper.deleteDirectoryTree(file)
                }
            }
            "tab_bar_badges" -> {
                Config.showTabBarBadges = isOn
                onFinished()
            }
            "last_name_first" -> {
                Config.lastNameFirst = isOn
                // Unlike group_series, this coroutine runs on the main dispatcher, with the dialog
                // shown before filtering and dismissed after.
                CoroutineScope(Dispatchers.Main).launch {
                    val loadingDialog = LoadingDialog(this@SettingsActivity)
                    loadingDialog.showLoadingDialog("Applying Setting...")
                    CollectionData.applyFilters(CollectionData.isWishlist, this@SettingsActivity)
                    onFinished()
                    loadingDialog.dismissDialog()
                }
            }
            "section_counts" -> {
                Config.showSectionCounts = isOn
                onFinished()
            }
        }
    }

    /**
     * Rows with ids not listed here do nothing when tapped.
     */
    override fun itemSelected(position: Int) {
        when (listItems[position].id) {
            "themes" -> {
                val intent = Intent(this, ThemesActivity::class.java)
                startActivity(intent)
            }
            "switch_tab" -> {
                val intent = Intent(this, SwitchTabSettingsActivity::class.java)
                startActivity(intent)
            }
            "title_format" -> {
                val intent = Intent(this, TitleFormatActivity::class.java)
                // Screens launched through activityForResult can trigger onFinished on return;
                // those opened with startActivity cannot.
                activityForResult.launch(intent)
            }
            "customize_cell_data" -> {
                val intent = Intent(this, CellDataActivity::class.java)
                activityForResult.launch(intent)
            }
            "default_field_data" -> {
                val intent = Intent(this, DefaultFieldDataActivity::class.java)
                startActivity(intent)
            }
            "customize_data_fields" -> {
                val intent: Intent
                // Custom collections edit their fields in a different screen from the typed ones.
                if (Config.configType == "custom") {
                    intent = Intent(this, CustomizeFieldsActivity::class.java)
                } else {
                    intent = Intent(this, CustomizeDataFieldsActivity::class.java)
                }
                activityForResult.launch(intent)
            }
        }
    }

    /**
     * Declared as a property so registration happens while the activity is constructed, before it
     * is started, as the Activity Result API requires.
     */
    private val activityForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            onFinished()
        }
    }

    /**
     * setResult only stores the result, which is delivered when this activity finishes; repeated
     * calls overwrite it with the same values.
     */
    fun onFinished() {
        //return a result to the calling activity
        val returnIntent = Intent()
        // The caller reads this extra to tell a settings result apart from its other requests.
        returnIntent.putExtra("request", Constants.SETTINGS)
        setResult(RESULT_OK, returnIntent)
    }
}
