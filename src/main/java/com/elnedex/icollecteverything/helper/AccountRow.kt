package com.elnedex.icollecteverything.helper

data class AccountRow(
    var type: RowType,
    val map: Map<String, Any?>
) {
    /**
     * Read once from map; body properties stay out of data-class equals and hashCode.
     */
    var title: String = map["title"].asString()
    var detail: String = map["detail"].asString()
    var id: String = map["id"].asString()

}

/**
 * "header" rows head a group; every other type is a plain row.
 */
fun getAccountRowType(type: String): RowType = if (type == "header") RowType.HEADER else RowType.STRING_CELL
