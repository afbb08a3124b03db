/*
 * Shows two switches bound to Config.theSetting and Config.aSetting, writes each change to Config
 * at once and records that something changed. On back, if anything changed, it shows a loading
 * dialog and runs updateSortValues on the IO dispatcher. It then reapplies the filters on the main
 * thread, sets RESULT_OK and only then closes. With no change it closes at once and sets no
 * result.
 */
package com.elnedex.icollecteverything.settings

import android.app.Activity
import android.os.Bundle
import com.google.android.material.switchmaterial.SwitchMaterial
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TitleFormatActivity : BaseActivity() {

    /**
     * Once either switch fires, this stays true, even if the switch is flipped back. So restoring
     * the old value still triggers the rebuild.
     */
    private var settingChanged = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_title_format)
        setupToolbar(R.id.tb_title_format, getString(R.string.toolbar_title_format))
        Achievements.setSettingsItemViewed("title_format_viewed", this)

        // The stored states are set before the listeners are attached, so loading them does not
        // count as a change.
        findViewById<SwitchMaterial>(R.id.theSwitch).isChecked = Config.theSetting
        findViewById<SwitchMaterial>(R.id.aSwitch).isChecked = Config.aSetting

        findViewById<SwitchMaterial>(R.id.theSwitch).setOnCheckedChangeListener { _, b ->
            Config.theSetting = b
            settingChanged = true
        }
        findViewById<SwitchMaterial>(R.id.aSwitch).setOnCheckedChangeListener { _, b ->
            Config.aSetting = b
            settingChanged = true
        }
    }

    override fun onBackPressed() {
        CoroutineScope(Dispatchers.Main).launch {
            if (settingChanged) {
                val dialog = LoadingDialog(this@TitleFormatActivity)
                dialog.showLoadingDialog("Applying Changes...")
                // The stored title keys are worked out again before the list is rebuilt.
                withContext(Dispatchers.IO) { CollectionData.updateSortValues(this@TitleFormatActivity) }
                CollectionData.applyFilters(CollectionData.isWishlist, this@TitleFormatActivity)
                // This runs before super.onBackPressed, which is inside the coroutine, so the
                // result is set before the activity closes.
                setResult(Activity.RESULT_OK)
                dialog.dismissDialog()
            }
            super.onBackPressed()
        }
    }
}
