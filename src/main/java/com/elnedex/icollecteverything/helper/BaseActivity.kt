/*
 * Base activity that applies the saved theme, locks the screen to portrait, initialises the
 * network configuration and sets up a shared toolbar. onCreate records the theme name in effect.
 * onResume recreates the activity when Config.currentTheme has changed since then, so a theme
 * chosen elsewhere takes effect on return.
 */
package com.elnedex.icollecteverything.helper

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.elnedex.icollecteverything.R
import com.kknirmale.networkhandler.config.NetworkConfig

import io.paperdb.Paper

@SuppressLint("Registered")
open class BaseActivity : AppCompatActivity() {

    private var activityTheme = "Red"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Init Paper in order to retrieve the saved theme.
        Paper.init(this)

        activityTheme = Config.currentTheme
        // setTheme must run before super.onCreate so that views created during creation use the
        // chosen theme.
        setTheme(Config.themeId)
        super.onCreate(savedInstanceState)

        NetworkConfig.initNetworkConfig(this)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onResume() {
        super.onResume()
        if (activityTheme != Config.currentTheme)
            recreate()
    }

    /**
     * The built-in title is hidden, and the text goes into tb_global_title instead, so every
     * layout using this needs a TextView with that id.
     */
    fun setupToolbar(toolbarId: Int, title: String = "") {
        setSupportActionBar(findViewById<View>(toolbarId) as Toolbar)
        supportActionBar?.let {
            it.setDisplayShowTitleEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)

            findViewById<TextView>(R.id.tb_global_title).text = title
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves the same as the back button.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun setActionBarTitle(title: String) {
        // Without an action bar the title is not set, which avoids looking up tb_global_title in
        // layouts without a toolbar.
        if (supportActionBar != null) {
            findViewById<TextView>(R.id.tb_global_title).text = title
        }
    }
}
