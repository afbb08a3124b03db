/*
 * Receives the display name of the collection row the user tapped.
 */
package com.elnedex.icollecteverything.login

interface CollectionSelectListener {
    fun itemSelected(name: String)
}
