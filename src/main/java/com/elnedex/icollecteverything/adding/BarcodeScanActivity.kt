/*
 * Runs a camera barcode scanner that identifies a scanned or typed code and routes the user to the
 * matching collection screen. Scans arrive through a continuous decode callback, go through
 * lookupBarcode on the main dispatcher, and reach continueLookupBarcode, which asks the server how
 * many catalogue items share the code. A count of zero starts a new item and tries a fixed chain
 * of lookup sources; each writes into the shared workingItem map, and the first success opens the
 * edit screen. One or more matches lead to the item view, a picker, or an immediate save when bulk
 * scanning is on. Toolbar buttons switch decoder formats, bulk mode and the torch, and onPause and
 * onResume stop and restart the camera around every dialog.
 */
package com.elnedex.icollecteverything.adding

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.Patterns
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import com.elnedex.icollecteverything.helper.Constants
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.BarcodeFormat
import com.google.zxing.client.android.BeepManager
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.dbsearch.DatabaseItemSelectActivity
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.Item
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.Validate
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.asStringList
import com.elnedex.icollecteverything.helper.fixQuotes
import com.elnedex.icollecteverything.helper.toInt
import com.elnedex.icollecteverything.helper.workingItem
import com.elnedex.icollecteverything.info.EditInfoActivity
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Screens launched from here report back through onActivityResult, and a success from any of them
 * closes the scanner as well.
 */
class BarcodeScanActivity : BaseActivity() {

    internal var barcodeView: DecoratedBarcodeView? = null
    /**
     * Extension mode: 5 while only UPC/EAN add-on codes are decoded, 0 in the normal and QR modes.
     */
    internal var ext: Int = 0
    /**
     * Compared against "qr", "code39" and "code128" in continueLookupBarcode, where those types
     * skip the numeric barcode check.
     */
    internal var barcodeType = ""
    internal var lastText: String? = null
    /**
     * Passed both to Validate.isValidBarcode and to the server as "plus_code", so it changes which
     * codes are accepted and how the server matches them.
     */
    internal var isPlusBarcodes: Boolean = false
    private var bulkOn: Boolean = false
    internal var qrOn: Boolean = false
    private var mCameraManager: CameraManager? = null
    /**
     * Stays empty unless a flash-capable camera is found in onCreate; the light button is shown
     * only when this is non-empty.
     */
    private var mCameraId: String = ""
    /**
     * Counts items saved during this bulk session and drives the status text in saveItem.
     */
    private var bulkScanCount: Int = 0

    private var mManualBarcode: String = ""
    /**
     * Last barcode handled, kept because the continuous decoder reports the same code again and
     * again; bulk branches compare against it so one physical scan opens one dialog or saves once.
     */
    private var previousScan: String = ""
    private var themeColor: Int = Color.BLUE
    /**
     * Path of the most recent temp image; createImageFile sets it and saveBitmap reads it to
     * delete the previous file.
     */
    private var currentPhotoPath: String = ""

    internal var beepManager: BeepManager? = null

    /**
     * Built at construction time, so it is ready before onCreate and shared by every lookup
     * source, each of which shows and dismisses it.
     */
    val loadingDialog = LoadingDialog(this)

    /**
     * Only RESULT_OK (-1) from the item view, edit screen or database picker is forwarded to this
     * screen's caller before finishing; cancels and other request codes leave the scanner open for
     * another scan.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == -1) {
            if (requestCode == Constants.INFO_VIEW || requestCode == Constants.EDIT_INFO_VIEW || requestCode == Constants.DATABASE_ITEM_SELECT) {
                setResult(-1)
                finish()
            }
        }
    }

    /**
     * Sets up the camera view, picks the starting scan mode from the collection type, then starts
     * continuous decoding.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mCameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
        try {

            // The loop stops at the first front camera with a flash; failing that, it keeps the
            // last back camera with a flash seen. Either way the id only decides whether the light
            // button is shown.
            mCameraManager?.let {
                for (id in it.cameraIdList) {
                    val characteristics: CameraCharacteristics = it.getCameraCharacteristics(id)
                    // The !! assumes every camera reports LENS_FACING; a camera without it would
                    // throw here, and only CameraAccessException is caught.
                    val facing = characteristics.get(CameraCharacteristics.LENS_FACING)!!
                    if (facing == CameraCharacteristics.LENS_FACING_FRONT && characteristics.get(
                            CameraCharacteristics.FLASH_INFO_AVAILABLE
                        ) == true
                    ) {
                        mCameraId = id
                        break
                    } else if (facing == CameraCharacteristics.LENS_FACING_BACK && characteristics.get(
                            CameraCharacteristics.FLASH_INFO_AVAILABLE
                        ) == true
                    ) {
                        mCameraId = id
                    }
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

        setContentView(R.layout.activity_barcode_scan)
        setupToolbar(R.id.tb_barcode_scanner, "Barcode Scanner")

        val btnLight = findViewById<Button>(R.id.buttonLight)
        btnLight.visibility = View.INVISIBLE
        if (mCameraId != "") {
            btnLight.visibility = View.VISIBLE
        }

        // Must be set before the mode selection below, because qrOn and the mode methods
        // dereference barcodeView with !!.
        barcodeView = findViewById<View>(R.id.barcode_scanner) as DecoratedBarcodeView

        // Resolves colorPrimary from the configured theme, falling back to 0; the TypedArray must
        // be recycled after reading. The colour restores the bulk and light buttons when they are
        // switched off.
        val attrib = theme.obtainStyledAttributes(Config.themeId, intArrayOf(R.attr.colorPrimary))
        themeColor = attrib.getColor(0, 0)
        attrib.recycle()

        val btnNormal = findViewById<Button>(R.id.buttonNormal)
        val btnExt5 = findViewById<Button>(R.id.buttonExtension5)
        btnExt5.visibility = View.INVISIBLE
        // Starting mode: "comic" starts with add-on codes through the extension button, "toycars"
        // starts with QR plus normal codes, and everything else starts with normal codes.
        // performClick runs the button's own click handler, so the button enabled states match the
        // mode.
        if (Config.configType == "comic") {
            btnExt5.visibility = View.VISIBLE
            btnExt5.performClick()
        } else if (Config.configType == "toycars") {
            qrOn()
        } else {
            btnNormal.performClick()
        }

        // Decoding starts only after a format set has been installed by the mode selection above.
        barcodeView!!.decodeContinuous(callback)

        beepManager = BeepManager(this)
    }

    /**
     * Initialised during construction, before onCreate runs, even though it is declared below it.
     */
    private val callback = BarcodeScanCallback(this)

