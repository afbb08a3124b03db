/*
 * Keeps the collection and wishlist rows shown on screen in process-wide state and keeps them in
 * step with the server and a local database. getCollection picks a path from connectivity and
 * whether the local database file exists: a server timestamp check, a full download, an offline
 * alert, or rebuilding both lists from local data through the package-level filter function.
 * Search, caching and single-item deletion act on whichever list isWishlist selects. Search
 * narrows from a snapshot, so cacheCurrentDisplayItems must run before a search begins. Network
 * calls, saves and filtering switch dispatchers themselves, while alerts and dialogs are posted on
 * Main, and two comparators give a natural order in which digit runs compare by numeric size.
 */
package com.elnedex.icollecteverything.helper

import android.content.Context
import android.util.Log
import com.bumptech.glide.Glide
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import java.io.File
import java.io.FileOutputStream
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Where the collection is managed and stored
 * in memory and in the database
 */
object CollectionData {

    /**
     * Rows shown for the collection; searchCollection and loadCachedCollection replace this
     * reference rather than its contents, so code holding an earlier reference keeps a stale list.
     */
    var displayItems: MutableList<CollectionRow> = mutableListOf()
    /**
     * Wishlist counterpart of displayItems, replaced the same way.
     */
    var wishlistDisplayItems: MutableList<CollectionRow> = mutableListOf()
    var collectionCount = 0
    var wishlistCount = 0
    /**
     * Chooses which list search, caching and deleteItem act on; createSaveData also sends it to
     * the server as the wishlist flag.
     */
    var isWishlist = false
    /**
     * One snapshot shared by both lists; clearing either list empties it.
     */
    private var cachedDisplayItems: MutableList<CollectionRow> = mutableListOf()

    suspend fun getCollection(collectionName: String, context: Context) {
        // The file is named after Config.displayName, not collectionName, with slashes turned into
        // dashes since a slash would read as a directory separator, e.g. "Books/Comics" gives
        // "Books-Comics_db".
        val dbName = "${Config.displayName}_db".replace("/","-")
        val localDBExists: Boolean = File(context.getDatabasePath(dbName).absolutePath).exists()

        if (Config.isOnline) {
            if (localDBExists) {
                Log.d("get_collection", "Device Online, DB Exists")
                checkForCollectionUpdates(collectionName, context)
            } else {
                Log.d("get_collection","Device Online, DB Not Found")
                downloadCollection(context)
            }
        } else {
            if (!localDBExists) {
                Log.d("get_collection","Device Offline, DB Not Found")
                Helper.showErrorAlert("Offline","You appear to be offline and do not have a local collection saved. Please connect to the internet to download or create your collection.", context)
            } else {
                Log.d("get_collection","Device Offline, DB Exists")
                // Offline with local data, both lists are rebuilt from the local database without
                // any server contact.
                applyFilters(false, context)
                applyFilters(true, context)
            }
        }
    }

    private suspend fun checkForCollectionUpdates(collectionName: String, context: Context) {
        // The stored timestamp lets the server decide whether the local copy is out of date.
        val data = mutableMapOf(
            "user" to User.user,
            "app_timestamp" to User.dataTimeStamp,
            "display_name" to collectionName
        )

        val networkResult = Network.callServer("https://www.catalog-app.example/mobile/offline_viewing_check.php", data) as Map<*,*>
        val numberOfItems = AppDataBase.getInstance(context).itemDao().collectionCount()

        Log.d("collection_update", "************** Download Collection: ${networkResult["result"].asString()} *****************")
        // A server REFRESH, or an empty local item table, forces a full download. The new
        // timestamp is stored only once the download passes, so a failed one is tried again.
        if (networkResult["result"].asString() == "REFRESH" || numberOfItems == 0) {
            downloadCollection(context, networkResult["new_timestamp"].asString())

        } else if (networkResult["result"].asString() == "FAILED") {
            // The alert is posted on Main, with the server's error text placed between the two
            // string resources.
            withContext(Dispatchers.Main) {
                val error = context.getString(R.string.error_communicating_server) +
                        "${networkResult["error"]} " +
                        context.getString(R.string.please_contact_support)
                Helper.showErrorAlert(context.getString(R.string.update_error), error, context)
            }

        } else {
            // Any other answer means the local copy is current, so only the lists are rebuilt.
            applyFilters(false, context)
            applyFilters(true, context)
        }
    }

