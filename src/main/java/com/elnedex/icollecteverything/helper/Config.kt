/*
 * Holds the app's configuration state and per-collection settings, backed by Paper key-value
 * storage, and builds field definitions from a JSON config of collection definitions. Most
 * settings properties read or write Paper on every access. The collection-scoped ones build their
 * key from displayName, so displayName must be set before they, setupCollection or
 * getCurrentCollectionConfig are used. getAppConfig loads the full config, downloading it when it
 * is absent or stale. setupCollection then picks the current collection's entry, and
 * createFieldItems derives the field lists, label maps and required fields from it. The
 * custom-field and custom-collection calls post to the server, then refresh the config and rebuild
 * those lists.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.Achievements
import io.paperdb.Paper
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A singleton, so all state below is process-wide and shared by every caller. The plain vars live
 * in memory only and are lost when the process ends; the Paper-backed properties survive restarts.
 */
object Config {

    /* ---------------- GLOBAL CONFIG ---------------- */
    var singularName = "movie"
    var pluralName = "movies"
    /**
     * Server id of the current collection config, set by setupCollection and sent as
     * config_type_id when deleting a custom field.
     */
    var configId = 0
    /**
     * Taken from the config's table_prefix. The value "movie" makes createFieldItems copy the
     * format field's values into Format.movieFormats. Custom collections are created with
     * "custom".
     */
    var configType = "movie"
    var typeOfCode = ""
    /**
     * Starts at 50 and is reset by setupCollection from free_trial_scans, with 50 passed to asInt
     * as the fallback.
     */
    var freeItemCount = 50

    /**
     * Visible fields whose info label location is empty or "desc", sorted like fieldItems. Each
     * carries shouldShow from the stored list of fields to show.
     */
    var infoFieldItems: MutableList<FieldItem> = mutableListOf()
    /**
     * Every field of the current collection, plus a Title field when the config has none;
     * createFieldItems rebuilds it from scratch.
     */
    var fieldItems: MutableList<FieldItem> = mutableListOf()
    /**
     * The list edited before saving. saveConfigChanges renumbers it, createCustomCollection sends
     * it, and the custom-field calls refill it from fieldItems after a successful save.
     */
    var workingFieldItems: MutableList<FieldItem> = mutableListOf()
    /**
     * Fallback for dbSort when a collection has no stored choice. setupCollection replaces it with
     * the config's default_db_sort, so dbSort falls back to "title" only before that runs.
     */
    private var defaultDbSort = "title"
    /**
     * Fields whose required value converts to true through toBool; cleared and refilled on each
     * rebuild.
     */
    var requiredToSaveFields = mutableListOf<FieldItem>()
    /**
     * Global rather than per collection; it reads "en_US" until something is written.
     */
    var currencyLocaleIdentifier: String
        get() = Paper.book().read("currency", "en_US")
        set(value) { Paper.book().write("currency", value) }

    /* ---------------- APP SETTINGS ---------------- */
    var currentTheme: String
        get() = Paper.book().read("current_theme", "Blue")
        set(value) { Paper.book().write("current_theme", value) }

    /**
     * These keys carry no displayName prefix, so they apply to every collection. Each getter reads
     * Paper directly, so a read returns the latest write made from anywhere in the app.
     */
    var shakeToSelect: Boolean
        get() = Paper.book().read("shake_to_select", false)
        set(value) { Paper.book().write("shake_to_select", value) }
    /**
     * Reads as an empty list until written.
     */
    var hiddenSwitchItems: List<String>
        get() = Paper.book().read("hidden_switch_items", mutableListOf())
        set(value) { Paper.book().write("hidden_switch_items", value) }
    /**
     * When false, glideLoadImage turns off Glide's disk cache for every request; defaults to true.
     */
    var saveImagesLocally: Boolean
        get() = Paper.book().read("save_images_locally", true)
        set(value) { Paper.book().write("save_images_locally", value) }

    var showTabBarBadges: Boolean
        get() = Paper.book().read("tab_bar_badges", true)
        set(value) { Paper.book().write("tab_bar_badges", value) }

    var collectionLayout: String
        get() = Paper.book().read("layout", "Extended List")
        set(value) { Paper.book().write("layout", value) }

    var showSectionCounts: Boolean
        get() = Paper.book().read("section_counts", false)
        set(value) { Paper.book().write("section_counts", value) }

