/*
 * Holds one menu drawer row: its type plus title, detail and id read from a map.
 */
package com.elnedex.icollecteverything.helper

data class MenuDrawerRow(
    var type: RowType,
    val map: Map<String, Any?>
) {
    /**
     * Read once at construction, so reassigning these never changes map, and data class equality
     * compares only type and map.
     */
    var title: String = map["title"].asString()
    var detail: String = map["detail"].asString()
    var id: String = map["id"].asString()
}
