/*
 * Lets the user search the web for images matching the working item's title, shows the hits in a
 * three-column grid, and returns the tapped URL to the caller under "image_url" with RESULT_OK.
 * The grid adapter and doSearch share the imageUrls list. A submitted query runs doSearch on an IO
 * coroutine, and doSearch replaces that list's contents on the main thread. Only then is the
 * adapter notified. Setting the query at the end of onCreate submits it at once, so a search
 * starts as soon as the screen opens.
 */
package com.elnedex.icollecteverything.infoeditviews.editimage

import android.content.Intent
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SearchView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate
import com.elnedex.icollecteverything.helper.workingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebImageSearchActivity() : BaseActivity() {

    /**
     * The adapter keeps this same list object, so it must be changed in place and only on the main
     * thread, never reassigned.
     */
    private val imageUrls = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_web_image_search)

        setupToolbar(R.id.tb_web_search, "Image Search")

        findViewById<RecyclerView>(R.id.rv_image_search).apply {
            layoutManager = GridLayoutManager(this@WebImageSearchActivity, 3)
            // Passes the list itself rather than a snapshot, so later clear/addAll calls show up
            // after notifyDataSetChanged.
            adapter = WebImageSearchAdapter(imageUrls,
                object: WebImageSearchListener {
                    override fun imageSelected(url: String) {
                        val output = Intent()
                        output.putExtra("image_url", url)
                        setResult(RESULT_OK, output)
                        // Closing here delivers the result to whoever started this activity.
                        finish() }
                })
        }

        findViewById<SearchView>(R.id.sv_image_search).setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {

                findViewById<SearchView>(R.id.sv_image_search).clearFocus()

                // The network call runs on IO, and each view change switches to Main.
                CoroutineScope(Dispatchers.IO).launch {
                    withContext(Dispatchers.Main) {
                        findViewById<ProgressBar>(R.id.pb_image_search).visibility = View.VISIBLE
                    }

                    // A null query is sent as an empty string rather than skipped.
                    doSearch(query ?: "")

                    withContext(Dispatchers.Main) {
                        findViewById<ProgressBar>(R.id.pb_image_search).visibility = View.GONE
                        // Runs only after doSearch has finished swapping the list on Main, so the
                        // grid redraws with the new results.
                        findViewById<RecyclerView>(R.id.rv_image_search).adapter!!.notifyDataSetChanged()
                    }
                }

                // Returning true tells SearchView the submit was handled here.
                return true
            }

            // Typing does not search; results change only on submit.
            override fun onQueryTextChange(newText: String?): Boolean { return false }
        })

        findViewById<SearchView>(R.id.sv_image_search).isIconified = false
        // The true argument submits right away, so onQueryTextSubmit fires with the item's title.
        findViewById<SearchView>(R.id.sv_image_search).setQuery(workingItem["title"].asString(), true)
    }

    suspend fun doSearch(query: String) {
        // Replaced as a whole once the request returns, so a non-PASS response leaves the grid
        // empty rather than showing the last results.
        val found = mutableListOf<String>()

        val postdata = mutableMapOf(
            "q" to query
        )

        val resultMap = Network.callServer(
            "https://www.collector-app.example/mobile/api-google-ebay-search/search-google-images.php",
            postdata) as Map<*, *>

        // The value is compared by its string form, so any non-"PASS" value, including a missing
        // one, leaves found empty.
        if ("${resultMap["result"]}" == "PASS") {
            (resultMap["images_results"].asMapList() as List<Map<*, *>>).forEach {
                "${it["original"].asString()}".let { url ->
                    // Only keep non-empty, well-formed URLs
                    if (url != "" && Patterns.WEB_URL.matcher(url).matches()) {
                        found.add(url)
                    }
                }
            }
        }

        withContext(Dispatchers.Main) {
            // Clearing and refilling on Main keeps the list from changing while the RecyclerView
            // reads it.
            imageUrls.clear()
            imageUrls.addAll(found)
        }
    }

    class WebImageSearchAdapter(
        var items: List<String>,
        val listener: WebImageSearchListener): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ImageViewHolder(parent.inflate(R.layout.item_image_search, false))
        }

        override fun getItemCount(): Int {return items.size }

        /**
         * The cast holds because onCreateViewHolder only ever creates ImageViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ImageViewHolder).bind(items[position])
        }

        /**
         * The class is inner so bind can reach the adapter's listener.
         */
        inner class ImageViewHolder(view: View): RecyclerView.ViewHolder(view) {
            var imageView: ImageView = view.findViewById(R.id.iv_image_search)

            fun bind(imageUrl: String) {
                // The listener is set again on every bind because recycled holders move to new
                // URLs.
                itemView.setOnClickListener {
                    listener.imageSelected(imageUrl)
                }

                Glide.with(itemView.context)
                    .load(imageUrl)
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView)
            }
        }
    }
}