    var lastNameFirst: Boolean
        get() = Paper.book().read("last_name_first", false)
        set(value) { Paper.book().write("last_name_first", value) }

    /* ---------------- COLLECTION ---------------- */
    var displayName: String
        get() = Paper.book().read("current_collection_display_name", "")
        set(value) { Paper.book().write("current_collection_display_name", value) }

    /**
     * The key is built from displayName; for example, displayName "Books" reads "Books_db_sort".
     * Changing displayName therefore switches this property, and every prefixed property below, to
     * that collection's stored values.
     */
    var dbSort: String
        get() = Paper.book().read("${displayName}_db_sort", defaultDbSort)
        set(value) { Paper.book().write("${displayName}_db_sort", value) }
    var dbSortDirection: String
        get() = Paper.book().read("${displayName}_db_sort_direction", "Ascending")
        set(value) { Paper.book().write("${displayName}_db_sort_direction", value) }
    /**
     * Maps dbLabelLocation to the field shown at that location. A location of 0 means none, and a
     * later field with the same location replaces an earlier one.
     */
    var dbCellData: HashMap<Int, FieldItem> = HashMap()
    /**
     * Holds the last field flagged dbSearchSubtitle in config order. It is reset to a blank
     * FieldItem on each rebuild, so a config without such a field leaves no stale choice.
     */
    var dbSearchSubtitleFieldItem: FieldItem = FieldItem()

    /**
     * Filter selections keyed by field name. The database view, the main list and the wishlist
     * each store theirs under a different key suffix.
     */
    var dbFilterItems: Map<String, ArrayList<String>>
        get() = Paper.book().read(
            "${displayName}_db_filters",
            linkedMapOf()
        )
        set(value) { Paper.book().write("${displayName}_db_filters", value) }
    var dbSearchBy: String
        get() = Paper.book().read("${displayName}_db_search_by", "title")
        set(value) { Paper.book().write("${displayName}_db_search_by", value) }


    /**
     * The main list and the wishlist each have up to four sort keys, all defaulting to "title".
     * They also have separate direction and section-sort keys, with directions defaulting to
     * "Ascending".
     */
    var mainSort: String
        get() = Paper.book().read("${displayName}_sort", "title")
        set(value) { Paper.book().write("${displayName}_sort", value) }

    var secondaryMainSort: String
        get() = Paper.book().read("${displayName}_secondary_sort", "title")
        set(value) { Paper.book().write("${displayName}_secondary_sort", value) }

    var mainSortDirection: String
        get() = Paper.book().read("${displayName}_main_sort_direction", "Ascending")
        set(value) { Paper.book().write("${displayName}_main_sort_direction", value) }

    var mainSectionSort: String
        get() = Paper.book().read("${displayName}_main_section_sort", "title")
        set(value) { Paper.book().write("${displayName}_main_section_sort", value) }

    var mainSectionSortDirection: String
        get() = Paper.book().read("${displayName}_main_section_sort_direction", "Ascending")
        set(value) { Paper.book().write("${displayName}_main_section_sort_direction", value) }

    var filterItems: Map<String, ArrayList<String>>
        get() = Paper.book().read("${displayName}_main_filter", hashMapOf())
        set(value) { Paper.book().write("${displayName}_main_filter", value) }

    var collectionSearchBy: String
        get() = Paper.book().read("${displayName}_collection_search_by", "title")
        set(value) { Paper.book().write("${displayName}_collection_search_by", value) }
    var wishlistSearchBy: String
        get() = Paper.book().read("${displayName}_wishlist_search_by", "title")
        set(value) { Paper.book().write("${displayName}_wishlist_search_by", value) }


    var thirdMainSort: String
        get() = Paper.book().read("${displayName}_third_sort", "title")
        set(value) { Paper.book().write("${displayName}_third_sort", value) }

    var fourthMainSort: String
        get() = Paper.book().read("${displayName}_fourth_sort", "title")
        set(value) { Paper.book().write("${displayName}_fourth_sort", value) }

    var wishlistSort: String
        get() = Paper.book().read("${displayName}_wishlist_sort", "title")
        set(value) { Paper.book().write("${displayName}_wishlist_sort", value) }

    var secondaryWishlistSort: String
        get() = Paper.book().read("${displayName}_secondary_wishlist_sort", "title")
        set(value) { Paper.book().write("${displayName}_secondary_wishlist_sort", value) }

