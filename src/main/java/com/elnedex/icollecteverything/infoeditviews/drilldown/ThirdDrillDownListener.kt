/*
 * Callback from ThirdDrillDownAdapter when a format checkbox is toggled, giving its new state.
 */
package com.elnedex.icollecteverything.infoeditviews.drilldown

interface ThirdDrillDownListener {
    fun itemSelected(title: String, isChecked: Boolean)
}