    /**
     * The default keeps the stored timestamp unchanged, as when getCollection downloads because no
     * database file exists yet.
     */
    private suspend fun downloadCollection(context: Context, newTimestamp: String = User.dataTimeStamp) {
        // Local items are replaced only once the server answers with the collection
        // (Network.callOkHttp); on FAILED they stay as they were.
        val data = mutableMapOf(
            "user" to User.user,
            "table_prefix" to Config.configType,
            "display_name" to Config.displayName
        )

        val networkResult = Network.callOkHttp("https://www.catalog-app.example/mobile/get_user_collection.php", data, context) as Map<*,*>
        if (networkResult["result"].asString() == "PASS") {
            User.dataTimeStamp = newTimestamp
            // Cached images are dropped so pictures for the new data load again; Glide requires
            // clearDiskCache off the main thread, which is why it runs before the switch to Main.
            Glide.get(context).clearDiskCache()
            withContext(Dispatchers.Main) {
                downloadCollectionCleanup(context)
            }
            applyFilters(false, context)
            applyFilters(true, context)

        } else if (networkResult["result"].asString() == "EMPTY") {
            // EMPTY clears only the in-memory lists, counts and snapshot; the local database is
            // left as it is.
            clearCollection()
            clearWishlist()
        } else if (networkResult["result"].asString() == "FAILED") {
            withContext(Dispatchers.Main){
                @Suppress("UNCHECKED_CAST")
                downloadCollectionError(networkResult as Map<String, String>, context)
            }
        } else {
            // Any result other than PASS, EMPTY or FAILED falls through to this dialog.
            withContext(Dispatchers.Main) {
                downloadCollectionDialog(context)
            }
        }
    }

    suspend fun sortCollection(wishlist: Boolean, searching: Boolean = false, context: Context) {
        withContext(Dispatchers.Default) {
            sortCollectionBody(wishlist, searching, context)
        }
    }

    suspend fun applyFilters(wishlist: Boolean, context: Context) {
        /** Creates list of items that match the filter shown items list */
        withContext(Dispatchers.IO) {
            // Fully qualified so the package-level function is called; unqualified, the name would
            // resolve to this member and recurse without end.
            com.elnedex.icollecteverything.helper.applyFilters(context, wishlist)
        }
    }

    /**
     * toMutableList takes a copy, so later narrowing of the display list by searchCollection
     * leaves the snapshot whole.
     */
    fun cacheCurrentDisplayItems() {
        /** Copies all the stored display items to a temporary collection */
        cachedDisplayItems = if (isWishlist) wishlistDisplayItems.toMutableList() else displayItems.toMutableList()
    }

    fun clearCachedCollection() {
        /** Clears the stored temporary display items */
        cachedDisplayItems.clear()
    }

    /**
     * A fresh copy is restored, so the next search can narrow the display list again without
     * touching the snapshot.
     */
    fun loadCachedCollection() {
        /** Puts the stored temporary collection into the display items */
        if (isWishlist) wishlistDisplayItems = cachedDisplayItems.toMutableList() else displayItems = cachedDisplayItems.toMutableList()
    }