    var thirdWishlistSort: String
        get() = Paper.book().read("${displayName}_third_wishlist_sort", "title")
        set(value) { Paper.book().write("${displayName}_third_wishlist_sort", value) }

    var fourthWishlistSort: String
        get() = Paper.book().read("${displayName}_fourth_wishlist_sort", "title")
        set(value) { Paper.book().write("${displayName}_fourth_wishlist_sort", value) }

    var wishlistSortDirection: String
        get() = Paper.book().read("${displayName}_wishlist_sort_direction", "Ascending")
        set(value) { Paper.book().write("${displayName}_wishlist_sort_direction", value) }

    var wishlistSectionSort: String
        get() = Paper.book().read("${displayName}_wishlist_section_sort", "title")
        set(value) { Paper.book().write("${displayName}_wishlist_section_sort", value) }

    var wishlistSectionSortDirection: String
        get() = Paper.book().read("${displayName}_wishlist_section_sort_direction", "Ascending")
        set(value) { Paper.book().write("${displayName}_wishlist_section_sort_direction", value) }

    var wishlistFilterItems: Map<String, ArrayList<String>>
        get() = Paper.book().read(
            "${displayName}_wishlist_filter",
            linkedMapOf()
        )
        set(value) { Paper.book().write("${displayName}_wishlist_filter", value) }

    /**
     * Per-collection title-format switches for "the" and "a"; both read true until written.
     */
    var theSetting: Boolean
        get() = Paper.book().read("${displayName}_title_format_the", true)
        set(value) { Paper.book().write("${displayName}_title_format_the", value) }

    var aSetting: Boolean
        get() = Paper.book().read("${displayName}_title_format_a", true)
        set(value) { Paper.book().write("${displayName}_title_format_a", value) }

    /**
     * Stored without the displayName prefix, despite sitting in the collection section, so the
     * value is shared by all collections.
     */
    var roundImageCorners: Boolean
        get() = Paper.book().read("round_image_corners", false)
        set(value) { Paper.book().write("round_image_corners", value) }

    var groupSeries: Boolean
        get() = Paper.book().read("group_series", false)
        set(value) { Paper.book().write("group_series", value) }

    /* ---------------- TUTORIAL ---------------- */
    var tutorialShown: Boolean
        get() = Paper.book("persist").read("tutorial_shown", false)
        set(value) { Paper.book("persist").write("tutorial_shown", value) }

    /**
     * Global key that reads true until written.
     */
    var showCloudSyncDialog: Boolean
        get() = Paper.book().read("cloud_sync_request", true)
        set(value) { Paper.book().write("cloud_sync_request", value) }

    /**
     * Kept in memory only. When it is false, configUpdateNeeded returns false without a server
     * call, so getAppConfig keeps the local file if one exists.
     */
    var isOnline = true
    var duplicateBarcodes = false

    /* ---------------- DATA MAPS ---------------- */
    var cellLabelData: MutableMap<String, String> = mutableMapOf()
    /**
     * Both label maps go from cell label location to column name. setupCollection loads them from
     * storage before createFieldItems, which only adds locations still missing, so stored choices
     * win over the config's defaults.
     */
    var wishlistCellLabelData: MutableMap<String, String> = mutableMapOf()
    /**
     * One map per collection from the config, rebuilt by getAppConfig. deleteCustomCollection
     * looks collections up here by display_name, so it returns false until getAppConfig has run.
     */
    var allConfigs: MutableList<Map<String, Any?>> = mutableListOf()

    /**
     * Maps display_name to icon_name and is filled by getAppConfig. Entries are overwritten there
     * but never cleared.
     */
    private val collectionIconNames = mutableMapOf<String, String>()

    /* ---------------- UI HELPERS ---------------- */

    fun clearFieldItems() {
        // Leaves workingFieldItems, dbCellData and requiredToSaveFields untouched;
        // createFieldItems clears those itself.
        fieldItems.clear()
        infoFieldItems.clear()
    }

