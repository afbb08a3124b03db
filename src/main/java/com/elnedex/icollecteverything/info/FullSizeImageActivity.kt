/*
 * Shows the image from the intent's "url" extra at full size and offers a menu whose selection
 * reports that image. The report runs in a Main-thread coroutine behind a loading dialog, and only
 * when Network.onlineCheck says the device is online.
 */
package com.elnedex.icollecteverything.info

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.ImageView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Item
import com.elnedex.icollecteverything.helper.LoadingDialog
import com.elnedex.icollecteverything.helper.Network

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FullSizeImageActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full_size_image)

        setupToolbar(R.id.tb_full_size_image)

        // A missing extra falls back to an empty string rather than null.
        val imageUrl = intent.getStringExtra("url") ?: ""
        Config.glideLoadImage(imageUrl,this).into(findViewById<ImageView>(R.id.fullSizeImageView))

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.full_size_image_menu,menu)
        return true
    }

    /**
     * The item id is not checked, so every item routed here starts the report.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Disabling the item blocks repeat reports until the coroutine finishes and waits 500 ms.
        item.isEnabled = false
        val dialog = LoadingDialog(this)
        dialog.showLoadingDialog("")
        CoroutineScope(Dispatchers.Main).launch {
            val isOnline = Network.onlineCheck(this@FullSizeImageActivity)
            if (isOnline) {
                val imageUrl = intent.getStringExtra("url") ?: ""
                Item.reportImage(imageUrl, this@FullSizeImageActivity)
            }
            dialog.dismissDialog()
            delay(500L)
            item.isEnabled = true
        }

        // Returns right away, while the coroutine keeps running after this result is given.
        return super.onOptionsItemSelected(item)
    }
}
