/*
 * TextListActivity receives a row's position here on a long press or a tap.
 */
package com.elnedex.icollecteverything.infoeditviews

interface TextListTouchListener {
    fun itemLongTouch(position: Int)
    fun itemSelected(position: Int)
}
