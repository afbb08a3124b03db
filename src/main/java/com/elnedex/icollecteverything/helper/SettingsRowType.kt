package com.elnedex.icollecteverything.helper

// Types of row used in RecyclerView on BgScreen
// There are 3 rows:
//  * HEADER_CELL type used for Graphics, Events, NextDueDate and FinishByDate sections
//  * STRING_CELL type used for title and value displayed on left and right
//  * SWITCH_CELL type used for title and switch on right

enum class SettingsRowType {
    /**
     * Order matters if ordinal values are stored or compared elsewhere, so add new types at the
     * end.
     */
    STRING_CELL,
    SWITCH_CELL,
    HEADER_CELL
}
