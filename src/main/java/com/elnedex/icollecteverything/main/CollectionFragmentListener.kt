/*
 * Two callbacks, one to show an achievement and one after a collection update.
 */
package com.elnedex.icollecteverything.main

interface CollectionFragmentListener {
    fun showAchievement()
    fun collectionUpdated()
}
