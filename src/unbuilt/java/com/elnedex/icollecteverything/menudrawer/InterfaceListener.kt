/*
 * Declares callbacks for a tapped row position and for a switch, identified by id, turning on or
 * off.
 */
package com.elnedex.icollecteverything.menudrawer

interface InterfaceListener {
    fun itemSelected(position: Int)
    fun switchChanged(id: String, isOn: Boolean)
}
