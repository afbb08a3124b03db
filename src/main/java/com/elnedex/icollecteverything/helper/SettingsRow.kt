package com.elnedex.icollecteverything.helper

// Represents one row for display in BgScreenVC
// SOLID - Group all the properties needed for a single row
data class SettingsRow(
    var type: SettingsRowType,
    val map: Map<String, Any>
) {
    /**
     * Read once at construction; later changes to map are not reflected here.
     */
    var title: String = map["title"].asString()
    var detail: String = map["detail"].asString()
    var id: String = map["id"].asString()
}
