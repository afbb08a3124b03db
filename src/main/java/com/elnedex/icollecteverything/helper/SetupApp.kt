package com.elnedex.icollecteverything.helper

import android.content.Context
import com.elnedex.icollecteverything.achievements.Achievements

/**
 * Initialize app configuration and collection
 * @param forSwitch Whether this is for switching collections
 * @param context Android context
 */
suspend fun setupAppSteps(
    forSwitch: Boolean,
    context: Context,
) {
    // Server config, achievements and purchases load only on a fresh setup; a collection switch
    // reuses what is already loaded.
    if (!forSwitch) {
        Config.getAppConfig(context)
        Achievements.getTotalItemsCountFromServer()
        Achievements.getEarnedAchievementsFromServer()
        User.getPurchases()
    }
    val configNames = Config.allConfigs.map { it["display_name"].asString() }
    // Keep the current collection if it still exists; otherwise fall back to the first non-blank
    // config name.
    if (Config.displayName in configNames) {
        Config.setupCollection(context)
    } else if (configNames.any { it.isNotBlank() }) {
        Config.displayName = configNames.first { it.isNotBlank() }
        Config.setupCollection(context)
    } else {
        Helper.showErrorAlert("Error", "Config not found.", context)
    }
}
