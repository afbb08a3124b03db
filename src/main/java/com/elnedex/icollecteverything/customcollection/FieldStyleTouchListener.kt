/*
 * A one-method callback that hands back only the chosen name.
 */
package com.elnedex.icollecteverything.customcollection

/**
 * Callback used by the date style list to report the tapped style name.
 */
interface FieldStyleTouchListener {
    fun itemSelected(item: String)
}
