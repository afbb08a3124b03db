/*
 * Shows a fixed list of theme names as single-select rows and marks the themes screen as viewed
 * for achievements. A click stores the chosen name, applies the theme id that Config gives for it
 * and recreates the activity, so the new theme is drawn.
 */
package com.elnedex.icollecteverything.settings

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.achievements.Achievements
import com.elnedex.icollecteverything.helper.BaseActivity
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.addDivider

class ThemesActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_theme)
        setupToolbar(R.id.tb_themes, getString(R.string.toolbar_themes))
        Achievements.setSettingsItemViewed("themes_viewed", this)

        // These exact strings become Config.currentTheme, and ThemesAdapter checks the row whose
        // name equals it.
        val items = listOf("Red", "Orange", "Yellow",
                           "Green", "Blue", "Purple",
                           "Pink")
        findViewById<RecyclerView>(R.id.rv_theme).apply {
            addDivider()
            layoutManager = LinearLayoutManager(this@ThemesActivity)
            adapter = ThemesAdapter(items, object: ThemesTouchListener {
                override fun itemSelected(position: Int) { // Single click on a row
                    // currentTheme is set before themeId is read, so the id applied belongs to the
                    // new choice.
                    Config.currentTheme = items[position]
                    this@ThemesActivity.setTheme(Config.themeId)
                    this@ThemesActivity.recreate()
                }
            })
        }
    }
}