    suspend fun searchCollection(searchText: String, backspace: Boolean, context: Context) {
        // first throws NoSuchElementException when no field item has the configured search column.
        val searchField = if (isWishlist) Config.wishlistSearchBy else Config.collectionSearchBy
        val item = Config.fieldItems.first { it.columnName == searchField }

        val objectMapper = ObjectMapper()
        val filterList: MutableList<(CollectionRow) -> Boolean> = mutableListOf()
        val items = mutableListOf<CollectionRow>()

        when (item.viewType) {
            "shorttext", "rating", "datepickeryear" -> {
                // Exact-match fields always start from the full snapshot, so every keystroke
                // filters the whole list again; with an empty snapshot the result is empty.
                items.addAll(cachedDisplayItems)
                filterList.add({ row -> SearchExactFilter(objectMapper, item, searchText).invoke(row) })
            }
            "multiselect", "multiselectsearch" -> {
                // Other field types narrow the list already shown as more text is typed; a
                // backspace widens the match, so it restarts from the snapshot. Example: if "ab"
                // leaves 3 of 10 cached rows, going back to "a" must search all 10 again.
                val searchList = if (backspace) cachedDisplayItems else
                    (if (isWishlist) wishlistDisplayItems else displayItems)
                items.addAll(searchList as Collection<CollectionRow>)
                filterList.add({ row -> SearchCollectionMatcher(objectMapper, item, searchText).invoke(row) })
            }
            "multiplenamesearch" -> {
                val searchList = if (backspace) cachedDisplayItems else
                    (if (isWishlist) wishlistDisplayItems else displayItems)
                items.addAll(searchList as Collection<CollectionRow>)
                filterList.add({ row -> SearchNameFilter(objectMapper, item, searchText).invoke(row) })
            }
            else -> {
                val searchList = if (backspace) cachedDisplayItems else
                    (if (isWishlist) wishlistDisplayItems else displayItems)
                items.addAll(searchList as Collection<CollectionRow>)
                filterList.add({ row -> SearchContainsFilter(objectMapper, item, searchText).invoke(row) })
            }
        }

        // Rows repeating an itemId, section headers and rows with blank JSON are dropped; only one
        // filter is ever added, so any() gives that filter's answer.
        val filtered = items
            .distinctBy { it.itemId }
            .filter { itemRow ->
                itemRow.rowType != RowType.HEADER && itemRow.jsonString.isNotBlank() &&
                        filterList.any { f -> f.invoke(itemRow) }
            }.toMutableList()

        if (isWishlist) wishlistDisplayItems = filtered else displayItems = filtered

        // searching is passed as true so the sort knows the list comes from a search.
        sortCollection(isWishlist, true, context)
    }

    /**
     * Works out the stored sort keys of every row of the list shown again, after a sort setting
     * changed.
     */
    fun updateSortValues(context: Context) {
        val itemDao = AppDataBase.getInstance(context).itemDao()
        // Rows come from the local database for whichever list isWishlist selects, so rows
        // currently hidden by filters are updated too.
        val rows = if (isWishlist) itemDao.getWishlist() else itemDao.getCollection()
        val mapper = ObjectMapper()
        rows.forEach {
            // Building a CollectionRow from the stored JSON derives the sort values, which are
            // then written back under the same itemId.
            val row = CollectionRow(mapper.readValue<Map<String, Any?>>(it.jsonString), it.itemId)
            itemDao.updatePrimarySort(it.itemId, row.primarySort, row.secondarySort)
        }
    }

    suspend fun clearFilters(context: Context, wishlist: Boolean) {
        // The wishlist filters reset to an insertion-ordered map and the collection filters to a
        // hash map before the filters run again.
        if (wishlist) {
            Config.wishlistFilterItems = linkedMapOf()
        } else {
            Config.filterItems = hashMapOf()
        }
        applyFilters(wishlist, context)
    }

