/*
 * Callback for a tapped row position and for a switch toggled by its id.
 */
package com.elnedex.icollecteverything.menu

interface InterfaceListener {
    fun itemSelected(position: Int)
    fun switchChanged(id: String, isOn: Boolean)

}
