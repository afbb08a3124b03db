/*
 * Shows a list of custom field types read from the bundled asset custom_field_types.json and
 * returns the one the user picks to the activity that started it. onCreate parses the asset into a
 * list of maps and turns each image name into a drawable id. It wraps each entry in
 * CustomFieldType and hands the list to the nested adapter. A row tap reaches the listener, which
 * sets RESULT_OK with the chosen item under "data" and finishes.
 */
package com.elnedex.icollecteverything.customcollection

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate
import kotlinx.android.synthetic.main.activity_field_type.*
import java.io.InputStreamReader

class FieldTypeActivity : BaseActivity() {

    var fieldItem: FieldItem = FieldItem()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_field_type)
        setupToolbar(R.id.tb_field_type, "Field Types")

        // The caller must pass a FieldItem under "field"; if it is missing or of another type,
        // this cast throws.
        fieldItem = intent.getSerializableExtra("field") as FieldItem

        val jsonObject = applicationContext.assets.open("custom_field_types.json")

        val mapper = ObjectMapper()
        // The anonymous TypeReference keeps the generic type, so the asset must be a top-level
        // JSON array of objects, each read as a String-keyed map.
        val types = mapper.readValue<List<Map<String, Any>>>(InputStreamReader(jsonObject, Charsets.UTF_8),
            object : TypeReference<List<Map<String, Any>>>(){}
        ).map {
            // getIdentifier looks the name up among this package's drawables and returns 0 when no
            // drawable has that name.
            val resId = resources.getIdentifier(it["image"].asString(), "drawable", packageName)
            CustomFieldType(it, resId)
        }

        rvFieldType.layoutManager = LinearLayoutManager(this)
        rvFieldType.addDivider()
        rvFieldType.adapter = FieldTypeAdapter(types, object : FieldTypeTouchListener {
            override fun itemSelected(item: CustomFieldType) {
                val intent = Intent()
                // This compiles only because CustomFieldType fits a Serializable or Parcelable
                // putExtra overload, and the caller reads it back under the key "data".
                intent.putExtra("data", item)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    /**
     * Inside this activity the name resolves to this nested class, not to the top-level String
     * adapter of the same name.
     */
    class FieldTypeAdapter(val items: List<CustomFieldType>, val listener: FieldTypeTouchListener):
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return ViewHolder(parent.inflate(R.layout.item_field_type, false))
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * The cast holds because onCreateViewHolder only ever builds this ViewHolder.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder as ViewHolder).bind(items[position], listener)
        }

        class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
            private val imageView = itemView.findViewById<ImageView>(R.id.ivTypeIcon)
            private val textView = itemView.findViewById<TextView>(R.id.tvTypeDesc)
            fun bind(item: CustomFieldType, listener: FieldTypeTouchListener) {
                imageView.setImageResource(item.image)
                val name = item.name
                val spannable = SpannableString(name + item.description)
                // Name and description are joined into one string, and only the name's span is
                // bolded; a name of length 4 bolds characters 0 to 3.
                spannable.setSpan(StyleSpan(Typeface.BOLD), 0, name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                textView.text = spannable
                itemView.setOnClickListener { listener.itemSelected(item) }
            }
        }
    }
}
