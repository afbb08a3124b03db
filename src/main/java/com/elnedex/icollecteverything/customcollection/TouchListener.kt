/*
 * Callback contract with three events: a new name string, a style selection and a type selection.
 */
package com.elnedex.icollecteverything.customcollection

interface TouchListener {
    fun nameChanged(name: String)
    fun styleSelected()
    fun typeSelected()
}
