package com.elnedex.icollecteverything.helper

import android.os.SystemClock
import android.view.View

/**
 * Drops clicks arriving within defaultInterval milliseconds of the last accepted one, e.g. taps
 * 400 ms apart with 1000 ms interval run once.
 */
class SafeClickListener(
    private var defaultInterval: Int = 1000,
    //Called with the clicked view unless the previous click
    //was less than defaultInterval milliseconds ago
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        // elapsedRealtime is monotonic, so wall clock changes do not affect the interval.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)

    }
}
