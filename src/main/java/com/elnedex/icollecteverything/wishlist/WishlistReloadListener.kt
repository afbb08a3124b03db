package com.elnedex.icollecteverything.wishlist

/**
 * Notified through wishlistUpdated() when the wishlist has changed.
 */
interface WishlistReloadListener {
    /**
     * Called with no argument, so implementers must reload the wishlist themselves.
     */
    fun wishlistUpdated()
}
