/*
 * Holds the string keys for pro features as compile-time constants, which are inlined at each use
 * site.
 */
package com.elnedex.icollecteverything.pro

/**
 * Permission name constants for pro features.
 */
object ProConstants {
    /**
     * The only value with an underscore; the others are single lowercase words.
     */
    const val userPro = "user_pro"
    const val iconChangeTab = "iconchangetab"
    const val renameTypesTab = "renametypestab"
    const val colorWheelTheme = "colorwheeltheme"
    const val moreThemes = "morethemes"
    const val darkModeAny = "darkmodeany"
    const val moreImages = "moreimages"
    const val voting = "voting"
    const val desktopApps = "desktopapps"
    const val filterSaves = "filtersaves"
    const val achievement = "achievement"
    const val itemGraphs = "itemgraphs"
    const val bookshelf = "bookshelf"
    const val bulkDBAdd = "bulkdbadd"
    const val bulkEdit = "bulkedit"
    const val csvDesktop = "csvdesktop"
    const val adminData = "admindata"
    const val folderOrg = "folderorg"
    const val autoValues = "autovalues"
    const val exportImages = "exportimages"
    const val noAds = "noads"
    const val webEdit = "webedit"
    /**
     * The value is shorter than the constant's name, so matching on the string needs
     * "settingscloud".
     */
    const val allAppSettingsCloud = "settingscloud"
    const val futureVals = "futurevals"
    /**
     * Stored as the short key "pptotals" rather than a lowercased form of the constant's name.
     */
    const val purchasePriceTotals = "pptotals"
    const val priceCompare = "pricecompare"
    const val insurPDF = "insurpdf"
    const val cgcScanner = "cgcscanner"
    const val wishNotif = "wishnotif"
    const val freeGift = "freegift"
    const val liveChat = "livechat"
    const val prioritySupport = "prioritysupport"
    /**
     * Unlike the other lowercase values, this one keeps mixed case, so the string differs from
     * "webscreenname".
     */
    const val webScreenName = "webScreenName"
    const val unlimitedCustom = "unlimitedcustom"
    const val betaTest = "betatest"
    const val webPrivacy = "webprivacy"
}
