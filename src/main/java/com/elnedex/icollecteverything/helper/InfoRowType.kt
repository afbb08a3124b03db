/*
 * Enumerates the nine row kinds an InfoRow's type can take.
 */
package com.elnedex.icollecteverything.helper

enum class InfoRowType {
    HEADER_CELL,
    DETAIL_CELL,
    DELETE_CELL,
    STAR_RATING_CELL,
    DESCRIPTION_CELL,
    DATE_ADDED_CELL,
    SPACER_CELL,
    MULTI_CELL,
    MOVE_CELL
}
