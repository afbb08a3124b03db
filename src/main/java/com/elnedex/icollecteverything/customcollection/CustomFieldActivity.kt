/*
 * Keeps one FieldItem that every row edits in place: the name row writes through nameChanged on
 * each keystroke, and the type and style rows hand the field to a picker whose result
 * onActivityResult writes back before redrawing the list. The row count follows the viewType, so
 * choosing a date type adds the style row and any other type removes it. Save checks the name,
 * then the type, before returning the field.
 */
package com.elnedex.icollecteverything.customcollection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.databinding.ActivityCustomFieldBinding
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Constants
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Helper
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString
import com.elnedex.icollecteverything.helper.inflate

/**
 * Edits one custom field: its name, its type (FieldTypeActivity) and, for dates, its style
 * (FieldValuesActivity). Started with the field under "field" to edit it, or without to add one;
 * Save returns the field under "field" with RESULT_OK.
 */
class CustomFieldActivity : BaseActivity(), TouchListener {

    /**
     * Empty for a new field, replaced by the passed field when editing; every row reads and writes
     * it.
     */
    var fieldItem: FieldItem = FieldItem()
    private lateinit var binding: ActivityCustomFieldBinding
    // Date style names from FieldValuesActivity and the views they stand for.
    private val dateStyles = mapOf("Full" to "datepicker", "Month and Year" to "datepickermonthyear", "Year" to "datepickeryear")
    /**
     * Display name by view from the asset; if two entries share a view, the later one wins.
     */
    private var typeNames: Map<String, String> = mapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCustomFieldBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val editing = intent.hasExtra("field")
        if (editing) fieldItem = intent.getSerializableExtra("field") as FieldItem
        setupToolbar(R.id.tb_edit_custom_field, if (editing) "Edit Field" else "Add Field")

        // Type names by view, from the same asset FieldTypeActivity lists.
        typeNames = ObjectMapper().readValue(assets.open("custom_field_types.json"),
            object : TypeReference<List<Map<String, Any>>>() {}).associate { it["view"].asString() to it["name"].asString() }

        binding.rvEditCustomField.layoutManager = LinearLayoutManager(this)
        binding.rvEditCustomField.addDivider()
        // Set after typeNames is filled, so the first bind already shows the type name.
        binding.rvEditCustomField.adapter = CustomFieldAdapter(this)
    }

    /**
     * The three date viewTypes share one type entry, so each is looked up as datepicker:
     * datepickeryear shows the name listed for datepicker. An unknown view gives an empty string,
     * which the row shows as Choose.
     */
    private fun typeName(): String =
        typeNames[if (fieldItem.viewType in dateStyles.values) "datepicker" else fieldItem.viewType] ?: ""

    /**
     * Reverse lookup in dateStyles: datepickermonthyear gives Month and Year, and any non-date
     * viewType gives an empty string, hiding the style row.
     */
    private fun styleName(): String = dateStyles.entries.firstOrNull { it.value == fieldItem.viewType }?.key ?: ""

    override fun nameChanged(name: String) {
        fieldItem.fieldName = name
    }

    override fun typeSelected() {
        val intent = Intent(this, FieldTypeActivity::class.java)
        intent.putExtra("field", fieldItem)
        startActivityForResult(intent, Constants.SELECT_FIELD_TYPE)
    }

    override fun styleSelected() {
        val intent = Intent(this, FieldValuesActivity::class.java)
        intent.putExtra("field", fieldItem)
        startActivityForResult(intent, Constants.SELECT_FIELD_STYLE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker, or one with no result intent, leaves the field unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            Constants.SELECT_FIELD_TYPE -> {
                val type = data.getSerializableExtra("data") as CustomFieldType
                // A type whose default style is a dateStyles key gets that style's view, so
                // default style Year gives datepickeryear; a type whose default style is empty or
                // unknown keeps its own view.
                fieldItem.viewType = dateStyles[type.defaultStyle] ?: type.view
                // A type with its own column (Loaned To) keeps its values there.
                if (type.columnName.isNotEmpty()) fieldItem.columnName = type.columnName
            }
            // A style name not in dateStyles keeps the current viewType.
            Constants.SELECT_FIELD_STYLE -> fieldItem.viewType = dateStyles[data.getStringExtra("data")] ?: fieldItem.viewType
        }
        // A full redraw, since switching between date and non-date types changes the row count.
        binding.rvEditCustomField.adapter?.notifyDataSetChanged()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.info_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // With both missing only the name alert shows; the field is returned only when both are
        // set.
        if (item.itemId == R.id.save) {
            when {
                fieldItem.fieldName.isBlank() -> Helper.showSimpleAlert("Name", "Enter a name for the field.", this)
                fieldItem.viewType.isBlank() -> Helper.showSimpleAlert("Type", "Choose a type for the field.", this)
                else -> {
                    setResult(Activity.RESULT_OK, Intent().putExtra("field", fieldItem))
                    finish()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /** Rows: the name, the type and, for dates only, the style. */
    inner class CustomFieldAdapter(val listener: TouchListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount() = if (styleName().isEmpty()) 2 else 3

        /**
         * Layout ids serve as view types, so onCreateViewHolder inflates the view type directly
         * and the type and style rows share a layout.
         */
        override fun getItemViewType(position: Int) =
            if (position == 0) R.layout.item_edit_text else R.layout.item_right_detail

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            if (viewType == R.layout.item_edit_text) NameViewHolder(parent.inflate(viewType, false))
            else DetailViewHolder(parent.inflate(viewType, false))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (position) {
                0 -> (holder as NameViewHolder).bind()
                1 -> (holder as DetailViewHolder).bind("Type", typeName()) { listener.typeSelected() }
                else -> (holder as DetailViewHolder).bind("Style", styleName()) { listener.styleSelected() }
            }
        }

        inner class NameViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val editText: EditText = view.findViewById(R.id.edittext)

            /**
             * The watcher is attached once per holder, not per bind, so rebinding never stacks
             * listeners.
             */
            init {
                editText.hint = "Field Name"
                editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {}
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        listener.nameChanged(s.toString())
                    }
                })
            }

            fun bind() {
                // setText fires the watcher, so the text is replaced only when it differs; a
                // redraw while typing then leaves the box alone.
                if (editText.text.toString() != fieldItem.fieldName) editText.setText(fieldItem.fieldName)
            }
        }

        inner class DetailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            private val titleView: TextView = view.findViewById(R.id.tv_title_item_right_detail)
            private val detailView: TextView = view.findViewById(R.id.tv_detail_item_right_detail)

            fun bind(title: String, detail: String, onClick: () -> Unit) {
                titleView.text = title
                detailView.text = detail.ifEmpty { "Choose" }
                // Replaced on each bind so a reused holder runs the action for its current row.
                itemView.setOnClickListener { onClick() }
            }
        }
    }
}
