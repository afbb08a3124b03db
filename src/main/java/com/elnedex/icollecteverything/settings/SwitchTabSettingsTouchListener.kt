/*
 * Callback the switch tab adapter uses to report a clicked row's name.
 */
package com.elnedex.icollecteverything.settings

interface SwitchTabSettingsTouchListener {
    fun itemSelected(name: String)
}