    /**
     * Builds a Glide request for either a local path or a remote address. If a file exists at
     * imageUrlString it is loaded as a File; anything else is passed as a string for Glide to
     * resolve. The caller still has to call into() on the result.
     */
    fun glideLoadImage(imageUrlString: String, context: Context): RequestBuilder<Drawable> {
        var request: RequestBuilder<Drawable> = if (File(imageUrlString).exists()) {
            Glide.with(context).load(File(imageUrlString))
        } else {
            Glide.with(context).load(imageUrlString)
        }

        // With saving off, the request skips Glide's disk cache, so the image is fetched again
        // once it leaves the memory cache.
        if (!saveImagesLocally) {
            request = request.diskCacheStrategy(DiskCacheStrategy.NONE)
        }

        // fitCenter scales the image to fit inside the target while keeping its aspect ratio; the
        // placeholder shows until loading ends.
        return request
            .fitCenter()
            .placeholder(R.drawable.placeholder)
    }

    /**
     * Maps the stored theme name to a style resource. Any name outside the six listed, including
     * the "Blue" default, falls through to BlueTheme.
     */
    val themeId: Int get() = when (currentTheme) {
        "Orange" -> R.style.OrangeTheme
        "Purple" -> R.style.PurpleTheme
        "Yellow" -> R.style.YellowTheme
        "Red" -> R.style.RedTheme
        "Pink" -> R.style.PinkTheme
        "Green" -> R.style.GreenTheme
        else -> R.style.BlueTheme
    }

    /* ---------------- SETUP ---------------- */
    suspend fun setupApp(context: Context, forSwitch: Boolean = false) = withContext(Dispatchers.IO) {

        // Runs on the IO dispatcher, so setupAppSteps can do disk and network work off the main
        // thread; forSwitch is passed through unchanged.
        setupAppSteps(forSwitch, context)
    }

    /**
     * Loads the current collection's settings. displayName must already name the wanted entry,
     * because the config lookup is keyed by it.
     */
    suspend fun setupCollection(context: Context) {

        val thisCollection = getCurrentCollectionConfig(context)

        singularName = thisCollection["singular_name"].asString()
        // Falls back to the singular name plus "s"; for example, "movie" gives "movies".
        pluralName = thisCollection["plural_name"].asString(singularName + "s")
        configId = thisCollection["id"].asInt()
        configType = thisCollection["table_prefix"].asString()

        freeItemCount = thisCollection["free_trial_scans"].asInt(50)
        // Overwrites the private fallback that dbSort reads.
        defaultDbSort = thisCollection["default_db_sort"].asString()
        typeOfCode = thisCollection["type_of_code"].asString("barcode")

        // These maps are loaded before createFieldItems runs, because that method only fills
        // locations missing from them. As a result, stored choices override the config's
        // cellLabelLocation values.
        cellLabelData = Paper.book().read("${displayName}_cell_label_data", mutableMapOf<String, String>())
        wishlistCellLabelData = Paper.book().read("${displayName}_wishlist_cell_label_data", mutableMapOf<String, String>())

        createFieldItems(thisCollection)

        // Loads the collection's items only after the field lists exist.
        CollectionData.getCollection(displayName, context)

        // Runs only while the flag in the "achievements" book reads false; this method does not
        // set the flag.
        if (!Paper.book("achievements").read("saved_prorated_wishlist_achievement", false)) {
            Achievements.saveProratedWishlistItemsAchievement()
        }
    }

    /**
     * Fills allConfigs and the icon-name map from the full config. When Config.json is missing,
     * the || short-circuits, so the server check is skipped and a download is made directly.
     */
    suspend fun getAppConfig(context: Context) {
        val configData: Map<String, Any?> =
            if (!Helper.getLocalFile("Config.json", context).exists() ||
                configUpdateNeeded()
            ) {
                downloadConfigFile(context)
            } else {
                getLocalAppConfig(context)
            }

        // The list is cleared even when loading returned an empty map after a failure, which
        // leaves allConfigs empty.
        allConfigs.clear()
        // Each top-level value is one collection's config; for example, a config with two
        // collections yields two entries in allConfigs.
        configData.values.forEach {
            val config = it.asMap()
            allConfigs.add(config)
            collectionIconNames[config["display_name"].asString()] =
                config["icon_name"].asString()
        }
    }

