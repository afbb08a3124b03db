/*
 * Selection callback that reports an item by its list position rather than by its row object.
 */
package com.elnedex.icollecteverything.menudrawer

interface InAppInterfaceListener {
    fun itemSelected(position: Int)
}
