/*
 * Edits one image slot of workingItem. url is what is displayed and reported, imageNumber picks
 * the key image_url_N, and photoFile remembers where the camera should write. Every source ends in
 * setImage, which stores the path in workingItem, redisplays it and marks the result OK. Library
 * picks and crops are written to fresh temp files, camera shots land in the file prepared
 * beforehand, and web search returns a url used directly.
 */
package com.elnedex.icollecteverything.infoeditviews.editimage

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.drawToBitmap
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.Item
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.workingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * One image slot of workingItem: shows it and replaces it with a photo from the library, the camera
 * or a web search, or with the part shown in the zoomed view (crop); reports a bad image. New
 * pictures are kept as temp files in the cache directory, which the save uploads and then deletes.
 */
class EditImageActivity : BaseActivity() {

    /**
     * Also the value sent by the report button, so after a change it is the new path or url.
     */
    private var url = ""
    private var imageNumber = 1
    /**
     * Kept because the camera returns no path; it only writes to the EXTRA_OUTPUT file set in
     * takePicture.
     */
    private var photoFile: File? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_image)
        setupToolbar(R.id.tb_edit_image_top, getString(R.string.toolbar_edit_image))

        url = intent.getStringExtra("url") ?: ""
        // ImageSelectActivity sends the 0-based slot; the keys are image_url_1 to image_url_4.
        imageNumber = intent.getIntExtra("image_number", 0) + 1
        showImage()

        // On devices without any camera, the camera button and its spacer are removed.
        if (!packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            findViewById<View>(R.id.btn_camera).visibility = View.GONE
            findViewById<View>(R.id.space_camera).visibility = View.GONE
        }
        findViewById<ImageButton>(R.id.btn_camera).setOnClickListener {
            // When CAMERA is already granted the picture is taken at once; otherwise the request's
            // answer arrives in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) takePicture()
            else ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), Constants.PERMISSION_CAMERA)
        }
        findViewById<ImageButton>(R.id.btn_photo_library).setOnClickListener {
            // Any image MIME type is accepted.
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), Constants.IMAGE_PICKER)
        }
        findViewById<ImageButton>(R.id.btn_web_search).setOnClickListener {
            startActivityForResult(Intent(this, WebImageSearchActivity::class.java), Constants.WEB_IMAGE_SEARCH)
        }
        findViewById<ImageButton>(R.id.btn_crop).setOnClickListener {
            // Crop renders the ImageView as currently displayed, including its zoom, into a bitmap
            // and saves it as JPEG at quality 90. drawToBitmap needs the view to be laid out.
            val file = newImageFile()
            file.outputStream().use { findViewById<ImageView>(R.id.iv_image).drawToBitmap().compress(Bitmap.CompressFormat.JPEG, 90, it) }
            setImage(file.absolutePath)
        }
        findViewById<ImageButton>(R.id.btn_report).setOnClickListener {
            // Reports only after the online check passes.
            CoroutineScope(Dispatchers.Main).launch {
                if (Network.onlineCheck(this@EditImageActivity)) Item.reportImage(url, this@EditImageActivity)
            }
        }
    }

    private fun showImage() {
        Config.glideLoadImage(url, this).into(findViewById<ImageView>(R.id.iv_image))
    }

    /**
     * createTempFile inserts a unique random part, for example IMG_2_<random>.jpg in cacheDir, so
     * repeated edits never overwrite each other.
     */
    private fun newImageFile(): File = File.createTempFile("IMG_${imageNumber}_", ".jpg", cacheDir)

    private fun takePicture() {
        val file = newImageFile()
        photoFile = file
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // The FileProvider authority is the package name plus ".provider" and must match a
        // provider declared with that authority.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.provider", file))
        // Lets the camera app write into the provided file.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, Constants.TAKE_PICTURE)
    }

    /** The new picture goes into workingItem at once; the caller refreshes its slots on RESULT_OK. */
    private fun setImage(path: String) {
        url = path
        // For imageNumber 2 this writes image_url_2.
        workingItem["image_url_$imageNumber"] = path
        showImage()
        // Once set, OK stays the result even if the user later leaves without further changes.
        setResult(Activity.RESULT_OK)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // firstOrNull covers an empty grantResults, which Android returns when the request is
        // interrupted; a denial does nothing.
        if (requestCode == Constants.PERMISSION_CAMERA && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) takePicture()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks, shots and searches leave the image unchanged.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            Constants.WEB_IMAGE_SEARCH -> data?.getStringExtra("image_url")?.let { setImage(it) }
            // Uses the file prepared in takePicture, since the camera result carries no data.
            Constants.TAKE_PICTURE -> photoFile?.let { setImage(it.absolutePath) }
            Constants.IMAGE_PICKER -> data?.data?.let { uri ->
                val file = newImageFile()
                // Copies the picked content into a local temp file, so workingItem holds a file
                // path rather than a content URI.
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                setImage(file.absolutePath)
            }
        }
    }
}