    suspend fun deleteItem(itemId: Int, context: Context): Map<String, String> {
        // The single id goes as a one-element list to the same endpoint deleteItems uses.
        val data = mutableMapOf(
            "user" to User.user,
            "ids" to listOf(itemId),
            "table_prefix" to Config.configType,
            "display_name" to Config.displayName
        )

        val networkResult = Network.callServer("https://www.catalog-app.example/mobile/delete_user_items.php", data) as Map<*, *>
        if (networkResult["result"].asString() == "PASS") {
            // The local row is removed only after the server reports PASS.
            AppDataBase.getInstance(context).itemDao().deleteId(itemId)
            val rowList: MutableList<CollectionRow>

            var removeHeader: Boolean
            var decreaseNum: Int = -1
            var headerRow: CollectionRow? = null

            if (isWishlist) {
                rowList = wishlistDisplayItems
                removeHeader = false
                for (k in 0 until rowList.size) {
                    if (rowList[k].itemId == itemId) {
                        decreaseNum = k
                        break
                    }
                }
                // A row at index 0 or not found (-1) leaves the list unchanged; otherwise the row
                // just before it is taken as its section header.
                if (decreaseNum > 0) {
                    headerRow = rowList[decreaseNum - 1]
                    removeHeader = headerRow.sectionCount == 1
                    // Removing the item first keeps the header at decreaseNum - 1. Example: in
                    // [header(count 1), A], deleting A at 1 removes index 1 then index 0, leaving
                    // an empty list and remove_header "Yes".
                    rowList.removeAt(decreaseNum)
                    if (removeHeader) rowList.removeAt(decreaseNum - 1)
                }

            } else {
                removeHeader = false
                rowList = displayItems

                for (k in 0 until rowList.size) {
                    if (rowList[k].itemId == itemId) {
                        decreaseNum = k
                        break
                    }
                }
                // Same header rule as the wishlist branch.
                if (decreaseNum > 0) {
                    headerRow = rowList[decreaseNum - 1]
                    removeHeader = headerRow.sectionCount == 1
                    rowList.removeAt(decreaseNum)
                    if (removeHeader) rowList.removeAt(decreaseNum - 1)
                }
            }

            // Filters run again so the shown list matches the database after the deletion.
            applyFilters(isWishlist, context)

            return mapOf(
                "result" to "success",
                "remove_header" to if (removeHeader) "Yes" else "No"
            )
        } else {
            // On any non-PASS answer the package-level deleteItem handles the response on Main,
            // and the caller gets the server's message.
            withContext(Dispatchers.Main) {
                @Suppress("UNCHECKED_CAST")
                com.elnedex.icollecteverything.helper.deleteItem(networkResult as Map<String, Any>, context)
            }
            return mapOf(
                "result" to "failed",
                "message" to networkResult["message"].asString("error")
            )
        }
    }

    /**
     * Deletes these items on the server; the next sync brings the local database in line.
     */
    suspend fun deleteItems(ids: List<String>): Boolean {
        val data = mutableMapOf(
            "user" to User.user,
            "ids" to ids,
            "table_prefix" to Config.configType,
            "display_name" to Config.displayName
        )
        val networkResult = Network.callServer("https://www.catalog-app.example/mobile/delete_user_items.php", data)
        // True only for PASS; neither the local database nor the display lists are changed here.
        return networkResult["result"].asString() == "PASS"
    }

    fun createSaveData(): MutableMap<String,Any?> {
        // An id of 0 marks a new item, which alone gets a date_added stamp; Locale.US keeps the
        // digits ASCII whatever the device language.
        if (workingItem["id"].asInt() == 0) {
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
            workingItem["date_added"] = formatter.format(Date())
        }

        // plus builds a new map, so workingItem itself gains none of these keys; where a key
        // exists in both, the value from the added map wins.
        return workingItem.plus(mapOf<String,Any?>(Pair("wishlist", isWishlist.toInt()),"user" to User.user,"user_id" to User.user_id,"table_prefix" to Config.configType, "display_name" to Config.displayName,"config_id" to Config.configId)).toMutableMap()
    }

    suspend fun saveItemToServer(context: Context): String {
        return withContext(Dispatchers.IO) {
            // Runs the save task on the IO dispatcher and returns the task's result string.
            SaveItemToServerTask(context).run()
        }
    }

