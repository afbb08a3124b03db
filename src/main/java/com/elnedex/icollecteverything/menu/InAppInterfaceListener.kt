/*
 * Callback for reporting the position of a selected in-app purchase row.
 */
package com.elnedex.icollecteverything.menu

interface InAppInterfaceListener {
    fun itemSelected(position: Int)
}
