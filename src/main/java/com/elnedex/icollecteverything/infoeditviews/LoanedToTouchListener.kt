/*
 * Callback that receives the contact name tapped in the loaned-to list.
 */
package com.elnedex.icollecteverything.infoeditviews

interface LoanedToTouchListener {
    fun itemSelected(name: String)
}
