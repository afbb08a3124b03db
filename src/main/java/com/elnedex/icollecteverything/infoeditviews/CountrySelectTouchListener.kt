/*
 * Callback that receives the adapter position of each tapped country checkbox row.
 */
package com.elnedex.icollecteverything.infoeditviews

interface CountrySelectTouchListener {
    fun itemSelected(position: Int)
}
