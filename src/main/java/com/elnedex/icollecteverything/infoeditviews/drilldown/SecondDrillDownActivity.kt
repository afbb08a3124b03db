/*
 * Fetches the languages for the field from the server on an IO coroutine and fills the list on
 * Main. Picking a language opens ThirdDrillDownActivity with the field and that language. Whatever
 * result comes back is passed up and this screen finishes, so FirstDrillDownActivity receives
 * ThirdDrillDownActivity's outcome and reloads its rows.
 */
package com.elnedex.icollecteverything.infoeditviews.drilldown

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.infoeditviews.SingleItemSearchRecyclerAdapter
import com.elnedex.icollecteverything.infoeditviews.SingleItemSearchTouchListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The languages the server lists for the field's sub_table; picking one opens its formats
 * (ThirdDrillDownActivity, extra "selected_item") and passes that screen's result back.
 */
class SecondDrillDownActivity : BaseActivity() {

    var fieldItem = FieldItem()
    /**
     * Shared with the adapter and empty until the server answers, so the list shows no rows until
     * then.
     */
    private val languages = mutableListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_second_drill_down)
        fieldItem = intent.extras?.getSerializable("fieldItem") as FieldItem
        setupToolbar(R.id.tb_second_drill_down, fieldItem.fieldName)

        val rv = findViewById<RecyclerView>(R.id.secondDrillDownRecyclerView)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = SingleItemSearchRecyclerAdapter(languages, object : SingleItemSearchTouchListener {
            override fun itemSelected(position: Int) {
                val intent = Intent(this@SecondDrillDownActivity, ThirdDrillDownActivity::class.java)
                intent.putExtra("fieldItem", fieldItem)
                intent.putExtra("selected_item", languages[position])
                startActivityForResult(intent, Constants.AUDIO_RESULT)
            }

            override fun itemLongTouch(position: Int) {}
        })
        rv.addDivider()

        // The network call runs off the main thread. Its scope is separate from the activity's
        // lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            // The parameters come from the config type and the field's sub_table, relationship and
            // column name.
            val params = mutableMapOf<String, Any?>(
                "table_prefix" to Config.configType,
                "sub_table" to fieldItem.subTable,
                "relationship" to fieldItem.relationship,
                "column_name" to fieldItem.columnName,
                "query" to "")
            val response = Network.callServer("https://www.itemvault.example/mobile/get_large_data_search.php", params)
            // The list and the adapter are changed only on the main thread.
            withContext(Dispatchers.Main) {
                // Any result other than "PASS" leaves the list empty with no message.
                if (response["result"].asString() == "PASS") {
                    // From each returned map, the value under the field's column name becomes a
                    // row.
                    languages.addAll(response["items"].asMapList().map { it[fieldItem.columnName].asString() })
                    rv.adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result code, including cancel, is forwarded before finishing, so the caller sees
        // exactly what ThirdDrillDownActivity returned.
        setResult(resultCode)
        finish()
    }
}