    /**
     * Runs LookupBarcodeTask in a fresh coroutine on the main dispatcher, so the dialogs and
     * activity starts it triggers run on the UI thread.
     */
    fun lookupBarcode(barcode: String) {
        CoroutineScope(Dispatchers.Main).launch {
            LookupBarcodeTask(this@BarcodeScanActivity, barcode).run()
        }
    }

    /**
     * Flow: validate, ask the server for a match count, then take one branch. Zero starts a new
     * item and runs the source chain. A negative count shows error SA2. One match goes to the item
     * view, a duplicate prompt or a bulk save. More than one goes to the picker, or a refusal in
     * bulk mode. A non-PASS count response returns silently.
     */
    internal suspend fun continueLookupBarcode(barcode: String) {
        // QR, Code 39 and Code 128 scans bypass the numeric check because their content need not
        // be a valid product number.
        if (!Validate.isValidBarcode(barcode,isPlusBarcodes) && barcodeType != "qr" && barcodeType != "code39" && barcodeType != "code128") {

            // Recording the rejected code here lets bulk branches tell a new scan from a repeat of
            // this one.
            previousScan = barcode
            Helper.showSimpleAlert("Error", "This is not a valid barcode.", this@BarcodeScanActivity)
            return
        }

        // The same payload goes to every server call below, so each source searches by the same
        // barcode, collection prefix, display name and plus flag.
        var dataToSend: MutableMap<String, Any> = mutableMapOf("barcode" to barcode,"table_prefix" to Config.configType,"display_name" to Config.displayName, "plus_code" to isPlusBarcodes)
        val checkBarcode: Map<String, Any> = Network.callServer("https://api.itemvault.example/mobile/get_barcode_count.php",dataToSend)
        if (checkBarcode["result"].toString() == "PASS") {
            val count = checkBarcode["barcode_count"].asInt()
            if (count == 0) {
                // Bulk mode cannot open the edit screen for an unknown item, so it only warns, and
                // only once per distinct barcode.
                if (bulkOn) {
                    if (barcode != previousScan) {
                        previousScan = barcode
                        // Pauses the camera so no further scans arrive while the dialog is up.
                        onPause()
                        Helper.showDialog("Item Not Found", "This item was not found in our database and cannot be added while bulk scanning is on. Turn bulk scanning off to add this item.", "OK", "", this@BarcodeScanActivity, ContinueLookupResumeListener(this@BarcodeScanActivity))
                    }
                    return
                } else {
                    // Called before any source writes into workingItem, so the fields filled below
                    // belong to this barcode.
                    Item.createNewItem("", barcode)
                    // Source order for ISBNs: googleBooksAPI, amazonAPI, ebayAPI, googleSearchAPI,
                    // then otherItemsOnServerAPI. The number passed in is only the "Source N..."
                    // label. Each later source runs only if the earlier ones returned false, so
                    // fields come from the first source that succeeds.
                    if (Config.typeOfCode.toString() == "isbn") {
                        googleBooksAPI(dataToSend, 1).let { result ->
                            if (result) {
                                moveToEditInfo(true)
                                return
                            } else {
                                amazonAPI(dataToSend, 2).let { result ->
                                    if (result) {
                                        moveToEditInfo(true)
                                        return
                                    } else {
                                        ebayAPI(dataToSend, 3).let { result ->
                                            if (result) {
                                                moveToEditInfo(true)
                                                return
                                            } else {
                                                googleSearchAPI(dataToSend, 4).let { result ->
                                                    if (result) {
                                                        moveToEditInfo(true)
                                                        return
                                                    } else {
                                                        // The last source's result only sets the
                                                        // imageFromURL flag; the edit screen opens even when
                                                        // every source misses, letting the user enter the
                                                        // item by hand.
                                                        otherItemsOnServerAPI(dataToSend, 5).let { result ->
                                                            moveToEditInfo(result)
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Plus barcodes carry issue data in their add-on digits. Fields parsed
                        // here are written before the source chain and stay in workingItem
                        // whatever source later succeeds.
                        if (Config.typeOfCode.toString() == "barcode+") {
                            if (barcode.length == 18 || barcode.length == 17) {
                                // A 17 or 18 digit code starting with "97" is a 978/979 book-style
                                // EAN, so its add-on is not read as issue data.
                                if (barcode.take(2) != "97") {
                                    // Example with last five digits "00312": issue is "003"
                                    // trimmed of leading zeros to "3", variant is '1' and printing
                                    // is '2'. Variant and printing are stored as Char values.
                                    val lastFive = barcode.takeLast(5)
                                    val issue = lastFive.take(3).trimStart('0')
                                    print(issue)
                                    val variant = lastFive[3]
                                    print(variant)
                                    val printing = lastFive[4]
                                    print(printing)
                                    workingItem["variant"] = variant
                                    workingItem["issue_number"] = issue
                                    workingItem["printing"] = printing
                                }
                            } else if (barcode.length == 15 || barcode.length == 14) {
                                // 14 or 15 digits means a two-digit add-on, taken whole as the
                                // issue; "…05" stores "05" with no zero trimming.
                                val issue = barcode.takeLast(2)
                                workingItem["issue_number"] = issue
                            }
                        }
                        // Music collections try discogsAPI first, then the same amazonAPI,
                        // ebayAPI, googleSearchAPI and otherItemsOnServerAPI chain. Other
                        // collections start at amazonAPI, so their labels run from 1 to 4.
                        if (Config.displayName == "Music") {
                            discogsAPI(dataToSend, 1).let { result ->
                                if (result) {
                                    moveToEditInfo(true)
                                    return
                                } else {
                                    amazonAPI(dataToSend, 2).let { result ->
                                        if (result) {
                                            moveToEditInfo(true)
                                            return
                                        } else {
                                            ebayAPI(dataToSend, 3).let { result ->
                                                if (result) {
                                                    moveToEditInfo(true)
                                                    return
                                                } else {
                                                    googleSearchAPI(dataToSend, 4).let { result ->
                                                        if (result) {
                                                            moveToEditInfo(true)
                                                            return
                                                        } else {
                                                            otherItemsOnServerAPI(dataToSend, 5).let { result ->
                                                                moveToEditInfo(result)
                                                                return
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            amazonAPI(dataToSend, 1).let { result ->
                                if (result) {
                                    moveToEditInfo(true)
                                    return
                                } else {
                                    ebayAPI(dataToSend, 2).let { result ->
                                        if (result) {
                                            moveToEditInfo(true)
                                            return
                                        } else {
                                            googleSearchAPI(dataToSend, 3).let { result ->
                                                if (result) {
                                                    moveToEditInfo(true)
                                                    return
                                                } else {
                                                    otherItemsOnServerAPI(dataToSend, 4).let { result ->
                                                        moveToEditInfo(result)
                                                        return
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (count < 0) {
                Helper.showSimpleAlert("Error", "Something went wrong. Please report error code SA2 with your item barcode to support@itemvault.example.", this@BarcodeScanActivity)
                return
            } else {
                // The details call reuses the same payload. A non-PASS reply here shows an error,
                // unlike the silent return when the count call fails.
                val searchResult: Map<String, Any> = Network.callServer("https://api.itemvault.example/mobile/get_barcode_result.php",dataToSend)
                if (searchResult["result"].toString() != "PASS") {
                    Helper.showSimpleAlert("Error", "Invalid Json", this@BarcodeScanActivity)
                    return
                }
                when {
                    count == 1 -> {
                        // The empty-list return also protects displayDuplicateView, which reads
                        // the first element.
                        val listItems: List<Map<String, Any?>> = searchResult["items"].asMapList()
                        if (listItems.isEmpty()) return
                        val passItem = listItems[0]
                        // workingItem is replaced by the server's record on the next line, and the
                        // wishlist flag is then set from the current collection state.
                        Item.addDefaultData()
                        workingItem = passItem.toMutableMap()
                        workingItem["wishlist"] = CollectionData.isWishlist.toInt()
                        val identityId = passItem["identity_id"].asInt()
                        // The item id key is built from the collection prefix, e.g. configType
                        // "movie" reads "movie_id".
                        val itemId = passItem[Config.configType + "_id"].asInt()
                        if (!bulkOn) {
                            // When duplicate barcodes are enabled, a single match still opens the
                            // picker unless the code is 17 or 18 digits long, so the user can
                            // choose among possible variants.
                            if (Config.duplicateBarcodes) {
                                if (barcode.length != 17 && barcode.length != 18) {
                                    displayDuplicateView(listItems)
                                    return
                                }
                            }
                            // Both outcomes return; the duplicate dialog's listener is given the
                            // item id so it can still open the item view if the user chooses to
                            // add another.
                            if (CollectionData.isDuplicate(identityId,this@BarcodeScanActivity)) {
                                Helper.showDialog("Duplicate Item", "You already have this item in your collection. What do you want to do?", "Add Another", "Cancel", this@BarcodeScanActivity, ContinueLookupMoveListener(this@BarcodeScanActivity, itemId))
                            } else {
                                moveToItemView(itemId)
                            }
                            return
                        } else {
                            // In bulk mode a single match is saved directly, or after a duplicate
                            // prompt. The previousScan guard keeps repeated decodes of the same
                            // code from saving twice.
                            if (barcode != previousScan) {
                                onPause()
                                if (CollectionData.isDuplicate(identityId,this@BarcodeScanActivity)) {
                                    Helper.showDialog("Duplicate Item", "You already have this item in your collection. What do you want to do?", "Add Another", "Cancel", this@BarcodeScanActivity, ContinueLookupSaveListener(this@BarcodeScanActivity))
                                } else {
                                    saveItem()
                                }
                                // Recorded after the save or prompt is started, so it covers the
                                // whole handling of this code.
                                previousScan = barcode
                            }
                            return
                        }
                    }
                    count > 1 -> {
                        // Bulk mode cannot ask the user to choose, so several matches are refused
                        // once per distinct barcode.
                        if (bulkOn) {
                            if (barcode != previousScan) {
                                previousScan = barcode
                                onPause()
                                Helper.showDialog("Too Many Items", "There is more than one item associated with this barcode in our database. You'll need to add it with bulk scanning turned off.", "OK", "", this@BarcodeScanActivity,ContinueLookupFinishListener(this@BarcodeScanActivity))
                            }
                            return
                        } else {
                            val listItems: List<Map<String, Any?>> = searchResult["items"].asMapList()
                            if (listItems.isNotEmpty()) {
                                displayDuplicateView(listItems)
                            }
                            return
                        }
                    }
                    else -> {
                        Helper.showSimpleAlert("Error", "Something went wrong. Please report error code SA3 with your item barcode to support@itemvault.example.", this@BarcodeScanActivity)
                        return
                    }
                }
            }
        } else {
            return
        }
    }

    /**
     * imageOutsideSource tells the edit screen whether image_url_1 came from a lookup source. The
     * loading dialog is dismissed first so it does not stay over the new screen.
     */
    private fun moveToEditInfo(imageOutsideSource: Boolean) {
        val intent = Intent(this, EditInfoActivity::class.java)
        intent.putExtra("newItem", true)
        intent.putExtra("imageFromURL", imageOutsideSource)
        loadingDialog.dismissDialog()
        startActivityForResult(intent, Constants.EDIT_INFO_VIEW)
    }

    /**
     * Serialises the matches to JSON with Jackson and passes them both through Helper.passedItems
     * and as an intent extra. The barcode extra comes from the first item, so callers must pass a
     * non-empty list.
     */
    private fun displayDuplicateView(listItems: List<Map<String, Any?>>) {
        val objectMapper = ObjectMapper()
        val strItems = objectMapper.writeValueAsString(listItems)
        Helper.passedItems = strItems
        val newIntent = Intent(this, DatabaseItemSelectActivity::class.java)
        val bcItem = listItems[0]
        newIntent.putExtra("item", Helper.passedItems)
        newIntent.putExtra("barcode", bcItem["barcode"].asString())
        newIntent.putExtra("fromScan", true)
        this@BarcodeScanActivity.startActivityForResult(newIntent, Constants.DATABASE_ITEM_SELECT)
    }

    internal fun moveToItemView(itemId: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            moveToItemViewJob(itemId,this@BarcodeScanActivity)
        }
    }

    /**
     * Saves workingItem to the server during bulk scanning. On success it updates the count text,
     * e.g. "1 Item Saved" then "2 Items Saved", and marks the result OK with refresh=true. The
     * camera is resumed whether or not the save worked.
     */
    internal suspend fun saveItem() {
        loadingDialog.showLoadingDialog("Saving...")
        val saveResult = CollectionData.saveItemToServer(this@BarcodeScanActivity)
        if (saveResult == "success") {
            bulkScanCount++
            if (bulkScanCount == 1) {
                barcodeView!!.setStatusText(bulkScanCount.toString() + " Item Saved")
            } else if (bulkScanCount > 1) {
                barcodeView!!.setStatusText(bulkScanCount.toString() + " Items Saved")
            }
            val data = Intent()
            data.putExtra("refresh",true)
            // Set on each successful save so the caller refreshes even if the user later leaves
            // with the back button.
            setResult(-1,data)
            val msg = "Title = ${workingItem["title"]}"
            print(msg)
            barcodeView!!.resume()
        } else {
            barcodeView!!.resume()
        }
        loadingDialog.dismissDialog()
    }


    /**
     * Returns true and fills workingItem only on a PASS reply; on failure nothing is written, so
     * the next source in the chain starts from the same state. Which extra fields are copied
     * depends on Config.typeOfCode, whereas ebayAPI and googleSearchAPI branch on
     * Config.configType.
     */
    internal suspend fun amazonAPI(dataToSend: Map<String, Any>,source:Int): Boolean {
        loadingDialog.showLoadingDialog("Source $source...")
        val result: Map<String, Any> = Network.callServer("https://api.itemvault.example/mobile/api-amazon/SearchItems.php",dataToSend)
        if (result["result"].toString() == "PASS") {
            workingItem["title"] = result["title"].asString().fixQuotes()
            workingItem["image_url_1"] = result["imageURL"].asString().fixQuotes()

            // Books store the text as "synopsis" and games as "game_summary"; other types fall
            // back to a generic "description" field. The movie branch also fills cast, crew,
            // studio, genre and poster fields.
            when(Config.typeOfCode) {
                "isbn" -> {
                    workingItem["synopsis"] = result["description"].asString().fixQuotes()
                }
                "movie" -> {
                    workingItem["format"] = result["format"].asStringList()
                    workingItem["actor"] = result["actors"].asMapList()
                    workingItem["director"] = result["directors"].asMapList()
                    workingItem["studio"] = result["studios"].asStringList()
                    workingItem["genre"] = result["genres"].asStringList()
                    workingItem["synopsis"] = result["synopsis"].asString().fixQuotes()
                    workingItem["runtime"] = result["runtime"].asInt()
                    workingItem["movie_release_year"] = result["movie_release_year"].asInt()
                    workingItem["image_url_2"] = result["posterURL"].asString().fixQuotes()
                }
                "videogame" -> {
                    workingItem["game_summary"] = result["description"].asString().fixQuotes()
                    workingItem["platform"] = result["platform"].asString().fixQuotes()
                }
                else -> {
                    workingItem["description"] = result["description"].asString().fixQuotes()
                }
            }
            loadingDialog.dismissDialog()
            return true
        } else {
            loadingDialog.dismissDialog()
            return false
        }
    }

    /**
     * The image field may be a web URL or an inline JPEG data URI. URLs are stored as they are;
     * inline data is decoded, written to a temp JPEG, and its local path is stored instead.
     */
    internal suspend fun googleSearchAPI(dataToSend: Map<String, Any>,source:Int): Boolean {
        loadingDialog.showLoadingDialog("Source $source...")
        val result: Map<String, Any> = Network.callServer("https://api.itemvault.example/mobile/api-google-ebay-search/search-google.php",dataToSend)
        if (result["result"].toString() == "PASS") {
            var workingResult = ""
            workingItem["title"] = result["title"].toString().fixQuotes()

            workingResult = result["image"].toString()
            if (!Patterns.WEB_URL.matcher(workingResult).matches()) {
                // Only the "data:image/jpeg;base64," prefix is stripped. java.util.Base64 throws
                // IllegalArgumentException on input that is not valid Base64.
                var base64 = workingResult.replace("data:image/jpeg;base64,","")
                if (base64 != "") {
                    val decodedString = Base64.getDecoder().decode(base64)
                    if (decodedString != null) {
                        // decodeByteArray returns null for bytes that are not an image; in that
                        // case image_url_1 is left unset while the lookup still counts as a
                        // success.
                        val decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
                        if (decodedByte != null) {
                            saveBitmap(decodedByte)
                            workingItem["image_url_1"] = currentPhotoPath
                        }
                    }
                }
            } else {
                workingItem["image_url_1"] = result["image"].toString().fixQuotes()
            }

            if (Config.configType == "movie") {
                workingItem["format"] = result["format"].asStringList()
                workingItem["actor"] = result["actors"].asMapList()
                workingItem["director"] = result["directors"].asMapList()
                workingItem["studio"] = result["studios"].asStringList()
                workingItem["genre"] = result["genres"].asStringList()
                workingItem["synopsis"] = result["synopsis"].asString().fixQuotes()
                workingItem["runtime"] = result["runtime"].asInt()
                workingItem["movie_release_year"] = result["movie_release_year"].asInt()
                workingItem["image_url_2"] = result["posterURL"].toString().fixQuotes()
            } else if (Config.configType == "videogame"){
                workingItem["game_summary"] = result["description"].asString().fixQuotes()
                workingItem["platform"] = result["platform"].asString().fixQuotes()
            }
            loadingDialog.dismissDialog()
            return true
        } else {
            loadingDialog.dismissDialog()
            return false
        }
    }

    /**
     * Same contract as amazonAPI: PASS fills title and image plus movie or game fields by
     * configType and returns true; anything else writes nothing and returns false.
     */
    internal suspend fun ebayAPI(dataToSend: Map<String, Any>,source:Int): Boolean {
        loadingDialog.showLoadingDialog("Source $source...")
        val result: Map<String, Any> = Network.callServer("https://api.itemvault.example/mobile/api-google-ebay-search/search-ebay.php",dataToSend)
        if (result["result"].toString() == "PASS") {
            workingItem["title"] = result["title"].asString().fixQuotes()
            workingItem["image_url_1"] = result["imageURL"].asString().fixQuotes()
            if (Config.configType == "movie") {
                workingItem["format"] = result["format"].asStringList()
                workingItem["actor"] = result["actors"].asMapList()
                workingItem["director"] = result["directors"].asMapList()
                workingItem["studio"] = result["studios"].asStringList()
                workingItem["genre"] = result["genres"].asStringList()
                workingItem["synopsis"] = result["synopsis"].asString().fixQuotes()
                workingItem["runtime"] = result["runtime"].asInt()
                workingItem["movie_release_year"] = result["movie_release_year"].asInt()
                workingItem["image_url_2"] = result["posterURL"].asString().fixQuotes()
            } else if (Config.configType == "videogame"){
                workingItem["game_summary"] = result["description"].asString().fixQuotes()
                workingItem["platform"] = result["platform"].asString().fixQuotes()
            }
            loadingDialog.dismissDialog()
            return true
        } else {
            loadingDialog.dismissDialog()
            return false
        }
    }

    /**
     * Fills music fields from the reply, and fills genre and format only when the collection's
     * field configuration includes those columns.
     */
    internal suspend fun discogsAPI(dataToSend: Map<String, Any>,source:Int): Boolean {
        loadingDialog.showLoadingDialog("Source $source...")
        val result: Map<String, Any> = Network.callServer("https://api.itemvault.example/mobile/api-discogs/search.php",dataToSend)
        if (result["result"].toString() == "PASS") {
            workingItem["title"] = result["title"].asString().fixQuotes()
            workingItem["image_url_1"] = result["imageURL"].asString().fixQuotes()
            workingItem["release_year"] = result["year"].asInt()
            workingItem["catalog_number"] = result["catno"].asString().fixQuotes()
            workingItem["number_of_discs"] = result["discs"].asInt()
            workingItem["band_or_artist"] = result["band_or_artist"].asString().fixQuotes()
            workingItem["record_label"] = result["label"].asStringList()

            for (field in Config.fieldItems) {
                // Genres and styles are merged only when the reply has both, e.g. ["Rock"] and
                // ["Punk"] become ["Rock", "Punk"]; if either is missing, genre is left untouched.
                if (field.columnName == "genre" && result["genre"] != null && result["style"] != null) {

                    val genreList = result["genre"].asStringList()
                    val styleList = result["style"].asStringList()
                    val combinedList = genreList.plus(styleList)
                    workingItem["genre"] = combinedList

                } else if (field.columnName == "format") {
                    // A format is kept only if it is one of the field's allowed values, so a
                    // free-text format from the reply cannot bypass the configured choices.
                    val formatStr = result["format"].asString().fixQuotes()
                    if (field.values.contains(formatStr)) {
                        workingItem["format"] = formatStr
                    }
                }
            }

            loadingDialog.dismissDialog()
            return true
        } else {
            loadingDialog.dismissDialog()
            return false
        }
    }

    /**
     * Author is written only when present, so a missing authors list does not overwrite any
     * existing value with an empty one; the other book fields are always written on PASS.
     */
    internal suspend fun googleBooksAPI(dataToSend: Map<String, Any>,source:Int): Boolean {
        loadingDialog.showLoadingDialog("Source $source...")
        val result: Map<String, Any> = Network.callServer("https://api.itemvault.example/mobile/api-google-books/search.php",dataToSend)
        if (result["result"].toString() == "PASS") {
            if (result["authors"] != null) {
                workingItem["author"] = result["authors"].asMapList()
            }
            workingItem["title"] = result["title"].asString().fixQuotes()
            workingItem["image_url_1"] = result["imageURL"].asString().fixQuotes()
            workingItem["synopsis"] = result["synopsis"].asString().fixQuotes()
            workingItem["publisher"] = result["publisher"].asString().fixQuotes()
            workingItem["number_of_pages"] = result["number_of_pages"].asInt()
            loadingDialog.dismissDialog()
            return true
        } else {
            loadingDialog.dismissDialog()
            return false
        }
    }

    /**
     * Last source in every chain, taking a title and image from the server's own records for this
     * barcode. The image is set only when non-empty.
     */
    internal suspend fun otherItemsOnServerAPI(dataToSend: MutableMap<String, Any>, source: Int): Boolean {
        loadingDialog.showLoadingDialog("Source $source...")
        val result: Map<String, Any> = Network.callServer("https://api.itemvault.example/mobile/get_custom_image_from_barcode.php",dataToSend)
        if (result["result"].toString() == "PASS") {
            val title = result["title"].asString()
            // A PASS without a title counts as a miss.
            if (title != "") {
                workingItem["title"] = title
                val image_url = result["image_url"].asString()
                if (image_url != "") {
                    workingItem["image_url_1"] = image_url
                }
                loadingDialog.dismissDialog()
                return true
            } else {
                loadingDialog.dismissDialog()
                return false
            }
        } else {
            loadingDialog.dismissDialog()
            return false
        }
    }

    /**
     * The old path is deleted before createImageFile replaces currentPhotoPath, so only the newest
     * inline image stays on disk. The bitmap is stored as JPEG at quality 50.
     */
    private fun saveBitmap(bitmap: Bitmap) {
        val file = File(currentPhotoPath)
        if (file.exists()) {
            file.delete()
        }

        val fOut: FileOutputStream = FileOutputStream(createImageFile())
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fOut)

        fOut.close()
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
        // With a null directory, createTempFile uses the default temporary directory; the
        // timestamp prefix plus the random suffix give each file a unique name.
        return File.createTempFile("JPEG_${timeStamp}_", ".jpg", null).apply {
            currentPhotoPath = absolutePath
        }
    }

    /**
     * Normalises a scanned ISBN code before lookup, falling back to the manual entry dialog when
     * no valid form is found. A 9-digit input is padded to 13 characters, e.g. "123456789" becomes
     * "9781234567890".
     */
    fun checkISBN(aBarcode: String) {
        var barcode = aBarcode
        if (barcode.length == 9) {
            barcode = "978" + barcode + "0"
        }
        if (barcode.length > 3) {
            var start = barcode.take(3)
            // 978/979 codes need both a non-empty ISBN conversion and a valid barcode check; the
            // lookup uses the original EAN, not the converted ISBN.
            if (start == "978" || start == "979") {
                val isbn = Validate.getISBNfromEAN(barcode)
                if (isbn != "") {
                    if (Validate.isValidBarcode(barcode, false)) {
                        lookupBarcode(barcode)
                    } else {
                      enterManualISBNDialog()
                    }
                } else {
                    enterManualISBNDialog()
                }
            } else {
                // Other codes that pass the ISBN check get "978" prepended and are converted
                // through getISBNfromEAN, and that converted value is what is looked up.
                if (Validate.isValidISBN(barcode)) {
                    barcode = "978" + barcode
                    barcode = Validate.getISBNfromEAN(barcode)
                    lookupBarcode(barcode)
                } else {
                    enterManualISBNDialog()
                }
            }
        } else {
            enterManualISBNDialog()
        }
    }

    /**
     * In bulk mode the camera is paused and the user is told to switch bulk off. Otherwise the
     * listener handles the manual ISBN entry.
     */
    private fun enterManualISBNDialog() {
        if (bulkOn) {
            onPause()
            Helper.showDialog("Add Manually", "This item cannot be added while bulk scanning is on because the barcode isn't a valid ISBN number. Turn bulk scanning off to add this item.", "OK", "", this@BarcodeScanActivity, ManualIsbnCancelListener(this@BarcodeScanActivity))
        } else {
            Helper.showDialog("Invalid", "This is an invalid barcode, please manually enter the ISBN so that we can return an accurate result.", "OK", "", this@BarcodeScanActivity, ManualIsbnEntryListener(this@BarcodeScanActivity))
        }
    }

    /**
     * Restricts decoding to UPC/EAN add-on codes. The button for the active mode is disabled, so
     * the enabled button always offers the other mode.
     */
    fun extensionOn5(view: View) {
        qrOn = false
        ext = 5
        changeBarcodeTypes(listOf(BarcodeFormat.UPC_EAN_EXTENSION))
        barcodeView!!.setStatusText("Scan Barcodes with +2 or +5")
        val btnNormal = findViewById<Button>(R.id.buttonNormal)
        val btnExtension5 = findViewById<Button>(R.id.buttonExtension5)

        btnNormal.isEnabled = true
        btnExtension5.isEnabled = false
    }

    fun extensionOff(view: View) {
        qrOn = false
        ext = 0
        // Normal product formats plus Code 128; music and custom collections also accept Code 39.
        val formats: MutableList<BarcodeFormat> = mutableListOf(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128)
        if (Config.configType == "music" || Config.configType == "custom") {
            formats.add(BarcodeFormat.CODE_39)
        }
        changeBarcodeTypes(formats)
        barcodeView!!.setStatusText("Scan Normal Barcodes")

        val btnNormal = findViewById<Button>(R.id.buttonNormal)
        val btnExtension5 = findViewById<Button>(R.id.buttonExtension5)

        btnNormal.isEnabled = false
        btnExtension5.isEnabled = true
    }

    /**
     * Reached only from onCreate for "toycars". It changes formats and status text but leaves the
     * mode buttons as they are.
     */
    private fun qrOn() {
        qrOn = true
        ext = 0
        val formats: MutableList<BarcodeFormat> = mutableListOf(BarcodeFormat.QR_CODE, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.CODE_128)
        if (Config.configType == "music" || Config.configType == "custom") {
            formats.add(BarcodeFormat.CODE_39)
        }
        changeBarcodeTypes(formats)
        barcodeView!!.setStatusText("Scan Normal or QR Barcodes")
    }

    /**
     * Installing a new decoder factory on the inner BarcodeView changes which formats later frames
     * are decoded as.
     */
    private fun changeBarcodeTypes(formats: Collection<BarcodeFormat>) {
        val formatsDecoder = DefaultDecoderFactory(formats)
        barcodeView!!.barcodeView.decoderFactory = formatsDecoder
    }

    /**
     * The button's current label decides the toggle. A label equal to button_bulk_scan_on switches
     * to the off label with the theme colour and disables bulk mode; any other label enables it
     * and turns the button red.
     */
    fun bulkScanOn(view: View) {
        val btnBulk = findViewById<Button>(R.id.buttonBulk)
        if (btnBulk.text == getString(R.string.button_bulk_scan_on)) {
            btnBulk.text = getString(R.string.button_bulk_scan_off)
            btnBulk.setBackgroundColor(themeColor)
            bulkOn = false
        } else {
            btnBulk.text = getString(R.string.button_bulk_scan_on)
            btnBulk.setBackgroundColor(Color.RED)
            bulkOn = true
        }
    }

    /**
     * Like bulkScanOn, the label decides the state: the light_on label switches the torch on and
     * marks the button red, and any other label switches it off.
     */
    fun flashlightOn(view: View) {
        val btnLightOn = findViewById<Button>(R.id.buttonLight)
        if (btnLightOn.text == getString(R.string.button_light_on)) {
            btnLightOn.text = getString(R.string.button_light_off)
            btnLightOn.setBackgroundColor(Color.RED)
            barcodeView!!.setTorchOn()
        } else {
            btnLightOn.text = getString(R.string.button_light_on)
            btnLightOn.setBackgroundColor(themeColor)
            barcodeView!!.setTorchOff()
        }
    }

    /**
     * Pauses the camera while a dialog collects a typed barcode, then looks it up as if it were
     * scanned. Both buttons resume the camera.
     */
    fun manualEntry(view: View) {
        onPause()
        val builder = MaterialAlertDialogBuilder(this, com.elnedex.icollecteverything.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)

        builder.setTitle("Manual Barcode Entry")
        builder.setMessage("Enter all of the numbers listed for your barcode:")
        // Set up the input
        val input = EditText(this)
        input.gravity = Gravity.CENTER_HORIZONTAL
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // Digits plus 'x' are allowed because an ISBN-10 check character can be X.
        input.keyListener = DigitsKeyListener.getInstance("0123456789x")
        input.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            input.post {
                val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT)
            }
        }
        input.requestFocus()

        builder.setView(input)

        builder.setPositiveButton("OK") { dialog, which ->
            mManualBarcode = input.text.toString()
            if (mManualBarcode.length != 12) {
                mManualBarcode.removePrefix("0")
            }
            barcodeView!!.setStatusText(mManualBarcode)
            beepManager!!.playBeepSoundAndVibrate()
            // The typed text goes through the same lookup path as a scan, after the beep and
            // status text confirm it.
            lookupBarcode(mManualBarcode)
            onResume()
        }
        builder.setNegativeButton("Cancel") { dialog, which ->
            onResume()
            dialog.cancel()
        }

        if (Config.typeOfCode.toString() == "isbn") {
            builder.setTitle("Manual Barcode or ISBN Entry")
            builder.setMessage("Enter all of the numbers listed for your barcode or ISBN:")
            // The neutral button is given a null listener and wired after the dialog is shown; a
            // listener set through the builder would dismiss the dialog on every toggle.
            builder.setNeutralButton("ABC",null)
            val dialog = builder.create()
            dialog.setOnShowListener {
                // Neutral button toggles between numeric and text input
                val neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL)
                neutralButton.setOnClickListener {
                    // Switching inputType also replaces the digits-only key listener, so the text
                    // mode accepts letters for non-numeric ISBN entries.
                    if (input.inputType == InputType.TYPE_CLASS_NUMBER) {
                        input.inputType = InputType.TYPE_CLASS_TEXT
                        neutralButton.text = "123"
                    } else {
                        input.inputType = InputType.TYPE_CLASS_NUMBER
                        neutralButton.text = "ABC"
                    }
                }
            }
            dialog.show()
        } else {
            builder.show()
        }
    }

    /**
     * Called both by the framework and directly from dialogs and manual entry to restart the
     * camera preview and decoding.
     */
    public override fun onResume() {
        super.onResume()
        barcodeView!!.resume()
    }

    /**
     * Called directly before every dialog in this class, as well as by the framework, so the
     * camera stops producing scans while the user answers.
     */
    public override fun onPause() {
        super.onPause()
        barcodeView!!.pause()
    }

    /**
     * The scanner view gets each key first; only keys it does not consume reach the default
     * activity handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return barcodeView!!.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event)
    }

    companion object
}
