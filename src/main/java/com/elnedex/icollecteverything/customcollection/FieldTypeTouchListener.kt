/*
 * Callback that passes a tapped CustomFieldType row to its owner.
 */
package com.elnedex.icollecteverything.customcollection

interface FieldTypeTouchListener {
    fun itemSelected(item: CustomFieldType)
}
