/*
 * Callbacks for taps and long presses on image grid cells.
 */
package com.elnedex.icollecteverything.infoeditviews.editimage

interface ImageSelectListener {
    fun imageSelected(url: String, selectedIndex: Int)
    fun imageLongClick(imageNumber: Int)
}
