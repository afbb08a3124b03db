/*
 * Opens the achievements screen. It parses the bundled achievements.json asset with Jackson into a
 * list of string-keyed maps, wraps each map in an Achievement, and gives the list to a vertical
 * RecyclerView through AchievementRecyclerAdapter.
 */
package com.elnedex.icollecteverything.achievements

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.BaseActivity

class AchievementDisplayActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_achievement_display)
        setupToolbar(R.id.tb_achievement_display, "Achievements")

        // The asset must be a top-level JSON array of objects. The TypeReference keeps the full
        // generic type, so Jackson reads each element as a Map.
        val json = applicationContext.assets.open("achievements.json")
        val achievements = ObjectMapper().readValue(
            json.reader(),
            object : TypeReference<List<Map<String, Any>>>() {})
        // All parsing and drawable building happens here, once, so binding a row only reads values
        // that are already computed.
        val achievementList = achievements.map { Achievement(it) }

        findViewById<RecyclerView>(R.id.rv_achievement_display).apply {
            layoutManager = LinearLayoutManager(this@AchievementDisplayActivity)
            adapter = AchievementRecyclerAdapter(achievementList)
        }
    }
}
