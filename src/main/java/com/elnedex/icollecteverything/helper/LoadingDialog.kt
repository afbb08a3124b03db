/*
 * Shows a non-cancelable dialog with an indeterminate spinner beside a message, built entirely in
 * code. showLoadingDialog posts the build-and-show work to a main-looper Handler after timerDelay
 * milliseconds. dismissDialog clears every pending post on that same handler and then closes the
 * dialog if one exists and is showing. Because of this, calling dismissDialog before the delay
 * runs out stops the dialog from ever appearing.
 */
package com.elnedex.icollecteverything.helper

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.elnedex.icollecteverything.R

class LoadingDialog(val context: Context) {

    /**
     * Bound to the main looper, so the posted UI work runs on the main thread. It is also the
     * handle that dismissDialog uses to cancel pending shows.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Assigned only inside the posted work, and each show replaces it, so dismissDialog can only
     * close the most recent dialog.
     */
    lateinit var dialog: AlertDialog

    fun showLoadingDialog(message: String, timerDelay: Long = 0) {
        // The Activity check happens when the work is posted, not when it runs. For a non-Activity
        // context the call silently does nothing.
        if (context is Activity && !context.isFinishing) {
            mHandler.postDelayed(
                {
                    val layoutPadding = 30

                    val linearLayout = LinearLayout(context)
                    linearLayout.orientation = LinearLayout.HORIZONTAL
                    linearLayout.setPadding(
                        layoutPadding,
                        layoutPadding,
                        layoutPadding,
                        layoutPadding
                    )
                    linearLayout.gravity = Gravity.CENTER
                    var linearLayoutParam = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    linearLayoutParam.gravity = Gravity.CENTER
                    linearLayout.layoutParams = linearLayoutParam

                    val progressBar = ProgressBar(context)
                    progressBar.isIndeterminate = true
                    // The 30px right padding is the gap between the spinner and the message.
                    progressBar.setPadding(0, 0, layoutPadding, 0)
                    progressBar.layoutParams = linearLayoutParam

                    // The text view gets a fresh params object; the first one is already attached
                    // to the layout and the spinner.
                    linearLayoutParam = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    linearLayoutParam.gravity = Gravity.CENTER
                    val tvText = TextView(context)
                    tvText.text = message
                    tvText.textSize = 20f
                    tvText.layoutParams = linearLayoutParam

                    linearLayout.addView(progressBar)
                    linearLayout.addView(tvText)

                    val builder =
                        MaterialAlertDialogBuilder(context, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialog)
                    builder.setCancelable(false)
                    builder.setView(linearLayout)
                    dialog = builder.create()

                    // Copies the current window attributes and only narrows the size to wrap
                    // content, so the dialog hugs the spinner and text.
                    if (dialog.window != null) {
                        val layoutParams = WindowManager.LayoutParams()
                        layoutParams.copyFrom(dialog.window?.attributes)
                        layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT
                        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                        dialog.window?.attributes = layoutParams
                    }
                    dialog.show()
                },
                timerDelay)
        }
    }

    fun dismissDialog() {
        // A null token removes every callback, including a show still waiting out timerDelay.
        mHandler.removeCallbacksAndMessages(null)
        // isInitialized avoids touching the lateinit field when no posted show has run yet.
        if (context is Activity && !context.isDestroyed && ::dialog.isInitialized && dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
