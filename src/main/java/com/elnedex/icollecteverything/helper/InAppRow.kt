/*
 * Copies selected entries of the row's raw map into typed properties once, at construction, so
 * later edits to these properties never change the map.
 */
package com.elnedex.icollecteverything.helper

data class InAppRow(
    var type: InAppRowType,
    val map: Map<String, Any>
) {
    var title: String = map["title"].asString()
    var detail: String = map["detail"].asString()
    var amount: String = map["amount"].asString()
    var purchaseName: String = map["purchaseName"].asString()
    var config: String = map["config"].asString()
    var configID: Int = map["configID"].asInt()
    var id: String = map["id"].asString()
}
