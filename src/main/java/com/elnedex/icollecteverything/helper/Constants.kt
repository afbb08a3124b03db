/*
 * Holds app-wide constants: server endpoints, the in-app purchase prefix, request codes for
 * activity results and permissions, and an enum of source screens. Activity request codes sit in
 * the 2000 range and permission codes in the 3000 range, so the two groups never share a value.
 */
package com.elnedex.icollecteverything.helper

/**
 * Constants for Activity Result codes and other app-wide constants
 */
object Constants {
    // App URLs
    const val url = "https://www.app-host.example/mobile"
    const val urlHealthCheck = "https://www.uptime-monitor.example"
    const val supportEmail = "support@app-host.example"
    
    // In-App Purchase
    const val IN_APP_PREFIX = "com.elnedex.unlimited"

    // Activity Result Request Codes
    const val SELECT_FIELD_TYPE = 2000
    const val SELECT_FIELD_STYLE = 2001
    const val EDIT_CUSTOM_FIELD = 2002
    const val ADD_CUSTOM_FIELD = 2003
    const val CREATE_COLLECTION = 2005
    const val EDIT_IMAGES = 2006
    const val EDIT_IMAGE = 2007
    const val WEB_IMAGE_SEARCH = 2008
    const val IMAGE_PICKER = 2009
    const val TAKE_PICTURE = 2010
    const val INFO_VIEW = 2011
    const val EDIT_INFO_VIEW = 2012
    const val DATABASE_SEARCH = 2013
    const val DATABASE_ITEM_SELECT = 2014
    const val DATABASE_SEARCH_BY = 2015
    const val DATABASE_SEARCH_SORT = 2016
    const val DATABASE_SEARCH_FILTER = 2017
    const val SORT = 2018
    const val FILTER = 2019
    const val FACEBOOK = 2020
    const val TWITTER = 2021
    const val FILTER_SELECT = 2022
    const val SETTINGS = 2023
    const val CELL_DATA_SELECT = 2024
    const val COLLECTION_SEARCH_BY = 2025
    const val LOGIN = 2026
    const val COLLECTION_SELECT = 2027
    const val COLLECTION_LAYOUT = 2028
    const val FLOAT_RESULT = 2029
    const val IMPORT = 2030
    const val IN_APP = 2031
    const val INT_RESULT = 2037
    const val STRING_ARRAY_RESULT = 2038
    /**
     * STRING_RESULT is 2036 though it is listed after 2038; order here does not matter, only
     * uniqueness.
     */
    const val STRING_RESULT = 2036
    const val BARCODE_SCAN = 2039
    const val PERSON_RESULT = 2040
    const val AUDIO_RESULT = 2041
    
    // Permission Request Codes
    const val PERMISSION_READ_EXTERNAL_STORAGE = 3001
    const val PERMISSION_CAMERA = 3002
    
    // Activity Result For
    enum class FromActivity {
        /**
         * FromActivity has three values, so any exhaustive when over it must handle each one.
         */
        COLLECTION,
        WISHLIST,
        DBSEARCH
    }
}
