/*
 * Builds a settings screen from a JSON asset chosen by Config.configType, turns each entry into a
 * SettingsRow and hands the list to SettingsRecyclerView with this activity as its
 * InterfaceListener. Switch toggles come back through switchChanged, which stores the value with
 * Paper and mirrors it into Config. Taps on text rows come back through itemSelected, which opens
 * the matching settings screen. Changes the caller must react to set RESULT_OK, and OK results
 * from child screens are passed on through onActivityResult.
 */
package com.elnedex.icollecteverything.menudrawer

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.customcollection.CustomizeFieldsActivity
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

class SettingsActivity : BaseActivity(), InterfaceListener {
    /**
     * Stays empty if the asset is not found, so the screen then shows no rows; itemSelected
     * indexes into this same list, so its positions match the adapter's.
     */
    var listItems: List<SettingsRow> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_settings)
        val title = getString(R.string.toolbar_settings)
        setupToolbar(R.id.tb_settings, title)

        // Picks the asset by collection type, e.g. "movie" gives movie_settings.json; any other
        // value falls back to settings.json.
        val fileName = when (Config.configType) {
            "book" -> "book_settings.json"
            "movie" -> "movie_settings.json"
            "videogame" -> "videogame_settings.json"
            "custom" -> "custom_settings.json"
            else -> "settings.json"
        }

        try {
            val fileContents = this.assets.open(fileName)
            val mapper = ObjectMapper()
            // The asset must be a JSON array of objects; each object is read as a map with string
            // keys and values of any type.
            val list: List<Map<String, Any?>> = mapper.readValue(fileContents.reader(), object : TypeReference<List<Map<String, Any?>>>() {})
            // The "type" entry goes through asString with "text" as its argument and then picks
            // the row type; the whole map is passed to the row as well.
            listItems = list.map { map -> SettingsRow(getSettingsRowType(map.get("type").asString("text")), map) }
        } catch (e: FileNotFoundException) {
            // Only a missing asset is caught here, and the activity carries on with an empty list.
            Helper.showSupportDialog("Error", "There was an error in your settings file. Please contact support for help with this error.", "Settings File Not Found", context = this)
        }

        this.findViewById<RecyclerView>(R.id.settingsRecyclerView).apply {
            addDivider()
            layoutManager = LinearLayoutManager(this@SettingsActivity)
            // The adapter gets the list as it is now, so a later reassignment of listItems does
            // not reach it.
            adapter = SettingsRecyclerView(listItems, this@SettingsActivity)
        }
    }

    override fun switchChanged(id: String, isOn: Boolean) {
        // The value is written under the row id before the branch, so ids without a branch below
        // are still stored but change nothing else.
        Paper.book().write(id, isOn)
        when (id) {
            "shake_to_select" -> {
                Config.shakeToSelect = isOn
            }
            "save_images_locally" -> {
                Config.saveImagesLocally = isOn
                if (!isOn) {
                    // Turning local image saving off also deletes the picasso-cache directory
                    // under the app cache.
                    val file = "${cacheDir.absolutePath}/picasso-cache"
                    Helper.deleteDirectoryTree(File(file))
                }
            }
            "tab_bar_badges" -> {
                Config.showTabBarBadges = isOn
                this.setResult(Activity.RESULT_OK)
            }
            "last_name_first" -> {
                Config.lastNameFirst = isOn
                val ma = this
                // Runs on the main dispatcher; the loading dialog is shown before applyFilters and
                // dismissed only after it returns and the result is set.
                CoroutineScope(Dispatchers.Main).launch {
                    val progressDialog = LoadingDialog(ma)
                    progressDialog.showLoadingDialog("Applying Setting...")
                    CollectionData.applyFilters(CollectionData.isWishlist, ma)
                    setResult(Activity.RESULT_OK)
                    progressDialog.dismissDialog()
                }
            }
            "section_counts" -> {
                Config.showSectionCounts = isOn
                this.setResult(Activity.RESULT_OK)
            }
        }
    }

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
                // Only this screen is opened for a result; onActivityResult does not check the
                // request code 100.
                this.startActivityForResult(intent, 100)
            }
            "customize_cell_data" -> {
                val intent = Intent(this, CellDataActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
                startActivity(intent)
            }
            "default_field_data" -> {
                val intent = Intent(this, DefaultFieldDataActivity::class.java)
                startActivity(intent)
            }
            "customize_data_fields" -> {
                // Custom collections use a different field editor from the built-in types.
                if (Config.configType == "custom") {
                    val intent = Intent(this, CustomizeFieldsActivity::class.java)
                    startActivity(intent)
                } else {
                    val intent = Intent(this, CustomizeDataFieldsActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An OK result from the child is passed on, so a change made in TitleFormatActivity
        // reaches whoever opened this screen.
        if (resultCode == Activity.RESULT_OK) this.setResult(resultCode)
    }
}
