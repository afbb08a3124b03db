/*
 * Lists every configuration whose table_prefix is not "custom" as a checkbox row. Clicking a row
 * moves its display name into or out of the hidden switch items. The activity keeps its own
 * mutable copy of that list, and the adapter only reports clicks, so every change is made on the
 * copy and then written back to Config.
 */
package com.elnedex.icollecteverything.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.addDivider
import com.elnedex.icollecteverything.helper.asString

class SwitchTabSettingsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_switch_tab_settings)
        setupToolbar(R.id.tb_edit_switch_tab, getString(R.string.toolbar_edit_switch_tab))

        // Rows are sorted by display name, so their order does not follow the order in
        // Config.allConfigs.
        val tableNames = Config.allConfigs.filter { it["table_prefix"].asString() != "custom" }
            .map { it["display_name"].asString() }.sorted()
        // toMutableList makes a copy. The copy is edited in place and assigned whole to Config
        // after every click.
        val hiddenSwitchItems = Config.hiddenSwitchItems.toMutableList()
        findViewById<RecyclerView>(R.id.rv_switch_tab_settings).apply {
            addDivider()
            layoutManager = LinearLayoutManager(this@SwitchTabSettingsActivity)
            adapter = SwitchTabSettingsAdapter(tableNames, object: SwitchTabSettingsTouchListener {
                override fun itemSelected(name: String) { // Single click on a row
                    // Each click toggles the name, so a name clicked twice ends where it started.
                    if (hiddenSwitchItems.contains(name)) {
                        hiddenSwitchItems.remove(name)
                    } else {
                        hiddenSwitchItems.add(name)
                    }
                    Config.hiddenSwitchItems = hiddenSwitchItems
                }
            })
        }
    }
}
