/*
 * Callback that receives the id string of a tapped account row.
 */
package com.elnedex.icollecteverything.menu.account

interface AccountTouchListener {
    fun itemSelected(id: String)
}
