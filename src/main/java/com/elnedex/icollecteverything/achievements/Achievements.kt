/*
 * Awards achievements by keeping earned flags in the Paper book "achievements", syncing them with
 * the server, and announcing new ones in a notification banner. showAchievementBanner looks the
 * name up in the bundled achievements.json asset and returns early for a blank id or an already
 * earned name. Otherwise it starts a background server save and fills and shows the banner. The
 * local flag is written only after the server answers SAVED, so achievementAlreadyEarned stays
 * false until that reply arrives. The server fetches refresh totalItems and the local flags, and
 * the prorated methods award thresholds that were passed earlier.
 */
package com.elnedex.icollecteverything.achievements

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.material.color.MaterialColors
import com.elnedex.icollecteverything.R
import com.elnedex.icollecteverything.helper.CollectionData
import com.elnedex.icollecteverything.helper.Config
import com.elnedex.icollecteverything.helper.Network
import com.elnedex.icollecteverything.helper.User
import com.elnedex.icollecteverything.helper.asInt
import com.elnedex.icollecteverything.helper.asMapList
import com.elnedex.icollecteverything.helper.asString
import com.shasin.notificationbanner.Banner
import io.paperdb.Paper
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object Achievements {
    /**
     * Set only from the server count in getTotalItemsCountFromServer and read by
     * getSavedItemsAchievement and the prorated total checks.
     */
    var totalItems = 0

    fun showAchievementBanner(name: String, activity: Activity) {
        val achievement = getAchievement(name, activity)

        // Returns with no banner and no save when the looked-up id is blank or the name is already
        // flagged as earned.
        if (achievement.id.isBlank() || achievementAlreadyEarned(name)) return

        // Runs the server save off the main thread, while the banner is built and shown without
        // waiting for it.
        CoroutineScope(Dispatchers.IO).launch {
            saveAchievement(name)
        }

        val windowContent = activity.findViewById<View>(android.R.id.content) as? ViewGroup
        // The banner is attached to the first child of the window's content view.
        val rootView: View? = windowContent?.getChildAt(0)
        // The getInstance calls below read the banner created here, so make must run before them.
        Banner.make(rootView, activity, Banner.BOTTOM, R.layout.item_achievement_alert)

        // Each colour falls back to white when the theme does not define the attribute.
        val separatorColor = MaterialColors.getColor(activity, R.attr.separatorColor, Color.WHITE)
        val primaryColor = MaterialColors.getColor(activity, R.attr.primaryTextColor, Color.WHITE)
        val secondaryColor = MaterialColors.getColor(activity, R.attr.secondaryTextColor, Color.WHITE)

        val bannerTitle = Banner.getInstance().getBannerView().findViewById<TextView>(R.id.tv_title_achiev_alert)
        bannerTitle.setText(achievement.title)
        bannerTitle.setTextColor(primaryColor)

        val bannerText =
            Banner.getInstance().getBannerView().findViewById<TextView>(R.id.tv_description_achiev_alert)
        bannerText.setText(achievement.description)
        bannerText.setTextColor(secondaryColor)

        val imageIdentifier = "@drawable/" + achievement.image
        val bannerIcon = Banner.getInstance().getBannerView().findViewById<ImageView>(R.id.iv_icon_achiev_alert)
        // getIdentifier returns 0 when no drawable has that name.
        val imageResourceId = activity.resources
            .getIdentifier(imageIdentifier, null, activity.packageName)
        bannerIcon.setImageResource(imageResourceId)

        val bannerBackground = Banner.getInstance().getBannerView().findViewById<LinearLayout>(R.id.ll_achiev_alert)
        bannerBackground.background = achievement.background
        bannerBackground.setBackgroundColor(separatorColor)
        // Tapping the banner opens the achievements screen and dismisses the banner.
        bannerBackground.setOnClickListener {
            val intent = Intent(activity, AchievementDisplayActivity::class.java)
            activity.startActivity(intent)
            Banner.getInstance().dismissBanner()
        }

        Banner.getInstance().setDuration(5000)
        Banner.getInstance().show()
    }

    /**
     * Reads and parses the whole asset on every call and takes the first entry whose id equals
     * name. A missing name gives an Achievement built from an empty map.
     */
    private fun getAchievement(name: String, context: Context): Achievement {
        val achievementsJson = context.assets.open("achievements.json")
        val objectMapper = ObjectMapper()
        val achievements = objectMapper.readValue(
            InputStreamReader(achievementsJson, Charsets.UTF_8),
            object : TypeReference<List<Map<String, Any>>>() {}
        )
        return Achievement(achievements.find { it["id"].asString() == name } ?: mapOf())
    }

    /**
     * Matches exact counts only. For example, 25 gives "saved_25_items" but 26 gives "", so
     * callers must check at the moment the count reaches a threshold.
     */
    fun getSavedItemsAchievement() = when (totalItems) {
        10 -> "saved_10_items"
        25 -> "saved_25_items"
        100 -> "saved_100_items"
        250 -> "saved_250_items"
        500 -> "saved_500_items"
        750 -> "saved_750_items"
        1000 -> "saved_1000_items"
        else -> ""
    }

    /**
     * Returns the name only when the wishlist count is exactly 5.
     */
    fun getSavedWishlistItemsAchievement() =
        if (CollectionData.wishlistCount == 5) "saved_5_wishlist_items" else ""

    /**
     * Records each settings screen as viewed. When all five keys read true, it shows
     * explore_settings. Once that achievement is earned, nothing more is recorded.
     */
    fun setSettingsItemViewed(item: String, activity: Activity) {
        if (achievementAlreadyEarned("explore_settings")) return
        Paper.book("settings_items_viewed").write(item, true)

        val itemsViewed = listOf(
            "main_cell_display_viewed", "data_fields_viewed",
            "title_format_viewed", "default_field_data_viewed", "themes_viewed"
        )

        val allViewed = itemsViewed.all {
            Paper.book("settings_items_viewed").read(it, false)
        }

        if (allViewed) showAchievementBanner("explore_settings", activity)
    }

    /**
     * Persisted in the default Paper book and false until it is first set.
     */
    var facebookShared: Boolean
        get() = Paper.book().read("facebook_shared", false)
        set(value) {
            Paper.book().write("facebook_shared", value)
        }

    var twitterShared: Boolean
        get() = Paper.book().read("twitter_shared", false)
        set(value) {
            Paper.book().write("twitter_shared", value)
        }

    fun showSocialAchievement(name: String, activity: Activity) {
        showAchievementBanner(name, activity)

        // Runs on Main because the banner touches views. The 6000 ms wait outlasts the first
        // banner's 5000 ms display and gives the background save time to write its local flag
        // before the check.
        CoroutineScope(Dispatchers.Main).launch {
            delay(6000)
            if (completedAllSocialAchievements())
                showAchievementBanner("completed_all_social", activity)
        }
    }

    /**
     * True only if all four social achievements are flagged locally.
     */
    private fun completedAllSocialAchievements(): Boolean {
        var completedAll = true

        listOf("liked_on_facebook", "shared_on_facebook", "followed_on_twitter", "tweeted").forEach {
            if (!achievementAlreadyEarned(it)) completedAll = false
        }

        return completedAll
    }

    /**
     * Leaves totalItems unchanged unless the server reports PASSED, then awards any count
     * thresholds already reached.
     */
    suspend fun getTotalItemsCountFromServer() {
        val url = "https://backend.hobby-vault.example/mobile/achievements_collection_count.php"
        val map = mutableMapOf("user_id" to User.user_id)

        val result = Network.callServer(url, map)

        if (result["result"].asString() != "PASSED") return

        totalItems = result["count"].asInt()

        saveProratedTotalItemAchievements()
    }

    /**
     * Adds the server's achievements to the local flags and skips blank names. Local flags absent
     * from the server list are left as they are.
     */
    suspend fun getEarnedAchievementsFromServer() {
        val url = "https://backend.hobby-vault.example/mobile/achievements_get.php"
        val map = mutableMapOf("user_id" to User.user_id)

        val result = Network.callServer(url, map)

        if (result["result"].asString() != "PASSED") return

        val achievements = result["achievements"].asMapList().map { it["achievement"].asString() }
            .toMutableList()
        achievements.removeIf { it.isBlank() }

        achievements.forEach {
            if (!achievementAlreadyEarned(it)) Paper.book("achievements").write(it, true)
        }
    }

    /**
     * Only a SAVED reply marks the achievement earned locally. Any other reply leaves it unearned,
     * so a later call can try again.
     */
    private suspend fun saveAchievement(name: String) {
        val url = "https://backend.hobby-vault.example/mobile/achievements_insert.php"
        val map = mutableMapOf(
            "user_id" to User.user_id,
            "achievement" to name,
            "app" to Config.configType
        )

        val result = Network.callServer(url, map)

        if (result["result"].asString() == "SAVED") {
            Paper.book("achievements").write(name, true)
        }
    }

    /**
     * Writes the prorated marker whenever the count is at least 5, whether or not the save
     * succeeded. No banner is shown.
     */
    suspend fun saveProratedWishlistItemsAchievement() {
        if (CollectionData.wishlistCount >= 5) {
            saveAchievement("saved_5_wishlist_items")
            Paper.book("achievements").write("saved_prorated_wishlist_achievement", true)
        }
    }

    /**
     * Saves each passed threshold in order, one awaited call at a time, without banners. For
     * example, totalItems 300 saves 10, 25, 100 and 250 if those are not yet earned, and skips 500
     * and above.
     */
    private suspend fun saveProratedTotalItemAchievements() {
        if (totalItems >= 10 && !achievementAlreadyEarned("saved_10_items")) {
            saveAchievement("saved_10_items")
        }

        if (totalItems >= 25 && !achievementAlreadyEarned("saved_25_items")) {
            saveAchievement("saved_25_items")
        }

        if (totalItems >= 100 && !achievementAlreadyEarned("saved_100_items")) {
            saveAchievement("saved_100_items")
        }

        if (totalItems >= 250 && !achievementAlreadyEarned("saved_250_items")) {
            saveAchievement("saved_250_items")
        }

        if (totalItems >= 500 && !achievementAlreadyEarned("saved_500_items")) {
            saveAchievement("saved_500_items")
        }

        if (totalItems >= 750 && !achievementAlreadyEarned("saved_750_items")) {
            saveAchievement("saved_750_items")
        }

        if (totalItems >= 1000 && !achievementAlreadyEarned("saved_1000_items")) {
            saveAchievement("saved_1000_items")
        }
    }

    /**
     * An unknown name reads as not earned.
     */
    fun achievementAlreadyEarned(name: String): Boolean =
        Paper.book("achievements").read(name, false)
}
