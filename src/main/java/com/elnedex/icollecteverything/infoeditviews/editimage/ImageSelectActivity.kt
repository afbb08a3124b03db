/*
 * Shows a two-column grid of an item's image slots, sends taps to editing and sends long presses
 * to deletion. A tap launches EditImageActivity with the slot's path and index. A confirmed delete
 * removes the file on disk and writes "delete" into workingItem under that slot's key. The adapter
 * reads workingItem on each bind, so notifyDataSetChanged refreshes the grid after a delete and
 * after an edit returns RESULT_OK. Leaving by back always reports RESULT_OK to the caller.
 */
package com.elnedex.icollecteverything.infoeditviews.editimage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.workingItem
import java.io.File

class ImageSelectActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_select)

        // setup toolbar
        setupToolbar(R.id.tb_image_select, getString(R.string.toolbar_image_select))

        // setup recyclerview
        val rv = findViewById<RecyclerView>(R.id.rv_select_image)
        rv.layoutManager = GridLayoutManager(this, 2)
        rv.adapter = ImageSelectRecyclerAdapter(object : ImageSelectListener {
            // When pick an image
            // Call EditImageActivity to edit the selected image
            override fun imageSelected(url: String, selectedIndex: Int) {
                val i = Intent(this@ImageSelectActivity, EditImageActivity::class.java)
                i.putExtra("url", url)
                i.putExtra("image_number", selectedIndex)
                // selectedIndex is the 0-based grid position (the first slot is 0) and is passed
                // on as "image_number"; the outcome comes back through onActivityResult.
                startActivityForResult(i, Constants.EDIT_IMAGE)
            }
            // To delete an image
            override fun imageLongClick(imageNumber: Int) {
                Helper.showDialog("", "Delete this image?", "Yes","No", this@ImageSelectActivity){confirmed->
                    if(confirmed){
                        // imageNumber is already the 1-based key suffix, so a long press on the
                        // third cell reads "image_url_3".
                        val urlString = workingItem["image_url_$imageNumber"].asString()
                        val file = File(urlString)
                        if(file.exists()){
                            file.delete()
                        }
                        workingItem.put("image_url_$imageNumber", "delete")
                        findViewById<RecyclerView>(R.id.rv_select_image).adapter!!.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as a cancelled edit, leaves the grid as it was.
        if(resultCode == Activity.RESULT_OK){
            findViewById<RecyclerView>(R.id.rv_select_image).adapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