    @Throws(JsonProcessingException::class)
    fun saveJsonLocally(data: Map<String, Any?>, context: Context) {
        val mapper = ObjectMapper()
        // Serialization runs outside the try, so a JsonProcessingException reaches the caller
        // while file errors are only printed.
        val result: String = mapper.writeValueAsString(data)

        try {
            val path = File(context.filesDir, "app_data")
            if (!path.exists()) {
                // mkdir creates only the single app_data folder under filesDir.
                path.mkdir()
            }
            val jsonFile = File(path.absolutePath, "json.json")
            // Opened without append, so each call replaces the previous json.json.
            val fos = FileOutputStream(jsonFile)
            fos.write(result.toByteArray())

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun saveItemLocally(context: Context) {
        withContext(Dispatchers.Default) {
            // Runs the local save task on the Default dispatcher.
            SaveItemLocallyTask(context).run()
        }
    }

    /**
     * Natural-order comparator for section names: text runs compare as text and digit runs by
     * numeric size.
     */
    class SectionListComparator : Comparator<String> {
        private fun isDigit(ch: Char): Boolean {
            return ch in '0'..'9'
        }

        // Return all contiguous digits or all contiguous non-digits from the substring
        private fun getChunk(s: String, sLength: Int, marker: Int): String {
            var myMarker = marker
            val chunk = StringBuilder()
            // Requires marker < sLength; the first character is always taken, so a chunk is never
            // empty.
            var c = s[myMarker]
            chunk.append(c)
            myMarker++
            if (isDigit(c)) {
                while (myMarker < sLength) {
                    c = s[myMarker]
                    if (!isDigit(c)) {
                        break
                    }
                    chunk.append(c)
                    myMarker++
                }
            }
            else {
                while (myMarker < sLength) {
                    c = s[myMarker]
                    if (isDigit(c)) {
                        break
                    }
                    chunk.append(c)
                    myMarker++
                }
            }

            return chunk.toString()
        }

        override fun compare(p1: String, p2: String): Int {
            // Lowercasing, dropping commas and NFD decomposition make case and thousands
            // separators not count and split accented letters into base letter plus mark, e.g.
            // "1,000" becomes "1000" and "É" begins with "e".
            val s1 = Normalizer.normalize(p1.lowercase(Locale.getDefault()).replace(",","") , Normalizer.Form.NFD)
            val s2 = Normalizer.normalize(p2.lowercase(Locale.getDefault()).replace(",","") , Normalizer.Form.NFD)

            var thisMarker = 0
            var thatMarker = 0
            val s1Length = s1.length
            val s2Length = s2.length

            // Each pass takes one chunk from each string; the loop stops as soon as either string
            // runs out.
            while (thisMarker < s1Length && thatMarker < s2Length) {
                val thisChunk = getChunk(s1, s1Length, thisMarker)
                thisMarker += thisChunk.length

                val thatChunk = getChunk(s2, s2Length, thatMarker)
                thatMarker += thatChunk.length

                // If both chunks contain numeric characters, sort them numerically
                var result = 0
                if (isDigit(thisChunk[0]) && isDigit(thatChunk[0])) {
                    // Simple chunk comparison by length.
                    val thisChunkLength = thisChunk.length
                    // A longer digit run is the larger number. Example: "item 9" against "item 10"
                    // compares chunks "9" and "10", giving 1 - 2 = -1, so 9 sorts first; leading
                    // zeros add length, so "007" sorts after "10".
                    result = thisChunkLength - thatChunk.length
                    // If equal, the first different number counts
                    if (result == 0) {
                        for (i in 0 until thisChunkLength) {
                            // Equal-length runs compare digit by digit, and the first difference
                            // is returned at once.
                            result = thisChunk[i] - thatChunk[i]
                            if (result != 0) {
                                return result
                            }
                        }
                    }
                } else {
                    // Chunks that are not both numeric compare by String.compareTo, character by
                    // character.
                    result = thisChunk.compareTo(thatChunk)
                }

                if (result != 0) {
                    return result
                }
            }

            // Equal chunks up to the end of the shorter string leave the shorter one first; two
            // empty strings give 0.
            return s1Length - s2Length
        }
    }

    suspend fun moveWishlistItem(context: Context): String {
        return withContext(Dispatchers.IO) {
            // Runs the move task on the IO dispatcher and returns its result string.
            MoveWishlistItemTask(context).run()
        }
    }

    /**
     * Orders rows by one key built from primary sort, secondary sort and sortTitle, using the same
     * chunk rules as SectionListComparator but without NFD normalization.
     */
    class AlphanumComparator : Comparator<CollectionRow> {

        override fun compare(p1: CollectionRow, p2: CollectionRow): Int {
            val json1 = p1.primarySort
            val json2 = p1.secondarySort
            val json3 = p2.primarySort
            val json4 = p2.secondarySort

            // Space-joined so the primary value decides first; e.g. primary values "2" and "10"
            // give chunks "2" and "10", so 2 sorts before 10 whatever follows.
            val s1 = "${json1} ${json2} ${p1.sortTitle}".lowercase(Locale.getDefault()).replace(",","")
            val s2 = "${json3} ${json4} ${p2.sortTitle}".lowercase(Locale.getDefault()).replace(",","")

            var thisMarker = 0
            var thatMarker = 0
            val s1Length = s1.length
            val s2Length = s2.length

            while (thisMarker < s1Length && thatMarker < s2Length) {
                val thisChunk = getChunk(s1, s1Length, thisMarker)
                thisMarker += thisChunk.length

                val thatChunk = getChunk(s2, s2Length, thatMarker)
                thatMarker += thatChunk.length

                // If both chunks contain numeric characters, sort them numerically
                var result = 0
                if (isDigit(thisChunk[0]) && isDigit(thatChunk[0])) {
                    // Simple chunk comparison by length.
                    val thisChunkLength = thisChunk.length
                    result = thisChunkLength - thatChunk.length
                    // If equal, the first different number counts
                    if (result == 0) {
                        for (i in 0 until thisChunkLength) {
                            result = thisChunk[i] - thatChunk[i]
                            if (result != 0) {
                                return result
                            }
                        }
                    }
                } else {
                    result = thisChunk.compareTo(thatChunk)
                }

                if (result != 0) {
                    return result
                }
            }

            // Keys equal up to the shorter length leave the shorter key first.
            return s1Length - s2Length
        }

        private fun getChunk(s: String, slength: Int, marker: Int): String {
            var mutableMarker = marker
            val chunk = StringBuilder()
            // Requires marker < slength, which the compare loop guarantees.
            var c = s[mutableMarker]
            chunk.append(c)
            mutableMarker++
            if (isDigit(c)) {
                while (mutableMarker < slength) {
                    c = s[mutableMarker]
                    if (!isDigit(c)) {
                        break
                    }
                    chunk.append(c)
                    mutableMarker++
                }
            }
            else {
                while (mutableMarker < slength) {
                    c = s[mutableMarker]
                    if (isDigit(c)) {
                        break
                    }
                    chunk.append(c)
                    mutableMarker++
                }
            }
            return chunk.toString()
        }

        private fun isDigit(ch: Char): Boolean {
            return ch in '0'..'9'
        }
    }

    /**
     * The local database is untouched; the shared snapshot is cleared too, so the wishlist loses
     * its cached copy as well.
     */
    fun clearCollection() {
        displayItems.clear()
        cachedDisplayItems.clear()
        collectionCount = 0
    }

    /**
     * Also clears the shared snapshot, including a copy taken from the collection list.
     */
    fun clearWishlist() {
        wishlistDisplayItems.clear()
        cachedDisplayItems.clear()
        wishlistCount = 0
    }

    suspend fun isDuplicate(id: Int, context: Context): Boolean {
        // Runs the package-level duplicate check on the Default dispatcher.
        return withContext(Dispatchers.Default) {
            com.elnedex.icollecteverything.helper.isDuplicate(context, id)
        }
    }

}