    private suspend fun configUpdateNeeded(): Boolean {
        if (!isOnline) return false

        // Sends the last server time this device stored, so the server can compare it with its
        // own.
        val data = mutableMapOf<String, Any?>(
            "user_id" to User.user_id,
            "time_on_device" to
                    (Paper.book().read("server_datetime", "") as? String ?: "")
        )

        val result = Network.callServer(
            "https://www.icollecteverything.com/mobile/get_config_refresh.php",
            data
        )

        val resultStatus = result["result"].asString()
        // Only "NO" and "FAILED" mean no refresh. Any other status counts as an update: the
        // returned server_datetime is stored before returning true.
        return if (resultStatus == "NO" || resultStatus == "FAILED") {
            false
        } else {
            Paper.book().write("server_datetime", result["server_datetime"].asString())
            true
        }
    }

    /**
     * Fetches all collection configs for the user and writes them to disk. On any failure it shows
     * an alert and returns an empty map, so callers see an empty result as failure. The checks run
     * in order, so an INVALID or FAILED reply never reaches the save step.
     */
    suspend fun downloadConfigFile(context: Context): Map<String, Any?> {

        val result = Network.callServer(
            "https://www.icollecteverything.com/mobile/get_configs.php",
            mutableMapOf<String, Any?>("user" to User.user)
        )

        if (result["result"].asString() == "INVALID") {
            Helper.showErrorAlert("Error", "Invalid app configuration file.", context)
        } else if (result["result"].asString() == "FAILED") {
            Helper.showErrorAlert("Error", "Could not download app configuration file.", context)
        } else if (result.isEmpty()) {
            Helper.showErrorAlert("Error", "Could not download app configuration file.", context)
        } else if (saveConfigLocally(result, context)) {
            saveConfigLocally(result, context)
            return result
        } else {
            Helper.showErrorAlert("Error", "Could not save app configuration file.", context)
        }
        return emptyMap()
    }

