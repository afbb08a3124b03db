package com.elnedex.icollecteverything.helper

/**
 * Row kinds a list or recycler view adapter can switch on to pick a cell layout.
 */
enum class RowType {

    HEADER, // Part of a table view / recycler view
    FOOTER, // Part of a table view / recycler view
    IMAGE_CELL,
    STRING_CELL,
    CHECKED_CELL,
    DETAIL_CELL,
    COLLECTION_CELL,
    SUBTITLE_CELL,
    DB_ITEM_CELL, // A cell displaying the contents of an item in a database
    DB_FOOTER_CELL, // A footer displaying the total number of items plus those checked
    FAQ_ROW, // from Constants.FaqList
    EDIT_TEXT_CELL,
    SORT_DIRECTION, // Cell showing up and down arrows to set order on DbScreenVC
    SECTION_HEADER // Cell denoting a group in a table or recycler view


}
