/*
 * Lets the user pick the collection layout from a fixed list of three names. On a tap, the chosen
 * name is stored in Config.collectionLayout. The activity then finishes with RESULT_OK and a
 * "request" extra of Constants.COLLECTION_LAYOUT, so the caller can tell which setting changed.
 */
package com.elnedex.icollecteverything.menu

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityLayoutBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.addDivider

class LayoutActivity : BaseActivity() {

    private lateinit var binding: ActivityLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(R.id.tb_layout, getString(R.string.toolbar_layout))

        val list = listOf("Grid", "List", "Extended List")

        binding.layoutRecyclerView.addDivider()
        binding.layoutRecyclerView.layoutManager = LinearLayoutManager(this)
        binding.layoutRecyclerView.adapter = LayoutAdapter(list, object : LayoutTouchListener {
            override fun itemSelected(position: Int) {
                // The stored value is the display string itself, looked up by the tapped position;
                // for example, position 2 stores "Extended List" and position 0 stores "Grid".
                Config.collectionLayout = list[position]
                val intent = Intent()
                intent.putExtra("request", Constants.COLLECTION_LAYOUT)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }
}