    /**
     * Serialises the map to JSON with Jackson and overwrites app_data/Config.json under the app's
     * files directory, creating the folder on first use. If the write throws, it prints the stack
     * trace and returns false. The serialisation sits outside the try, so its exceptions reach the
     * caller.
     */
    private fun saveConfigLocally(configMap: Map<String, Any?>, context: Context): Boolean {
        val mapper = ObjectMapper()
        val jsonConfig = mapper.writeValueAsString(configMap)
        return try {
            val appDataDir = File(context.filesDir, "app_data")
            // mkdir creates only the last path element, which is enough because the files
            // directory that Context returns already exists.
            if (!appDataDir.exists()) appDataDir.mkdir()

            val fileName = File(appDataDir.absolutePath, "Config.json")
            FileOutputStream(fileName).use { it.write(jsonConfig.toByteArray()) }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Reads Config.json afresh on every call. A missing file returns an empty map with no alert; a
     * file that fails Validate.isValidJson shows an alert and also returns an empty map.
     */
    fun getLocalAppConfig(context: Context): Map<String, Any?> {
        val file = Helper.getLocalFile("Config.json", context)
        if (file.exists()) {
            Log.d("get_local_app_config", "File Exists")
            val content = file.readText()
            if (Validate.isValidJson(content)) {
                val mapper = ObjectMapper()
                return mapper.readValue(
                    content,
                    object : TypeReference<Map<String, Any?>>() {})
            } else {
                Helper.showSimpleAlert("Error", "Could not validate app configuration file.", context)
            }
        }
        return emptyMap()
    }

    /**
     * Picks the entry keyed by displayName from the file as last written, not from allConfigs.
     */
    fun getCurrentCollectionConfig(context: Context): Map<String, Any?> {
        val configData = getLocalAppConfig(context)
        return configData[displayName].asMap()
    }

    /**
     * Rebuilds every derived field structure from one collection config. Each raw field map
     * becomes a FieldItem by writing it as JSON and reading it back with Jackson; its flags then
     * decide which lists and maps it joins. Later fields replace earlier ones in dbCellData and
     * dbSearchSubtitleFieldItem, while the first field wins in the label maps.
     */
    private fun createFieldItems(config: Map<String, Any?>) {
        clearFieldItems()
        dbCellData.clear()
        requiredToSaveFields.clear()
        dbSearchSubtitleFieldItem = FieldItem()

        val fields = config["fields"].asMapList()
        fields.forEach {
            // The JSON round trip maps the raw keys onto FieldItem properties; a new ObjectMapper
            // is made for each field.
            val mapper = ObjectMapper()
            val fieldJson = mapper.writeValueAsString(it)
            val fieldItem = mapper.readValue(fieldJson, FieldItem::class.java)

            if (configType == "movie" && fieldItem.columnName == "format") {
                Format.movieFormats = fieldItem.values
            }

            if (fieldItem.cellLabelLocation.isNotEmpty()) {
                // The first field to claim a location keeps it; if two fields name location "top",
                // the earlier one's column stays.
                if (!cellLabelData.containsKey(fieldItem.cellLabelLocation)) {
                    cellLabelData[fieldItem.cellLabelLocation] = fieldItem.columnName
                }
                // personal_rating never becomes a wishlist label, though it can still label the
                // main list.
                val wishlistExclusion = fieldItem.columnName != "personal_rating"
                if (wishlistExclusion && !wishlistCellLabelData.containsKey(fieldItem.cellLabelLocation)) {
                    wishlistCellLabelData[fieldItem.cellLabelLocation] = fieldItem.columnName
                }
            }

            if (fieldItem.dbLabelLocation != 0) {
                dbCellData[fieldItem.dbLabelLocation] = fieldItem
            }

            if (fieldItem.dbSearchSubtitle) {
                dbSearchSubtitleFieldItem = fieldItem
            }

            if (fieldItem.required.toBool()) {
                requiredToSaveFields.add(fieldItem)
            }

            fieldItems.add(fieldItem)

            // A field with any info location other than empty or "desc" stays in fieldItems only.
            if (fieldItem.isVisible &&
                (fieldItem.infoLabelLocation.isEmpty() || fieldItem.infoLabelLocation == "desc")) {

                infoFieldItems.add(fieldItem)
            }
        }

        /* ---------------- FIELD SORTING & SHOWING ---------------- */
        var hasTitleItem = false
        fieldItems.forEach {
            if (it.columnName == "title") hasTitleItem = true
        }

        // Guarantees a title column, which the sort and search defaults above all name.
        if (!hasTitleItem) {
            fieldItems.add(0, FieldItem(fieldName = "Title", columnName = "title"))
        }

        // Orders by sortOrder and breaks ties by fieldId; for example, (1, 9), (0, 4), (1, 7)
        // become (0, 4), (1, 7), (1, 9).
        fieldItems.sortWith(compareBy(FieldItem::sortOrder, FieldItem::fieldId))
        infoFieldItems.sortWith(compareBy(FieldItem::sortOrder, FieldItem::fieldId))

        // By default every info field is shown
        val infoFieldNames = infoFieldItems.map { it.fieldName }
        val fieldsToShow: List<String> = Paper.book().read("${displayName}_fields_to_show", infoFieldNames)
        // Matching is by fieldName. Once a list has been stored, a renamed or newly added field is
        // hidden until it is added to that list.
        infoFieldItems.forEach { fieldItem ->
            fieldItem.shouldShow = fieldsToShow.contains(fieldItem.fieldName)
        }
    }

    /**
     * Renumbers workingFieldItems by position and derives each columnName from its fieldName. It
     * then rebuilds fieldItems from the stored config for the current collection, running on the
     * IO dispatcher.
     */
    suspend fun saveConfigChanges(context: Context): String = withContext(Dispatchers.IO) {

        // sortOrder becomes the list index, so the list's current order is the order that is kept.
        workingFieldItems.forEachIndexed { index, fieldItem ->
            fieldItem.sortOrder = index

            // For example, "Purchase Price ($)" loses "($)", is trimmed and becomes
            // "purchase_price". Only single spaces are replaced, so a double space gives two
            // underscores.
            val colName = fieldItem.fieldName
                .replace("[^a-zA-Z0-9\\s]".toRegex(), "")
                .trim()
                .replace(" ", "_")
                .lowercase()

            fieldItem.columnName = colName
        }

        val currentConfig = getCurrentCollectionConfig(context)
        // An empty config, as with a missing file, leaves the current field lists unchanged.
        if (currentConfig.isNotEmpty()) {
            createFieldItems(currentConfig)
        }

        ""
    }

    /**
     * Posts one new field for the current collection. On a "SAVED" reply it reloads the full
     * config, stores the returned server time, rebuilds the field lists and copies fieldItems into
     * workingFieldItems. Any other reply shows an alert and returns false, as does a refreshed
     * config that no longer holds this collection.
     */
    suspend fun saveCustomField(fieldItem: FieldItem, context: Context): Boolean {
        val data = createCustomFieldSaveData(fieldItem).apply {
            put("user", User.user)
            put("display_name", displayName)
        }

        val result = Network.callServer(
            "https://www.icollecteverything.com/mobile/save_config_custom_field.php",
            data
        )

        if (result["result"].asString() != "SAVED") {
            Helper.showErrorAlert(
                "Save Error",
                "An error occurred when trying to save your changes to the server, please try again. If you continue to get this message please contact support.",
                context
            )
            return false
        }

        // getAppConfig runs before the new server_datetime is stored, so its refresh check sends
        // the previous timestamp.
        getAppConfig(context)
        Paper.book().write("server_datetime", result["server_datetime"].asString())

        val thisCollection = getCurrentCollectionConfig(context)
        if (thisCollection.isNotEmpty()) {
            createFieldItems(thisCollection)
            workingFieldItems.clear()
            // workingFieldItems now holds the same FieldItem instances as fieldItems, so changing
            // an item through one list shows in the other until the next rebuild.
            workingFieldItems.addAll(fieldItems)
            return true
        } else {
            Helper.showErrorAlert(
                "Save Error",
                "An error occurred when updating this collection, please try again. If you continue to get this message please contact support.",
                context
            )
        }

        return false
    }

    /**
     * Follows the same flow as saveCustomField, but the payload identifies the field by id and
     * user_id and carries no display name.
     */
    suspend fun updateCustomField(fieldItem: FieldItem, context: Context): Boolean {

        val data = createCustomFieldUpdateData(fieldItem)

        val result = Network.callServer(
            "https://www.icollecteverything.com/mobile/update_config_custom_field.php",
            data
        )

        if (result["result"].asString() != "SAVED") {
            Helper.showErrorAlert(
                "Update Error",
                "An error occurred when trying to save your changes to the server, please try again. If you continue to get this message please contact support.",
                context
            )
            return false
        }

        getAppConfig(context)
        Paper.book().write("server_datetime", result["server_datetime"].asString())

        val thisCollection = getCurrentCollectionConfig(context)
        if (thisCollection.isNotEmpty()) {
            createFieldItems(thisCollection)
            workingFieldItems.clear()
            workingFieldItems.addAll(fieldItems)
            return true
        } else {
            Helper.showErrorAlert(
                "Update Error",
                "An error occurred when updating this collection, please try again. If you continue to get this message please contact support.",
                context
            )
        }

        return false
    }

    /**
     * Removes a field by id and column for this collection's configId. After the same refresh as
     * saveCustomField, it also overwrites User.dataTimeStamp and reloads the collection data.
     */
    suspend fun deleteCustomField(fieldItem: FieldItem, context: Context): Boolean {
        val data = mutableMapOf<String, Any?>(
            "id" to fieldItem.fieldId,
            "user_id" to User.user_id,
            "column" to fieldItem.columnName,
            "config_type_id" to configId
        )

        val result = Network.callServer(
            "https://www.icollecteverything.com/mobile/delete_config_custom_field.php",
            data
        )

        if (result["result"].asString() != "SAVED") {
            Helper.showErrorAlert(
                "Delete Error",
                "An error occurred when trying to save your changes to the server, please try again. If you continue to get this message please contact support.",
                context
            )
            return false
        }

        getAppConfig(context)
        Paper.book().write("server_datetime", result["server_datetime"].asString())

        val thisCollection = getCurrentCollectionConfig(context)
        if (thisCollection.isNotEmpty()) {
            createFieldItems(thisCollection)
            workingFieldItems.clear()
            workingFieldItems.addAll(fieldItems)
            User.dataTimeStamp = "12345"
            CollectionData.getCollection(displayName, context)
            return true
        } else {
            Helper.showErrorAlert(
                "Delete Error",
                "An error occurred when updating this collection, please try again. If you continue to get this message please contact support.",
                context
            )
        }

        return false
    }

    /**
     * New fields are always sent as editable, visible, sortable and filterable; only required
     * comes from the item.
     */
    private fun createCustomFieldSaveData(item: FieldItem): MutableMap<String, Any?> {
        return mutableMapOf(
            "sort_order" to item.sortOrder,
            "required" to item.required,
            "view" to item.viewType,
            "field_name" to item.fieldName,
            "column_name" to item.columnName,
            "view_label_location" to item.infoLabelLocation,
            "editable" to 1,
            "visible" to 1,
            "sorts" to 1,
            "filters" to 1
        )
    }

    /**
     * Unlike the save payload, this one leaves out the fixed flags and the info label location.
     */
    private fun createCustomFieldUpdateData(item: FieldItem): MutableMap<String, Any?> {
        return mutableMapOf(
            "required" to item.required,
            "sort_order" to item.sortOrder,
            "id" to item.fieldId,
            "view" to item.viewType,
            "field_name" to item.fieldName,
            "column_name" to item.columnName,
            "user_id" to User.user_id
        )
    }

    /**
     * Creates a collection from workingFieldItems, sending each field with required, editable,
     * filters, sorts and visible set to 1. Building the payload also writes the renumbering and
     * the column_<index> names back into the working items. It returns nothing; only a "SAVED"
     * reply reloads the config and stores the server time.
     */
    suspend fun createCustomCollection(collectionName: String, context: Context) {
        val saveData = mutableMapOf<String, Any?>(
            "display_name" to collectionName,
            "table_prefix" to "custom",
            "user" to User.user,
            "purchase" to "1",
            "verify_key" to "",
            "fields" to workingFieldItems.mapIndexed { index, fieldItem ->
                fieldItem.sortOrder = index

                // Indexes start at 0, so the third field with no column name gets "column_2".
                if (fieldItem.columnName.isEmpty()) {
                    fieldItem.columnName = "column_${index}"
                }
                mutableMapOf(
                    "required" to 1,
                    "editable" to 1,
                    "filters" to 1,
                    "sorts" to 1,
                    "field_name" to fieldItem.fieldName,
                    "view" to fieldItem.viewType,
                    "view_label_location" to fieldItem.infoLabelLocation,
                    "visible" to 1,
                    "column_name" to fieldItem.columnName,
                    "sort_order" to fieldItem.sortOrder
                )
            }
        )

        val result = Network.callServer(
            "https://www.icollecteverything.com/mobile/save_config_custom.php",
            saveData
        )

        if (result["result"].asString() == "SAVED") {
            getAppConfig(context)
            Paper.book().write("server_datetime", result["server_datetime"].asString())
        }
    }

    /**
     * Deletes the collection on the server, then removes it from allConfigs, from local collection
     * storage and from Config.json. Success needs a "PASSED" reply and a successful file rewrite.
     * An unknown name returns false with no server call and no alert.
     */
    suspend fun deleteCustomCollection(collectionName: String, context: Context): Boolean {
        val collection = allConfigs.find { it["display_name"].asString() == collectionName }
            ?: return false

        val data = mutableMapOf<String, Any?>(
            "id" to collection["id"].asInt(),
            "user_id" to User.user_id
        )

        val result = Network.callServer(
            "https://www.icollecteverything.com/mobile/delete_config_custom.php",
            data
        )

        if (result["result"].asString() == "PASSED") {
            Paper.book().write("server_datetime", result["server_datetime"].asString())

            // The file is read before editing, so the rewrite keeps every other collection.
            val allConfigData = getLocalAppConfig(context).toMutableMap()
            allConfigs.remove(collection)

            Helper.deleteLocalCollection(collection["display_name"].asString(), context)
            allConfigData.remove(collection["display_name"].asString())

            val status = saveConfigLocally(allConfigData, context)
            if (!status) {
                Helper.showErrorAlert("Error", "Something went wrong when trying to delete this collection, please try again.", context)
            }
            return status
        } else {
            Helper.showErrorAlert("Server Error", "Something went wrong when trying to delete this collection, please try again.", context)
            return false
        }
    }

    /**
     * Success here is only the reply "PASS"; this method changes no local state.
     */
    suspend fun changeCustomCollectionName(dataToSend: MutableMap<String, Any?>, context: Context): Boolean {
        val result = Network.callServer(
            "https://www.icollecteverything.com/mobile/update_custom_name.php",
            dataToSend
        )
        return result["result"].asString() == "PASS"
    }

    /**
     * Each id equals the storage key of the matching property; unknown ids read as false.
     */
    fun settingsToggleStatus(id: String): Boolean = when (id) {
        "shake_to_select" -> shakeToSelect
        "save_images_locally" -> saveImagesLocally
        "tab_bar_badges" -> showTabBarBadges
        "last_name_first" -> lastNameFirst
        "section_counts" -> showSectionCounts
        "round_image_corners" -> roundImageCorners
        "group_series" -> groupSeries
        else -> false
    }
}
