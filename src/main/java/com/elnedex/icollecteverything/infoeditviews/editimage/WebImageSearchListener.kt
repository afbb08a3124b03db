/*
 * A callback that hands the chosen image URL back to its owner.
 */
package com.elnedex.icollecteverything.infoeditviews.editimage

interface WebImageSearchListener {
    fun imageSelected(url: String)
}
