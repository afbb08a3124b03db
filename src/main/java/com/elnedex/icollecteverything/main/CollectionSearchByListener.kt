/*
 * Callback that receives the field a user picks from the search-by list.
 */
package com.elnedex.icollecteverything.main

import com.elnedex.icollecteverything.helper.FieldItem

interface CollectionSearchByListener {
    fun itemSelected(item: FieldItem)
}
