/*
 * Callback the themes adapter uses to report the clicked row's position.
 */
package com.elnedex.icollecteverything.settings

interface ThemesTouchListener {
    fun itemSelected(position: Int)
}
