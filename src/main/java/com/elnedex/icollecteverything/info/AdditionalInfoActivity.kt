/*
 * Shows one field's name and its detail text full screen, using the FieldItem passed in the
 * launching intent under the key "field" together with the shared workingItem.
 */
package com.elnedex.icollecteverything.info

import android.os.Bundle
import android.widget.TextView

import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.FieldItem
import com.elnedex.icollecteverything.helper.Format
import com.elnedex.icollecteverything.helper.workingItem

class AdditionalInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_additional_info)

        setupToolbar(R.id.tb_additional_info,"")

        // The non-null cast throws if the extra is missing or is not a FieldItem.
        val field = intent.extras?.getSerializable("field") as FieldItem
        findViewById<TextView>(R.id.tv_title_additional_info).text = field.fieldName
        findViewById<TextView>(R.id.tv_detail_additional_info).text = Format.detailLabelString(workingItem,field,true)

    }
}
