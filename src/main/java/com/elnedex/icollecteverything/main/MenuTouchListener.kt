/*
 * Callback that receives the id of a tapped navigation drawer text row.
 */
package com.elnedex.icollecteverything.main

interface MenuTouchListener {
    fun menuItemSelected(id: String )
}
